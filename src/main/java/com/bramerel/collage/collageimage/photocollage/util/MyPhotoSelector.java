/*
 * Opens the PictureSelector gallery for images and reads its results back from an activity result
 * Intent. openPicker starts a single-pick session with optional cropping. openPickerWithSelection
 * starts a multi-pick session bounded by a minimum and a maximum and pre-filled with earlier
 * picks. Both start the picker for a result under the caller's request code. The three getters
 * then turn the returned Intent into a path, a cropped path or the whole list. Every picture in
 * the picker is drawn through the shared GLIDE_160 engine.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.bumptech.glide.Glide;
import com.bramerel.collage.collageimage.photocollage.R;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoSelector
{
    /** The picker draws its pictures with Glide, grid thumbnails at 160 x 160. */
    private static final ImageEngine GLIDE_160 = new ImageEngine()
    {
        // Full views load the URL at the view's own size with no extra options.
        public void loadImage(Context context, String url, ImageView imageView)
        {
            Glide.with(context).load(url).into(imageView);
        }

        public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback)
        {
            Glide.with(context).load(url).into(imageView);
        }

        // Folder covers and grid cells decode at 160 x 160 pixels and center-crop, which keeps
        // each thumbnail small whatever the source size.
        public void loadFolderImage(Context context, String url, ImageView imageView)
        {
            Glide.with(context).load(url).override(160, 160).centerCrop().into(imageView);
        }

        public void loadGridImage(Context context, String url, ImageView imageView)
        {
            Glide.with(context).load(url).override(160, 160).centerCrop().into(imageView);
        }
    };

    /**
     * id is the request code the result comes back with; exactly one image must be chosen, and
     * when isCrop is true the picker adds a crop step before returning.
     */
    public static void openPicker(Activity context, boolean isCrop, int id)
    {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)// columns in the picker grid
                .selectionMode(PictureConfig.SINGLE)// SINGLE
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(isCrop) //using crop or not
                .compress(false) //using compressor or not
                .synOrAsy(true)// synchronous compress or asynchronous compress
                .imageEngine(GLIDE_160)
                .withAspectRatio(0, 0)
                .hideBottomControls(false)// show bottomControls or not
                .isGif(true)// show gifs or not
                .freeStyleCropEnabled(false)// free-style crop frame
                .circleDimmedLayer(false)// circle border
                .showCropFrame(true)// showCropFrame
                .showCropGrid(true)// showCropGrid
                .openClickSound(false)// click sound or not
                .selectionMedia(new ArrayList<>())// initial selected pictures
                .minimumCompressSize(100)
                .forResult(id);
    }

    /**
     * Returns the first picked item's path, or null when the result is not RESULT_OK or the list
     * is null or empty; for a cropped pick this is getPath, while getCutPath2 reads getCutPath.
     */
    public static String getSelectedPath(int resultCode, Intent result)
    {

        if (resultCode == Activity.RESULT_OK)
        {

            List<LocalMedia> selectList;
            selectList = PictureSelector.obtainMultipleResult(result);

            if (selectList != null && selectList.size() > 0)
            {
                return selectList.get(0).getPath();
            }

        }

        return null;
    }

    /**
     * Items in selectedList start out checked; the count must stay between minValue and maxValue,
     * and no crop step runs because enableCrop is false.
     */
    public static void openPickerWithSelection(Activity context, List<LocalMedia> selectedList, int minValue, int maxValue, int id)
    {
        PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage())
                .theme(R.style.picture_Sina_style)
                .maxSelectNum(maxValue)
                .minSelectNum(minValue)
                .imageSpanCount(4)// columns in the picker grid
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(false)
                .enablePreviewAudio(false)
                .isCamera(false)
                .isZoomAnim(true)
                .enableCrop(false) //using crop or not
                .compress(false) //using compressor or not
                .synOrAsy(true)// synchronous compress or asynchronous compress
                .imageEngine(GLIDE_160)
                .withAspectRatio(0, 0)
                .hideBottomControls(true)// show bottomControls or not
                .isGif(true)// show gifs or not
                .freeStyleCropEnabled(true)// free-style crop frame
                .circleDimmedLayer(false)// circle border
                .showCropFrame(true)// showCropFrame
                .showCropGrid(true)// showCropGrid
                .openClickSound(false)// click sound or not
                .selectionMedia(selectedList)// initial selected pictures
                .minimumCompressSize(100)
                .forResult(id);
    }

    /**
     * Only reacts to requestCode 188: a result started under any other id, or not RESULT_OK,
     * returns null even if a crop was made. Example: (188, RESULT_OK, one cropped image) returns
     * that image's cut path.
     */
    public static String getCutPath2(int requestCode, int resultCode, Intent result)
    {

        if (resultCode == Activity.RESULT_OK && requestCode == 188)
        {

            List<LocalMedia> selectList;
            selectList = PictureSelector.obtainMultipleResult(result);

            if (selectList != null && selectList.size() > 0)
            {
                return selectList.get(0).getCutPath();
            }

        }

        return null;
    }

    /**
     * Returns the whole picked list on RESULT_OK and null otherwise, so callers must check for
     * null before iterating.
     */
    public static List<LocalMedia> getSelectedMedia(int resultCode, Intent result)
    {

        if (resultCode == Activity.RESULT_OK)
        {

            return PictureSelector.obtainMultipleResult(result);

        }

        return null;
    }
}
