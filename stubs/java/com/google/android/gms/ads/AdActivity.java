// Stand-in for Google Mobile Ads (play-services-ads, not served). The SDK's full-screen ad screen, named only in the list of screens without app-open ads.
package com.google.android.gms.ads;

import android.app.Activity;

public class AdActivity extends Activity {
}
