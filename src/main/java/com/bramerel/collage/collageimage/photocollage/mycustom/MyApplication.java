/*
 * Sets up process-wide state when the app starts: it keeps the running instance in a static field,
 * loads a saved remote configuration, and initializes the ads, analytics, image-loading, storage
 * and editing libraries. loadConfig reads a JSON string from sh storage, parses it into a
 * ConfigResponse and fills the static imageLinks map from its images, so getImageLinks holds
 * entries only after a load has succeeded. onCreate ends by registering the splash, main and
 * ad-exempt activities with the shared app-open ad manager.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.multidex.MultiDex;

import com.androidnetworking.utils.ParseUtil;
import com.blankj.utilcode.util.Utils;
import com.core.adslib.sdk.openbeta.AdsTestUtils;
import com.core.adslib.sdk.openbeta.BaseOpenApplication;
import com.core.adslib.sdk.openbeta.MyLoadCacheListenner;
import com.core.support.baselib.sh;
import com.facebook.ads.AudienceNetworkAds;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.MobileAds;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.request.ConfigData;
import com.bramerel.collage.collageimage.photocollage.api.request.ConfigResponse;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import io.paperdb.Paper;

import java.util.HashMap;
import java.util.Iterator;

import ly.img.android.PESDK;

public class MyApplication extends BaseOpenApplication {
    /**
     * Set at the start of onCreate; getAppContext and getApplicationInstance return null before
     * that.
     */
    private static MyApplication instance;
    private static ConfigResponse configResponse = new ConfigResponse();
    /**
     * Maps each ConfigData id to its linkimage. Entries accumulate across loads, and a repeated id
     * keeps the last link written.
     */
    private static HashMap<String, String> imageLinks = new HashMap<>();

    public final String collageGrid = "COLLAGE_GRID";
    public final String mirror = "MIRROR";
    public final String aviary = "AVIARY";
    public final String shape = "SHAPE";
    public final String blender = "BLENDER";
    public final String blenderBg = "BLENDER_BG";
    public final String overlay = "OVERLAY";
    public final String pip = "PIP";
    public final String crop = "CROP";
    public final String meme = "MEME";
    public final String rotate = "ROTATE";
    public final String blur = "BLUR";
    public final String draw = "DRAW";
    public final String text = "TEXT";


    public static void initImageLoader(Context context) {
        // Every displayed image decodes as 32-bit ARGB, fades in over 200 ms, is cached on disk,
        // shows the progress drawable while loading and is stretched to the exact target size.
        DisplayImageOptions build = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .displayer(new FadeInBitmapDisplayer(200))
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.progress_animation)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();


        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(build)
                .threadPoolSize(1)
                .build();

        // The ImageLoader singleton has to be initialized like this before any display call
        // elsewhere uses it.
        ImageLoader.getInstance().init(config);
    }

    public static Context getAppContext() {
        return MyApplication.instance;
    }

    public static HashMap<String, String> getImageLinks() {
        return imageLinks;
    }

    public static MyApplication getApplicationInstance() {
        return instance;
    }

    private void initFlurry() {
        new FlurryAgent.Builder()
                .withLogEnabled(true)
                .build(this, "YOUR_FLURRY_API_KEY");
    }

    public void onCreate() {
        super.onCreate();
        // Must come before loadConfig, which reaches sh storage through getAppContext and
        // instance.
        instance = this;
        // Stores null when no usable configuration has been saved yet.
        configResponse = loadConfig();
        MultiDex.install(this);
        Utils.init(this);
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        PESDK.init(this);
        initImageLoader(getApplicationContext());
        initFlurry();
        Paper.init(this);
        MyUtils.checkNewInstallation(this);

        AdsTestUtils.setIsAdsTest(false);
        boolean isIapMain = AdsTestUtils.isInAppPurchase(this);
        // Chained setters on the shared app-open manager: it receives the IAP flag from
        // AdsTestUtils and the two activities listed as ad-free, and its cache listener does
        // nothing.
        BaseOpenApplication.getAppOpenManager()
                .setSplashActivityName(SplashOpenActivity.class)
                .setMainActivityName(MyHomeNewActivity.class)
                .setIap(isIapMain)
                .setListActivityNotShowAds(AdActivity.class, MyGalleryActivity.class)
                .setMyLoadCacheListenner(new MyLoadCacheListenner() {
                    @Override
                    public void initLoadPopInApp(boolean result) {
                    }
                });
    }

    public static ConfigResponse loadConfig() {
        // A previously loaded response with at least one image is returned as is, without parsing
        // again.
        if (configResponse != null && configResponse.images != null && configResponse.images.size() > 0) {
            return configResponse;
        }
        // The stored JSON is read only when sh holds non-empty key data; "{}" is the fallback if
        // the config key is absent.
        if (sh.getInstance(MyApplication.getAppContext()).getUapps() != null && sh.getInstance(MyApplication.getAppContext()).getUapps().getKeydata() != null && !sh.getInstance(MyApplication.getAppContext()).getUapps().getKeydata().isEmpty()) {
            String json = sh.getInstance(instance).getStringData(WorkSpace.CONFIG_DATA_KEY, "{}");
            // The static field is overwritten with the parse result here, even when that result
            // turns out to have no images.
            configResponse = (ConfigResponse) ParseUtil.getParserFactory().getObject(json, ConfigResponse.class);
            if (!(configResponse == null || configResponse.images == null || configResponse.images.size() <= 0)) {
                Iterator<ConfigData> it = configResponse.images.iterator();
                while (it.hasNext()) {
                    ConfigData image = it.next();
                    imageLinks.put(image.id, image.linkimage);
                }
                return configResponse;
            }
        }
        // Reached when key data is absent or the parsed response is null or empty, so callers must
        // handle null.
        return null;
    }

    public static void refreshConfig(ConfigResponse configResponse2) {
        // Delegates to loadConfig, so a response that already holds images is kept rather than
        // reloaded.
        configResponse = loadConfig();
    }
}
