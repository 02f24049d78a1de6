/*
 * Stand-in for the PhotoEditor SDK (ly.img.android PESDK), which is not served by any public
 * registry. The app only initialises it at start; this stand-in accepts that call and holds no
 * editor.
 */
package ly.img.android;

import android.app.Application;

public class PESDK {

    public static void init(Application application) {
    }
}
