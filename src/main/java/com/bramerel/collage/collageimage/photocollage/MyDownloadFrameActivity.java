/*
 * Shows downloadable photo frames as a horizontal strip of categories above a three-column grid,
 * and passes the chosen frame's full image path on. onCreate reads three boolean extras and then
 * loads the category list. When the network is up, it fetches the list from a link in the loaded
 * config. When offline, it parses a JSON string cached in app preferences. Both paths end in
 * frameListListener, which fills the categories and then fills the grid from the first category.
 * Tapping a category changes the selection and refills the grid. Tapping a frame either opens the
 * collage screen or sets result 90, and the activity then finishes unless stayOpen is set.
 */
package com.bramerel.collage.collageimage.photocollage;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.api.request.FrameData;
import com.bramerel.collage.collageimage.photocollage.fabric.MyTracking;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.item.FrameItem;
import com.bramerel.collage.collageimage.photocollage.item.StickerItem;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyStickerAdapter;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyCollageMainActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyConstants;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyDownloadFrameActivity extends MyBaseActivity {
    /**
     * birthdayMode and fromCollage both restrict categories to the one named "birthday" and hide
     * the category strip. stayOpen keeps the activity alive after a pick. Any of the three sends a
     * pick to the collage screen instead of returning a result.
     */
    boolean birthdayMode = false;
    boolean fromCollage = false;
    ProgressDialog progressDialog = null;
    boolean stayOpen = false;
    private Activity activity;
    private RecyclerView categoryRecyclerView;
    private ArrayList<DisplaybleItem> categoryItems;
    private MyStickerAdapter categoryAdapter;
    private RecyclerView contentRecyclerView;
    private ArrayList<DisplaybleItem> contentItems;
    private MyStickerAdapter contentAdapter;

    /**
     * Shared callback for both the network fetch and the offline cache parse. Both outcomes
     * dismiss progressDialog, so that field must hold a dialog before either path runs.
     */
    ParsedRequestListener frameListListener = new ParsedRequestListener<ArrayList<FrameData>>() {
        @Override
        public void onResponse(ArrayList<FrameData> frameData) {
            progressDialog.dismiss();
            populateCategories(frameData);
        }

        @Override
        public void onError(ANError anError) {
            progressDialog.dismiss();
            showToast(anError.getMessage());
        }
    };

    /**
     * Replaces the dialog created in onCreate with a themed, cancelable one. If the config does
     * not load, the dialog is dismissed at once and the listener is never called, so both lists
     * stay empty.
     */
    private void loadFrames() {
        progressDialog = new ProgressDialog(this, R.style.MyProgressDialogTheme);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Getting list of frames...");
        progressDialog.setCancelable(true);
        progressDialog.show();
        if (MyApplication.loadConfig() != null) {
            // The frame feed URL is looked up under the key "60" in the config's image link map.
            String frameLink = MyApplication.getImageLinks().get("60");
            APIServiceWrapper.getInstance(activity).fetchFrames(frameLink, frameListListener);
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_frame);
        initViews();
        setupBackButton();

        // activity serves as the context for both adapters and for APIServiceWrapper, so it must
        // be assigned before the adapters are built and before loadFrames runs.
        activity = this;
        MyTracking.trackScreen("FRAME_DOWNLOAD_SCREEN");
        categoryRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewCate);
        contentRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewContent);
        categoryItems = new ArrayList<>();
        categoryAdapter = new MyStickerAdapter(activity, categoryItems);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        categoryRecyclerView.setLayoutManager(layoutManager1);
        categoryRecyclerView.setAdapter(categoryAdapter);
        contentItems = new ArrayList<>();
        contentAdapter = new MyStickerAdapter(activity, contentItems);
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        contentRecyclerView.setLayoutManager(layoutManager);
        contentRecyclerView.setAdapter(contentAdapter);

        // GET INTENT DATA
        Intent intent = getIntent();
        // Each flag defaults to false when its extra is absent.
        birthdayMode = intent.getBooleanExtra(MyConstants.notificationIntentKey, false);
        fromCollage = intent.getBooleanExtra(MyConstants.birthdayIntentKey, false);
        stayOpen = intent.getBooleanExtra(MyConstants.frameCollageIntentKey, false);

        // This dialog is never shown here. It exists so the offline path, which calls the listener
        // synchronously and dismisses progressDialog, has a dialog to dismiss.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please wait...");
        final boolean connected = MyUtils.isNetworkAvailable((Context) this);
        if (connected) {
            loadFrames();
        } else { // offline: parse the cached frame JSON
            // Runs synchronously, before the click listeners below are attached. The lists and
            // adapters already exist, so populating them here works.
            parseFrameJson(frameListListener);
        }

        // In these modes the strip is hidden, so the user sees only the grid for the first
        // category that populateCategories kept.
        if (birthdayMode || fromCollage) {
            categoryRecyclerView.setVisibility(View.GONE);
            String msg = intent.getStringExtra(MyConstants.msgIntentKey);
            if (birthdayMode) {
                String name = "";
                try {
                    // Keeps the text before the first "'s". A null message throws, the exception
                    // is caught, and name stays empty.
                    name = msg.split("'s")[0];
                } catch (Exception e) {
                    // ignore a missing or malformed message
                }
                setTitleText("Choose any birthday frame");
            } else {
                setTitleText("Choose any birthday frame");
            }
        } else {
            setTitleText("Choose any frame to download");
            categoryAdapter.setListener(new MyStickerAdapter.AdapterListenner() {

                @Override
                public void onItemClick(int position, StickerItem item) {
                    // Single selection: only the tapped position is marked selected and all others
                    // are cleared. Entries that are not StickerItem are left as they are.
                    for (int i = 0; i < categoryItems.size(); i++) {
                        if (categoryItems.get(i) instanceof StickerItem) {
                            if (i == position) {
                                ((StickerItem) categoryItems.get(i)).setSelected(true);
                            } else {
                                ((StickerItem) categoryItems.get(i)).setSelected(false);
                            }
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                    String category = item.getCategoryImage();
                    // The label replaces spaces with underscores, so "Love Frames" becomes
                    // "Love_Frames".
                    MyTracking.trackEventWithLabel("FRAME_DOWNLOAD_SCREEN", "FRAME_CATE", category.replace(" ", "_"));
                    populateContent(item.getCategoryJsonList());
                    contentAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFrameItemClick(int position, FrameItem item) {

                }
            });
        }
        contentAdapter.setListener(new MyStickerAdapter.AdapterListenner() {
            @Override
            public void onItemClick(int position, StickerItem item) {

            }

            @Override
            public void onFrameItemClick(int position, FrameItem item) {
                MyTracking.trackEvent("FRAME_DOWNLOAD_SCREEN", "FRAME_CHILD_CATE_" + item.getFull_image());
                // The collage screen receives the path plus the type "Collage_frame". Otherwise
                // the path goes back to the caller with result code 90.
                if (birthdayMode || fromCollage || stayOpen) {
                    Intent collageIntent = new Intent(MyDownloadFrameActivity.this, MyCollageMainActivity.class);
                    collageIntent.putExtra("fullImagePath", item.getFull_image());
                    collageIntent.putExtra("Home_Collage_Type", "Collage_frame");
                    startActivity(collageIntent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("fullImagePath", item.getFull_image());
                    setResult(90, intent);
                }
                // With stayOpen set, the user can pick several frames, and each pick opens the
                // collage screen.
                if (!stayOpen) {
                    finish();
                }

            }
        });
    }

    private void showToast(String s) {
        ToastUtils.showShort(s);
    }

    /**
     * In filter mode, only entries whose categoryName equals "birthday" ignoring case are kept:
     * "Birthday" passes and null names are skipped. Otherwise every entry is kept and the first
     * one is marked selected. The grid is then filled from the first kept entry; if nothing was
     * kept, the grid keeps its previous contents.
     */
    private void populateCategories(ArrayList<FrameData> data) {
        categoryItems.clear();
        if (fromCollage || birthdayMode) {
            for (FrameData d : data) {
                if (d.categoryName != null) {
                    if (d.categoryName.equalsIgnoreCase("birthday"))
                        categoryItems.add(new StickerItem(d.categoryName, d.categoryImage,
                                d.categoryColorCode, d.categoryJsonList, false));
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                FrameData d = data.get(i);
                categoryItems.add(new StickerItem(d.categoryName, d.categoryImage,
                        d.categoryColorCode, d.categoryJsonList, i == 0));
            }
        }
        categoryAdapter.notifyDataSetChanged();
        if (categoryItems != null && categoryItems.size() > 0 && categoryItems.get(0) instanceof StickerItem) {
            populateContent(((StickerItem) categoryItems.get(0)).getCategoryJsonList());
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Clears the grid list, then adds one FrameItem per JSON object in the array. Entries that are
     * not objects give null and are skipped. An object missing "full_image" or "preview" makes
     * getString throw; that throw is caught, so only that entry is lost. The caller must notify
     * the adapter afterwards.
     */
    private void populateContent(JSONArray jsonArray) {
        contentItems.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject job = jsonArray.optJSONObject(i);
                if (job != null) {
                    contentItems.add(new FrameItem(job.getString("full_image"), job.getString("preview")));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the cached string stored under "FrameJsonResponce" and expects an object holding a
     * "category" array. If that array is missing, or the string does not parse, onError receives
     * "Error data", which dismisses the dialog and shows the message in a toast.
     */
    private void parseFrameJson(ParsedRequestListener<ArrayList<FrameData>> listener) {
        String data = MyUtils.getAppStringPref(activity, "FrameJsonResponce");
        ArrayList<FrameData> frameObjs = new ArrayList<>();
        try {
            JSONObject jobj = new JSONObject(data);
            JSONArray jsonArray = jobj.optJSONArray("category");
            if (jsonArray != null) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject job = jsonArray.optJSONObject(j);
                    String categoryName = job.optString("name");
                    String categoryImage = job.optString("preview");
                    // The color always gets a "#" prefix, so "ff0000" becomes "#ff0000".
                    String color = "#" + job.optString("color_code");
                    JSONArray categoryJson = job.optJSONArray("sub_category");
                    // optString never returns null and color always begins with "#", so only a
                    // missing or non-array "sub_category" drops an entry here.
                    if (job != null && categoryImage != null && color != null && categoryJson != null) {
                        frameObjs.add(new FrameData(categoryName, categoryImage, color, categoryJson));
                    }
                }
                listener.onResponse(frameObjs);
            } else {
                listener.onError(new ANError("Error data"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(new ANError("Error data"));
        }
    }
}
