/*
 * Hook that setProgressBarView calls to fetch Firebase config, reporting the outcome through the
 * listener.
 */
package com.core.adslib.sdk.openbeta;

import android.content.Context;

public interface MyFirebaseFetching {

  void onFetchingData(Context context, MyFirebaseFetchListenner listenner);
}
