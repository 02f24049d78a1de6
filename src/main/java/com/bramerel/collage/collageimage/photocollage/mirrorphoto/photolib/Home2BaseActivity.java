/*
 * Home screen offering several ways into photo work: a camera button, a content picker, a gallery
 * screen, and an incoming ACTION_SEND image share. The picker and share routes both resolve a Uri
 * to a File and end in startPhotoFilters. On create it picks a random background and, if the
 * public DCIM/Camera folder holds .jpg files, pages through them in a ViewPager whose inner
 * PhotoAdapter reads the shared photos list. A popup menu on the gift button dispatches rate,
 * contact, share and more-apps actions, and back must be pressed twice within two seconds to
 * leave.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib;

import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.FileUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HomeUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.view.PhotoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Home2BaseActivity extends FragmentActivity implements PopupMenu.OnMenuItemClickListener {


    private PopupMenu giftMenu;
    /**
     * Raw list of File objects filled in onCreate; PhotoAdapter casts each element to File and
     * sizes the pager from it.
     */
    protected List photos;
    private ViewPager photosPager;
    private PhotoAdapter photoAdapter;



    /**
     * Returns without doing anything on null, which covers picks whose path could not be resolved;
     * otherwise sends the file as a one-element INTENT_FILES array plus an INTENT_FILE output path
     * in the save directory, named by timestamp with a .jpg suffix.
     */
    public void startPhotoFilters(File file) {
        if (file == null)
            return;
        Intent i = new Intent(this, PhotoFiltersBaseActivity.class);
        i.putExtra("INTENT_FILES", new File[] {
                file
        });
        i.putExtra("INTENT_FILE", new File(AppUtils.getInstance().getSaveDirectory(),
                AppUtils.getTimestamp() + ".jpg"));
            startActivity(i);
    }

    protected void startCamera() {
        startActivity(new Intent(this, CameraCollageSActivity.class));
    }

    /**
     * Asks any ACTION_GET_CONTENT handler for an image; request code 101 is the one
     * onActivityResult matches to turn the returned Uri into a file.
     */
    protected void pickImage() {
        Intent i = new Intent();
        i.setType("image/*");
        i.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(i, "Select Photo"), 101);
    }
    
    /**
     * Returns a list in every case, empty when the folder has no .jpg files or listImageFiles
     * returns null, so the size check in onCreate alone decides whether the pager is shown.
     */
    protected List getCameraPhotos() {
    	List files = new ArrayList();
    	
    	File camera = Environment.getExternalStoragePublicDirectory("/DCIM/Camera/");
    	List jpgFiles = AppUtils.listImageFiles(camera, ".jpg");
    	if(jpgFiles != null)
    		files.addAll(jpgFiles);
    	return files;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode != RESULT_OK)
            return;
        switch(requestCode) {
            case 101:
	        {
	            Uri uri = data.getData();
	            File imgFile = null;
	            // When FileUtils cannot resolve the Uri to a path, imgFile stays null and
	            // startPhotoFilters returns silently; only a missing Uri shows a toast.
	            if(uri != null) {
	            	String path = FileUtils.getPath(this, uri);
	            	if(path != null)
	            		imgFile = new File(path);
	            } else {
	            	AppUtils.showToast(this, "Error: Uri is empty, Please email us to fix it");
	            }
	            startPhotoFilters(imgFile);
            } break;
		default: break;
        }
    }


    /**
     * Set by the first back press and cleared by a posted runnable 2000 ms later, so only a second
     * press inside that window exits.
     */
    protected boolean backPressedOnce = false;
    @Override
    public void onBackPressed() {
        if(backPressedOnce) {
            super.onBackPressed();
            return;
        }
        backPressedOnce = true;
        Toast toast = Toast.makeText(this, R.string.str_twice_to_exit, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // Example: a press at t=0 shows the toast, a press at t=1.5s reaches super.onBackPressed,
        // and a press at t=2.5s finds the flag cleared and starts over.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    /**
     * Dispatches by view ID; the more button opens the gallery screen with a null Uri, so no
     * INTENT_FILE extra is added.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_home_camera) {
            startCamera();
        } else if (id == R.id.bt_home_gallery) {
            pickImage();
        } else if (id == R.id.bt_home_more) {
            startGallery((Uri) null);
        } else if (id == R.id.bt_home_gift) {
            giftMenu.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home2);
        AppUtils.getOrCreate(this);
        RelativeLayout homeRl = findViewById(R.id.home_rl);
        // nextInt(length) yields 0 to length-1, so a five-entry array gives indices 0 to 4;
        // getResourceId returns -1 when the entry holds no resource.
        TypedArray bgImages = getResources().obtainTypedArray(R.array.bgImages);
        int id = bgImages.getResourceId(new Random().nextInt(bgImages.length()), -1);
        homeRl.setBackgroundResource(id);

        photos = getCameraPhotos();

        // The pager keeps its layout visibility unless at least one camera photo exists;
        // photosPager and photoAdapter stay null otherwise.
        if(photos != null && photos.size() > 0) {
        	
        	findViewById(R.id.photos_pager).setVisibility(View.VISIBLE);
        	
    		photosPager = (ViewPager) findViewById(R.id.photos_pager);
    		 
    		photoAdapter = new PhotoAdapter(getSupportFragmentManager());
    		photosPager.setAdapter(photoAdapter);
    		// Math.random() is below 1, so for 5 photos the cast gives a starting page from 0
    		// through 4, never out of range.
    		photosPager.setCurrentItem((int)(Math.random() * photos.size()));    	
		}

        giftMenu = new PopupMenu(this, findViewById(R.id.bt_home_gift));
        giftMenu.inflate(R.menu.activity_main_popup);
        giftMenu.setOnMenuItemClickListener(this);

        Intent i = getIntent();
        // Only ACTION_SEND intents whose MIME type contains "image/" are handled; other launch
        // intents skip this block.
        if(i != null && i.getAction() != null && Intent.ACTION_SEND.equals(i.getAction()) &&
                i.getType() != null && i.getType().indexOf("image/") != -1) {
            try {
            	File f = null;
                // getData is tried first; a null Uri or an unresolvable path leaves f null for the
                // clip-data fallback below.
                Uri uri = i.getData();
                if(uri != null) {
                    String path = FileUtils.getPath(this, uri);
                    if(path != null)
                        f = new File(path);
                }

                // Fall back to the first clip data item
                if(f == null && Build.VERSION.SDK_INT >= 16 && i.getClipData() != null) {
                    // Only the first clip item is used.
                    String path = FileUtils.getPath(this, i.getClipData().getItemAt(0).getUri());
                    if(path != null)
                    	f = new File(path);
                }
                
                // Any exception while resolving the share is swallowed, so a failed share leaves
                // the user on the home screen.
                if(f != null)
                	startPhotoFilters(f);
            } catch(Exception e) {
            	// ignored
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Unmatched item IDs take no action but still report the click as handled by returning true.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.btn_rate) {
            HomeUtils.rateApp(this);
        } else if(id == R.id.btn_contact) {
            HomeUtils.contactUs(this);
        } else if(id == R.id.btn_share) {
            HomeUtils.shareApp(this);
        } else if(id == R.id.btn_more_apps) {
            HomeUtils.openMoreApps(this);
        }
        return true;
    }


    /**
     * Each page is a PhotoFragment built from the matching entry of photos, and getCount reads the
     * same list, so the list and the pager must stay in step.
     */
    class PhotoAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        public PhotoAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void onPageScrollStateChanged(int state) { }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public Fragment getItem(int position) {
            return PhotoFragment.newInstance((File)photos.get(position));
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        /**
         * Each PhotoFragment is refreshed whenever the pager asks for its position, before the
         * default position result is returned.
         */
        @Override
        public int getItemPosition(Object object) {
        	PhotoFragment fragment = (PhotoFragment) object;
        	fragment.refresh();
            return super.getItemPosition(object);
        }
    }

    /**
     * A non-null Uri has its path wrapped as a File in INTENT_FILE; a null Uri starts the gallery
     * with no file passed.
     */
    protected void startGallery(final Uri uri) {
        Intent i = new Intent(this, MyGalleryActivity.class);
        if(uri != null)
            i.putExtra("INTENT_FILE", new File(uri.getPath()));
        startActivity(i);
    }
}
