/*
 * Keeps one shared set of cross-promotion entries and answers which entry to show for each home or
 * other slot. init creates the singleton and runs initData, which seeds default data when nothing
 * is stored, loads any stored data into an id-to-entry map, then requests fresh config through
 * CrossUtils.getConfig, whose success replaces that data. fillCrossData rebuilds the map and
 * prefetches the image urls through Glide. The getters read slot ids from the current response,
 * look them up in the map, and return null when no data is loaded.
 */
package com.core.adslib.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.adslib.sdk.crossads.CrossEntity;
import com.core.adslib.sdk.crossads.CrossListenner;
import com.core.adslib.sdk.crossads.CrossRespose;
import com.core.adslib.sdk.crossads.CrossUtils;
import com.core.adslib.sdk.openbeta.AppContext;

import java.util.ArrayList;
import java.util.HashMap;

public class CrossAdManagerUtils {
    private String TAG = "CrossAd ";
    private static CrossAdManagerUtils instances;
    private Context activity;
    /**
     * Keyed by entry id; only entries with a positive id are stored, and the map is rebuilt on
     * each fillCrossData call.
     */
    private HashMap<Integer, CrossEntity> crossEntityHashMap = new HashMap<>();
    private CrossRespose mCrossRespose = null;
    private CrossAdSyncListener syncListener;

    public CrossAdManagerUtils(Context activity) {
        this.activity = activity;
        TAG += activity.getClass().getSimpleName();
    }

    /**
     * Each url is loaded as a bitmap into a target that ignores the result, so the only effect is
     * to fetch the images into Glide's cache ahead of display.
     */
    private void downloadImageWithGlide(ArrayList<String> arrayList) {

        if(arrayList == null || arrayList.size() <= 0)
            return;

        for (String _imageUrl : arrayList) {

            Glide.with(activity).asBitmap()
                    .load(_imageUrl)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {

                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {

                        }
                    });
        }
    }

    /**
     * A null or empty response is ignored and the previous data stays. Otherwise it becomes the
     * current response, the map is cleared and refilled, and image urls are gathered from every
     * non-null entry, including entries whose id is not positive and so never reach the map.
     */
    private void fillCrossData(CrossRespose crossRespose) {

        if(crossRespose == null || crossRespose.adsdata == null || crossRespose.adsdata.size() <= 0) return;
        this.mCrossRespose = crossRespose;
        crossEntityHashMap.clear();
        ArrayList<String> arrayList = new ArrayList<>();

        for (CrossEntity crossEntity : mCrossRespose.adsdata) {

            if(crossEntity != null) {
                if(crossEntity.popupUrl != null) {
                    arrayList.add(crossEntity.popupUrl);
                }
                if(crossEntity.nativeUrl != null) {
                    arrayList.add(crossEntity.nativeUrl);
                }
                if(crossEntity.storeUrl != null) {
                    arrayList.add(crossEntity.storeUrl);
                }

                if(crossEntity.iconUrlFull != null) {
                    arrayList.add(crossEntity.iconUrlFull);
                }
                if(crossEntity.iconUrl != null) {
                    arrayList.add(crossEntity.iconUrl);
                }

            }
            // A later entry with the same id replaces an earlier one; ids of zero or below are
            // dropped, so slots pointing at them resolve to null.
            if(crossEntity != null && crossEntity.id > 0) crossEntityHashMap.put(crossEntity.id, crossEntity);
        }

        downloadImageWithGlide(arrayList);
    }

    /**
     * Creates the instance from the application context without calling initData, so unless init
     * ran first no data is loaded and the getters return null.
     */
    public static CrossAdManagerUtils get() {

        if(instances == null){
            instances = new CrossAdManagerUtils(AppContext.get().getContext());
        }

        return instances;
    }

    /**
     * Only the first call builds the instance and starts loading; later calls return it unchanged
     * and ignore their context.
     */
    public static CrossAdManagerUtils init(Context context) {

        if(instances == null){
            instances = new CrossAdManagerUtils(context);
            instances.initData();
        }

        return instances;
    }

    private void initData() {
        //data default
        if(activity == null) return;
        // When nothing usable is stored, the default set from CrossUtils becomes the current
        // response; the map is only filled if the next check finds stored entries.
        if(CrossUtils.getDataInfo(activity) == null ||  (CrossUtils.getDataInfo(activity) != null &&   CrossUtils.getDataInfo(activity).adsdata == null)){
            mCrossRespose = CrossUtils.setDataDefault(activity);
        }

        //data cache
        if(CrossUtils.getDataInfo(activity) != null && CrossUtils.getDataInfo(activity).adsdata != null && CrossUtils.getDataInfo(activity).adsdata.size() > 0){
            fillCrossData(CrossUtils.getDataInfo(activity));

            if(syncListener != null)
                syncListener.onSyncSuccess();
        }

        // Requested after the stored data is applied, so a successful fetch overrides it; on error
        // the current data is kept and only the listener is told.
        CrossUtils.getConfig(activity, new CrossListenner() {
            @Override
            public void onError(String text) {
                if(syncListener != null)
                    syncListener.onSyncFail(text);
            }

            @Override
            public void onSuccess(CrossRespose res) {
                // Set before fillCrossData, so a response with no entries still becomes current;
                // fillCrossData then returns early and the getters return null because they check
                // this response's entries.
                mCrossRespose = res ;
                fillCrossData(res);
                if(syncListener != null)
                    syncListener.onSyncSuccess();
            }
        });
    }

    /**
     * Looks up the entry whose id is the response's homeNative; null if there is no data or no
     * entry has that id. The other three single-slot getters work the same way with their own
     * field.
     */
    public CrossEntity getCrossNativeHome(){
        if(crossEntityHashMap == null || mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }
        CrossEntity crossEntity = crossEntityHashMap.get(mCrossRespose.homeNative);
        return crossEntity;
    }
    public CrossEntity getCrossBannerHome(){
        if(crossEntityHashMap == null || mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }
        CrossEntity crossEntity = crossEntityHashMap.get(mCrossRespose.homeBanner);
        return crossEntity;
    }

    public CrossEntity getCrossNativeOther(){
        if(crossEntityHashMap == null || mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }
        CrossEntity crossEntity = crossEntityHashMap.get(mCrossRespose.otherNative);
        return crossEntity;
    }
    public CrossEntity getCrossBannerOther(){
        if(crossEntityHashMap == null || mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }
        CrossEntity crossEntity = crossEntityHashMap.get(mCrossRespose.otherBanner);
        return crossEntity;
    }

    /**
     * Collects entries for the ids in otherList in order, skipping ids with no entry; for example
     * otherList 3,7 with only 3 mapped gives a one-item list. An empty result is returned as null,
     * not as an empty list.
     */
    public  ArrayList<CrossEntity> getCrossMoreApp(){

        if( mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }
        ArrayList<CrossEntity> crossEntities = new ArrayList<>();

        if(mCrossRespose.otherList != null && mCrossRespose.otherList.size() > 0){
            for (int id : mCrossRespose.otherList){

                CrossEntity crossEntity = crossEntityHashMap.get(id);

                if(crossEntity != null){
                    crossEntities.add(crossEntity);
                }
            }
        }
        if(crossEntities.size() > 0)
            return crossEntities;

        return null;
    }


    public  CrossEntity getCrossExitHome(){
        if(crossEntityHashMap == null || mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }

        // only the first exit entry is used
        if(mCrossRespose.homeExit != null && mCrossRespose.homeExit.size() > 0){
            for (Integer id : mCrossRespose.homeExit){
                CrossEntity crossEntity = crossEntityHashMap.get(id);
                return crossEntity;
            }
        }

        return null;
    }

    /**
     * Works like getCrossMoreApp but is driven by homeList.
     */
    public  ArrayList<CrossEntity> getCrossIconHome(){
        if(crossEntityHashMap == null || mCrossRespose == null || mCrossRespose.adsdata == null || mCrossRespose.adsdata.size() <= 0){
            return null;
        }
        ArrayList<CrossEntity> crossEntities = new ArrayList<>();
        if(mCrossRespose.homeList != null && mCrossRespose.homeList.size() > 0){
            for (int id : mCrossRespose.homeList){
                CrossEntity crossEntity = crossEntityHashMap.get(id);
                if(crossEntity != null){
                    crossEntities.add(crossEntity);
                }
            }
        }
        if(crossEntities.size() > 0)
            return crossEntities;

        return null;
    }

    /**
     * Replaces any earlier listener; it is read when a sync finishes, so a listener set later
     * misses results already delivered.
     */
    public void setSyncListener(CrossAdSyncListener crossAdSyncListener){
        this.syncListener = crossAdSyncListener;
    }


    public interface CrossAdSyncListener{
        void onSyncSuccess();
        void onSyncFail(String msg);
    }
}
