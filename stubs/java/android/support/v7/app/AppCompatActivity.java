/*
 * Stand-in for the pre-AndroidX support library name that the served permiso 0.3.0 was compiled
 * against (an Android build rewrites such names to AndroidX with Jetifier; this build has none).
 * It is the AndroidX AppCompatActivity under the old name.
 */
package android.support.v7.app;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {
}
