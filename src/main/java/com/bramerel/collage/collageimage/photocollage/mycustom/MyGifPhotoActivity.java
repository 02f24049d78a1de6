/*
 * Loads a list of GIF categories from a remote URL and shows them in a side drawer, with the
 * images of the chosen category in the main list. onCreate must call initData before initViews4:
 * initViews4 attaches and configures the adapter that initData creates, then starts the load
 * through loadCategoryFromIntent. A successful response rebuilds items and picks a starting
 * category, either the one named by the optional category extra or the first entry. Every
 * selection, from the response or a drawer tap, goes through selectGift, which swaps in a new
 * GifAdapter and retitles the screen.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.GifAdapter;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.GiftPhotoItem;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyGiftPhotoAdapter;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

public class MyGifPhotoActivity extends MyBaseActivity {
    /**
     * Replaced by initData before any use. The drawer adapter is built on the replacement list,
     * and both the response handler and the click handler update that list in place.
     */
    private ArrayList<DisplaybleItem> items = new ArrayList<>();
    private MyGiftPhotoAdapter adapter;
    private Activity activity;

    RecyclerView gifRecycler;
    private ImageButton drawerButton;
    private DrawerLayout drawerLayout;
    private void showToast(String msg){
        ToastUtils.showShort(msg);
    }

    private void loadCategoryFromIntent() {
        String mCategory = getIntent().getStringExtra("category");
        // A missing extra becomes an empty string, which loadGifs treats as no requested category.
        if(mCategory== null)mCategory ="";
        loadGifs(mCategory);
    }

    private RecyclerView menuRecycler;

    private void initViews4() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        gifRecycler = (RecyclerView) findViewById(R.id.rvGif);
        drawerButton = (ImageButton) findViewById(R.id.imageViewDrawer);


        // The drawer list shows the categories through the shared adapter; gifRecycler shows the
        // images of the selected one.
        menuRecycler = (RecyclerView) findViewById(R.id.recyclerViewMenu);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        gifRecycler.setLayoutManager(layoutManager);



        LinearLayoutManager layoutTabManager = new LinearLayoutManager(this);
        menuRecycler.setLayoutManager(layoutTabManager);
        menuRecycler.setAdapter(adapter);


        adapter.setListener(new MyGiftPhotoAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position, GiftPhotoItem item) {
                // Closes the drawer and shows the tapped category. It then marks every item whose
                // name matches as selected and clears the rest, so items sharing a name are all
                // highlighted; notifyDataSetChanged redraws the highlight.
                drawerLayout.closeDrawers();
                selectGift(item);
                for (DisplaybleItem selectItem : items) {
                    if (selectItem instanceof GiftPhotoItem){
                        GiftPhotoItem it = (GiftPhotoItem) selectItem;
                        if(it.getName().contentEquals(item.getName())) {
                            it.setSelected(true);
                        } else {
                            it.setSelected(false);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });

        drawerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the left drawer from the toolbar button.
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Last step, so the adapter, its listener and both layout managers are ready before the
        // response can arrive.
        loadCategoryFromIntent();
    }



    private void initData(){
        items = new ArrayList<>();



        // Must exist before initViews4, which attaches it to menuRecycler and sets its listener.
        adapter = new MyGiftPhotoAdapter(this, items);


    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, and leaves the screen only when the drawer is shut.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) drawerLayout.closeDrawers();
        else super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gif);


        activity = this;
        // Runs first so initViews4 finds a non-null adapter.
        initData();


        initViews4();
        initViews();
        setupBackButton();
        setTitleText("Gif");
        MyUtils.trackEvent("GIFActivity", "Open");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }

    private void loadGifs(final String mCategory){

        // Shown before the config check. onResponse and onError both dismiss it, and the user can
        // also cancel it.
        final ProgressDialog pd = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        pd.setTitle("Please wait...");
        pd.setMessage("Getting list of gifs...");
        pd.setCancelable(true);
        pd.show();
        // The request is made only when the app configuration is available. The URL is the
        // image-link entry keyed "61".
        if(MyApplication.loadConfig() != null) {
            String mGifDataUrl = MyApplication.getImageLinks().get("61");
            APIServiceWrapper.getInstance(activity).fetchGifs(mGifDataUrl, new ParsedRequestListener<ArrayList<Gifs>>() {
                @Override
                public void onResponse(ArrayList<Gifs> result) {
                    pd.dismiss();
                    if (result != null && result.size() > 0) {
                        items.clear();
                        for (int i = 0; i < result.size(); i++) {
                            // The last constructor argument is true only for index 0, so only the
                            // first drawer entry is built with that flag set.
                            items.add(new GiftPhotoItem(result.get(i).getDefaultUrl(), result.get(i).getName(), result.get(i).getImageArray(), i == 0));
                        }
                        adapter.notifyDataSetChanged();
                        // With a category requested, the first name equal to it ignoring case is
                        // selected, e.g. "birthday" matches an entry named "Birthday". The return
                        // sits outside the loop, so when nothing matches no category is shown and
                        // the first-entry fallback is skipped.
                        if (!mCategory.equals("")) {
                            for (Gifs gifs : result)
                                if (gifs.getName().equalsIgnoreCase(mCategory)) {
                                    selectGift(new GiftPhotoItem(gifs.getDefaultUrl(), gifs.getName(), gifs.getImageArray()));
                                    break;
                                }
                            return;
                        }
                        // No category was requested, so the first entry is shown.
                        selectGift(new GiftPhotoItem(result.get(0).getDefaultUrl(), result.get(0).getName(), result.get(0).getImageArray()));
                    } else {
                        // A null or empty result leaves the current items as they were and only
                        // shows a toast.
                        showToast("Error data");
                    }
                }

                @Override
                public void onError(ANError anError) {
                    // On failure the dialog is dismissed, the error is logged and tracked, and its
                    // message is shown as a toast.
                    pd.dismiss();
                    MyUtils.logException(anError);
                    MyUtils.trackEvent("GIFActivity", "ERROR_ONLINE");

                    showToast(anError.getMessage());
                }
            });
        }
    }


    private void selectGift(GiftPhotoItem mGiftPhotoItem) {
        String mName = mGiftPhotoItem.getName();
        // Each selection gets a fresh GifAdapter that replaces whatever the main list showed
        // before; the drawer highlight is not touched here.
        gifRecycler.setAdapter(new GifAdapter(activity, mName, mGiftPhotoItem.getImageArray()));
        setTitleText(mName);
    }


}
