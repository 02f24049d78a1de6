/*
 * Told once per splash session, when config first arrives, whether the app was backgrounded.
 */
package com.core.adslib.sdk.openbeta;

public interface MyLoadCacheListenner {
  void initLoadPopInApp(boolean isAppBackground);

}
