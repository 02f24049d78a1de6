/*
 * Shows a vertical list of birthday GIFs taken from a remotely fetched list of named GIF groups.
 * onCreate attaches a vertical layout manager, records analytics, then calls loadGifs with the tag
 * "Birthday". When the response arrives, it replaces the gifs field, and showGif builds a
 * GifAdapter from the first entry whose name matches the tag.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.blankj.utilcode.util.ToastUtils;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.birthdays.adapter.GifAdapter;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.model.Gifs;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyBaseActivity;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.util.ArrayList;

public class BirthdayGifListActivity extends MyBaseActivity {

    private Activity activity;
    RecyclerView gifRecyclerView;

    /**
     * Holds the whole fetched list. Each response replaces it, and showGif indexes into it, so
     * positions always refer to this list.
     */
    private ArrayList<Gifs> gifs = new ArrayList<>();


    /**
     * Requests the list from the link stored under key "61" in the loaded config. It picks the
     * entry whose name equals tag ignoring case, so "Birthday" matches "birthday". If no entry
     * matches, no adapter is set and the screen stays empty.
     */
    private void loadGifs(final String tag) {
        final ProgressDialog pd = new ProgressDialog(
                this,R.style.MyProgressDialogTheme);
        pd.setTitle("Please wait...");
        pd.setMessage("Getting list of gifs...");
        pd.setCancelable(true);
        pd.show();

        if (MyApplication.loadConfig() != null) {
            String imageUrlPath = MyApplication.getImageLinks().get("61");

            APIServiceWrapper.getInstance(activity).
                fetchGifs(imageUrlPath,
                    new ParsedRequestListener<ArrayList<Gifs>>() {
                        @Override
                        public void onResponse(ArrayList<Gifs> response) {
                            pd.dismiss();
                            gifs = response;
                            for(int i=0; i<gifs.size(); i++) {
                                Gifs gif = gifs.get(i);
                                // Only the first matching entry is shown, because the loop stops
                                // there.
                                if(gif.getName().equalsIgnoreCase(tag)) {
                                    showGif(i);
                                    break;
                                }
                            }
                        }
                        @Override
                        public void onError(ANError anError) {
                            pd.dismiss();
                            showToast(anError.getMessage());
                        }
                    });
        }
    }

    private void showToast(String message) {
        ToastUtils.showShort(message);
    }

    /**
     * Only forwards this activity to MyUtils.emptyActivityHook.
     */
    private void trackScreen() {
        MyUtils.emptyActivityHook(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.birthday_gif_list_activity);

        initViews();
        setupBackButton();
        setTitleText(getResources().getString(R.string.birthday_gift));

        gifRecyclerView = (RecyclerView)findViewById(R.id.rvBirthdyGif);

        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        gifRecyclerView.setLayoutManager(linearLayoutManager);

        MyUtils.trackEvent("BirthdayActivity", "GIF_OPEN");
        trackScreen();
        loadGifs("Birthday");
    }


    /**
     * position must be a valid index into gifs. The adapter gets that entry's name and its image
     * array.
     */
    private void showGif(int position) {
        String tag = gifs.get(position).getName();
        GifAdapter adapter = new GifAdapter(this, tag, gifs.get(position).getImageArray());
        gifRecyclerView.setAdapter(adapter);
    }
}
