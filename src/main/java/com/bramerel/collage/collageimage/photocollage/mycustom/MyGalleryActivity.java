/*
 * Shows the images in the app's save directory as a three-column grid, and lets the user delete
 * them or pass the directory to an external slideshow app. onCreate takes a first listing into
 * photoFiles and sets reloadRequested, so the reloadPhotos call in onResume fills items and
 * refreshes the adapter. Later resumes rebuild only when the file count changes. A toggle button
 * puts the adapter into delete mode, where a delete tap goes through a confirmation dialog,
 * removes the file, pings the media scanner and reloads.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.imagesavelib.Utility;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.PhotoItem;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.view.AppAlertDialog;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyGalleryAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyGalleryActivity extends MyBaseActivity {

    /**
     * Forces the next reloadPhotos to rebuild even when the file count is unchanged. Being static,
     * it is shared by all instances and can be set from other classes; reloadPhotos clears it
     * after each rebuild.
     */
    public static boolean reloadRequested;
    /**
     * Photos
     */
    protected List photoFiles;
    private MyGalleryAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Backing list given to the adapter in onCreate. reloadPhotos clears and refills it in place,
     * then notifies the adapter.
     */
    private List<DisplaybleItem> items;
    private Activity activity;
    private Button deleteButton;
    /**
     * True while the grid is in delete mode. The delete button flips it, and the button label and
     * the adapter's select mode both follow it.
     */
    private boolean deleteMode = false;


    /**
     * Must run after every change to deleteMode, and only once deleteButton has been looked up,
     * because it writes the label directly.
     */
    private void updateDeleteButton() {
        if(deleteMode){
            deleteButton.setText(getResources().getString(R.string.picture_done));
        }
        else {
            deleteButton.setText(getResources().getString(R.string.btn_delete));
        }
    }
    /**
     * Video slideshow
     */
    private void startSlideshow() {
        // startActivity throws ActivityNotFoundException when no installed app handles the
        // slideshow action. Any exception here falls back to the download prompt.
        try {
            sendSlideshowIntent();
        } catch (Exception e) {
            showDownloadDialog();
        }
    }

    private void showDownloadDialog() {
        // The positive button runs downloadSlideshow; the negative button just lets the dialog
        // close.
        AppAlertDialog appAlertDialog = new AppAlertDialog(this, R.string.title_photo2video, R.string.str_download_slideshow, R.string.dlg_cancel, R.string.btn_download, new AppAlertDialog.AlertListenner() {
            @Override
            public void onPositiveClick() {
                downloadSlideshow();
            }

            @Override
            public void onNegativeClick() {

            }
        });

        appAlertDialog.show();
    }

    private void downloadSlideshow() {
    }

    private void sendSlideshowIntent() throws Exception{
        // Implicit intent matched by action string, so the receiver is whichever app declares this
        // action. The save directory path travels in a nested Bundle under INTENT_FILE, attached
        // as the INTENT_BUNDLE extra.
        Intent mIntent = new Intent("com.videolib.action.SEND");
        mIntent.setType("text/plain");
        Bundle mBundle = new Bundle();
        mBundle.putString("INTENT_FILE", AppUtils.getInstance().getSaveDirectory().getAbsolutePath());
        mIntent.putExtra("INTENT_BUNDLE", mBundle);
        startActivity(mIntent);
    }
    private void reloadPhotos() {
        // Uses the same directory and getFilter() value as the first listing in onCreate, so
        // overriding getFilter changes both.
        List<File> files = AppUtils.listImageFiles(AppUtils.getInstance().getSaveDirectory(),	getFilter());
        // Rebuild only when the count differs or a reload was requested. Example: 4 files at
        // creation with reloadRequested true, so the first resume rebuilds; after one more image
        // is saved, a resume sees 5 != 4 and rebuilds. Swapping one file for another at the same
        // count is not picked up unless reloadRequested is set.
        if (files != null && (files.size() != photoFiles.size() || reloadRequested)) {
            photoFiles = files;
            items.clear();
            // Cleared so that later resumes go back to comparing counts.
            reloadRequested = false;
            for (File file:files) {
                items.add(new PhotoItem(file));
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery);
        initViews();
        // Called before every AppUtils.getInstance() call in this class, both the listing below
        // and reloadPhotos.
        AppUtils.getOrCreate(MyGalleryActivity.this);
        setTitleText("My Creative");
        setupBackButton();
        this.activity = this;
        // Makes the first onResume rebuild items. photoFiles is filled from the same listing on
        // the next line, so the counts would otherwise match and nothing would be shown.
        reloadRequested = true;
        photoFiles = AppUtils.listImageFiles(AppUtils.getInstance().getSaveDirectory(),	getFilter());
        // Looked up before updateDeleteButton, which writes to it.
        deleteButton = findViewById(R.id.btnDeleteGalery);

        updateDeleteButton();

        MyTracking.trackScreen("CREATIVE_PHOTO_SCREEN");

        recyclerView =(RecyclerView)findViewById(R.id.recyclerView);
        items = new ArrayList<>();

        // The cast holds because items was created as an ArrayList on the line above.
        adapter = new MyGalleryAdapter(this, (ArrayList<DisplaybleItem>) items);

        recyclerView.setLayoutManager(new GridLayoutManager(this,3));


        recyclerView.setAdapter(adapter);
        // Delete taps go through confirmDelete; plain taps show the file path as a long toast.
        adapter.setListener(new MyGalleryAdapter.AdapterListenner() {
            @Override
            public void onItemDelete2(int position, PhotoItem photoItem) {
                confirmDelete(position,photoItem);
            }

            @Override
            public void onItemClick2(int position, PhotoItem photoItem) {
                showToast(photoItem.getFile().toString(), Toast.LENGTH_LONG);
            }
        });


        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order of a toggle: flip the flag, relabel the button, then switch the adapter's
                // selection mode.
                deleteMode = !deleteMode;
                updateDeleteButton();
                if(adapter !=null)
                    adapter.setSelectMode(deleteMode);
            }
        });

        // Runs after the views, adapter and listeners are set up, and before the first onResume.
        onSetupComplete();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Checked against the listing taken in onCreate. With no saved images, the menu and its
        // slideshow entry are not inflated.
        if (photoFiles != null && photoFiles.size() > 0) {
            getMenuInflater().inflate(R.menu.activity_gallery, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int viewId = item.getItemId();
        // Home finishes the screen and the slideshow item tries the external app. Every item,
        // handled or not, is reported as consumed by the final return true.
        switch(viewId) {
            case android.R.id.home:
                this.finish();
                break;

            case R.id.photo_slideshow_btn:
                startSlideshow();
                break;
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen lists the directory again, so images saved elsewhere appear
        // here.
        reloadPhotos();
    }

    protected void showToast(String message, long duration) {
        Utility.showToast(this, message, duration, 0);
    }

    private void confirmDelete(final int position,final PhotoItem item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.str_message_delete))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.lbl_yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                if (item != null && item.getFile() != null) {
                                    deleteFile(item.getFile());
                                    // Both broadcasts ask the system to rescan, one for the
                                    // removed file and one for the external storage root. Any
                                    // exception from them is swallowed so the list still updates.
                                    try {
                                        sendBroadcast(new Intent(
                                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.fromFile(new File(item.getFile().toURI()))));
                                        sendBroadcast(
                                                new Intent(
                                                        Intent.ACTION_MEDIA_MOUNTED,
                                                        Uri.parse("file://"
                                                                + Environment
                                                                .getExternalStorageDirectory())));
                                    } catch (Exception e){}

                                    // Animates the removal first. reloadPhotos then finds one file
                                    // fewer than photoFiles holds, rebuilds items and refreshes
                                    // the whole adapter.
                                    adapter.notifyItemRemoved(position);
                                    reloadPhotos();
                                }
                            }
                        })
                .setNegativeButton(getString(R.string.lbl_no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
        builder.create().show();
    }
    /**
     * Returns true when the file was deleted or did not exist. Returns false for null, for a
     * directory, or when File.delete fails.
     */
    public boolean deleteFile(File file) {
        if (file != null) {
            if (file.exists()) {
                if (file.isFile()) {
                    return file.delete();
                } else {
                    return false;
                }
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Get filter for listing photos
     */
    protected String getFilter() {
        // Passed to AppUtils.listImageFiles in both onCreate and reloadPhotos; subclasses override
        // it to change which files are listed.
        return "";
    }

    /**
     * Offer subclasses an easy place to do some more work.
     */
    protected void onSetupComplete() {}
}
