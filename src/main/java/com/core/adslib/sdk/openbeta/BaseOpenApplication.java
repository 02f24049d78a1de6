/*
 * Sets up the ad SDKs at process start and holds the single AppOpenManager, which onCreate creates
 * so its lifecycle registrations are in place for the app's activities. AppContext is created
 * first because the AppOpenManager code reads it through AppContext.get().
 */
package com.core.adslib.sdk.openbeta;

import androidx.multidex.MultiDexApplication;

import com.core.adslib.sdk.CrossAdManagerUtils;
import com.core.support.baselib.LoggerSync;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Arrays;

public class BaseOpenApplication extends MultiDexApplication {

  private static AppOpenManager appOpenManager;

  /**
   * Null until onCreate has run.
   */
  public static AppOpenManager getAppOpenManager() {
    return appOpenManager;
  }

  private void initOpenAdsBeta() {
    // Starts initialization without waiting; the completion callback does nothing.
    MobileAds.initialize(this, new OnInitializationCompleteListener() {
      public void onInitializationComplete(InitializationStatus status) {
      }
    });
    appOpenManager = new AppOpenManager(this);

    // Marks two fixed device ids as test devices, then mutes ad audio.
    MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList(new String[]{"58EF7E38CDD56F54909097D2572DD808", "A98487CD7D9FBB13C3F1799FB43D6988"})).build());

    MobileAds.setAppMuted(true);
    MobileAds.setAppVolume(0.0f);
  }

  public void onCreate() {
    super.onCreate();
    AppContext.create(getApplicationContext());
    AudienceNetworkAds.initialize(this);
    AudienceNetworkAds.isInitialized(this);
    LoggerSync.e(this);
    initOpenAdsBeta();
    CrossAdManagerUtils.init(this);
  }
}
