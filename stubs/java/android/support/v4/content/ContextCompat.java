/*
 * Stand-in for the pre-AndroidX support library name that the served permiso 0.3.0 calls (see
 * android.support.v7.app.AppCompatActivity): forwards to AndroidX ContextCompat.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
