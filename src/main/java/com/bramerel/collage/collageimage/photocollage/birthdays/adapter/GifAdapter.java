/*
 * Shows GIF cards with save and share buttons, whose behaviour depends on the hosting activity's
 * type. Under MyGifPhotoActivity or BirthdayGifListActivity, the GIF loads through MyImageLoader.
 * Both buttons then start a DownloadFileFromURL task, whose last argument is true for share and
 * false for save. Under MyMessagesActivity, the image loads through Universal Image Loader. Both
 * buttons then look the URL up in that loader's disk cache and copy the cached file with
 * MyUtils.copyFileToCache before showing its path or sharing it. For any other host type nothing
 * is loaded and the buttons do nothing after parsing their tag.
 */
package com.bramerel.collage.collageimage.photocollage.birthdays.adapter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayGifListActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGifPhotoActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyMessagesActivity;
import com.bramerel.collage.collageimage.photocollage.util.DownloadFileFromURL;
import com.bramerel.collage.collageimage.photocollage.util.MyImageLoader;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.util.ArrayList;

public class GifAdapter extends RecyclerView.Adapter<GifAdapter.MyViewHolder> {

    private ArrayList<String> gifUrls = new ArrayList<>();
    private Activity activity;
    /**
     * Used only inside analytics event labels.
     */
    private String source;

    public GifAdapter(Activity activity, String source, ArrayList<String> gifUrls) {
        this.activity = activity;
        this.gifUrls = gifUrls;
        this.source = source;
        new ProgressDialog(activity);
    }

    @Override
    public int getItemCount() {
        return gifUrls.size();
    }

    /**
     * The true flag is the only difference from saveGif and selects the share path of the download
     * task.
     */
    private void shareGif(int i) {
        new DownloadFileFromURL(
                activity, gifUrls.get(i), "Please wait...",
                "Downloading Gif from server...", true).execute();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_card_item, parent, false);

        return new MyViewHolder(itemView);
    }

    /**
     * Any exception thrown while creating or starting the task is printed and not shown to the
     * user.
     */
    private void saveGif(int i) {
        try {
            new DownloadFileFromURL(
                    activity, gifUrls.get(i), "Please wait...",
                    "Downloading Gif from server...", false).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final String gifUrl = gifUrls.get(position);

        if (activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
            MyImageLoader.loadGif(gifUrl, holder.gifView);
        } else if (activity instanceof MyMessagesActivity) {
            ImageLoader.getInstance().displayImage(gifUrl, holder.gifView);
        }

        // The adapter position is stored on both buttons, and the listeners read it back from the
        // tag to pick the URL.
        holder.saveButton.setTag(position);
        holder.shareButton.setTag(position);

        holder.saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag is parsed back from its string form. Tag 3 with source "x" yields the
                // label "Download_x_3".
                int clickNum = Integer.parseInt(view.getTag().toString());
                if (activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
                    MyUtils.trackEvent("GIFActivity", "Download" + "_" + source + "_" + clickNum);
                    saveGif(clickNum);
                } else if (activity instanceof MyMessagesActivity) {
                    try {
                        MyUtils.trackEvent("MyMessagesActivity", "Download" + "_" + source + "_" + clickNum);
                        // Cache lookup and copy run inside the try, so any exception from either
                        // shows a retry toast instead of the saved path.
                        File file = DiskCacheUtils.findInCache(gifUrls.get(clickNum), ImageLoader.getInstance().getDiskCache());
                        String path = MyUtils.copyFileToCache(activity, file);
                        Toast.makeText(activity, "Image is saved at " + path, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int clickNum = Integer.parseInt(view.getTag().toString());
                if (activity instanceof MyGifPhotoActivity || activity instanceof BirthdayGifListActivity) {
                    MyUtils.trackEvent("GIFActivity", "Share" + "_" + source + "_" + clickNum);
                    shareGif(clickNum);
                } else if (activity instanceof MyMessagesActivity) {
                    try {
                        File file = DiskCacheUtils.findInCache(gifUrls.get(clickNum), ImageLoader.getInstance().getDiskCache());
                        // Share goes ahead only when the cached file exists. An uncached GIF gets
                        // the retry toast.
                        if (file != null && file.exists()) {
                            String path = MyUtils.copyFileToCache(activity, file);
                            MyUtils.trackEvent("MyMessagesActivity", "Share" + "_" + source + "_" + clickNum);
                            // The path returned by copyFileToCache is parsed as a Uri and passed
                            // to the share helper.
                            MyUtils.shareImage(activity, Uri.parse(path));
                        } else {
                            Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(activity, "Please try again...", Toast.LENGTH_SHORT).show();
                        // Unlike the save path, share failures are also sent to
                        // MyUtils.logException.
                        MyUtils.logException(e);
                    }
                }
            }
        });
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView saveButton;
        public ImageView shareButton;
        public ImageView gifView;

        public MyViewHolder(View view) {
            super(view);
            saveButton = (ImageView) view.findViewById(R.id.ivGifSave);
            shareButton = (ImageView) view.findViewById(R.id.ivGifShare);
            gifView = (ImageView) view.findViewById(R.id.gifView);
        }
    }
}
