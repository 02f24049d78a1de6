/*
 * Drives one cold start in a single JUnit method. It starts the test content server, creates the
 * process-start provider, launches the splash with a launcher Intent, then polls until the splash
 * starts another activity. That activity is built from the captured Intent and made visible. Its
 * visible texts are printed recursively, and then the whole decor view is rendered to a PNG. The
 * server is stopped at the end, which also clears the config the run loaded.
 */
package com.bramerel.collage.collageimage.photocollage;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.bramerel.collage.collageimage.photocollage.api.ContentServerSession;
import com.bramerel.collage.collageimage.photocollage.mycustom.SplashOpenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: runs the app under Robolectric (its host here) the way Android
 * starts it, with the content-server stand-in on this machine, from the launcher until the splash
 * opens the next screen; prints that screen and its texts and saves a picture of it to
 * app/target/screen.png. Not a test: surefire runs it only when asked by name (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before the splash, so the server setting already points here when the splash
        // loads its config.
        ContentServerSession.start();
        // Android creates the manifest's content providers at process start; Robolectric leaves it to us.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        // Built like a home-screen launch, MAIN with LAUNCHER, with the splash as the explicit
        // target.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), SplashOpenActivity.class);
        Activity splash = Robolectric.buildActivity(SplashOpenActivity.class, launch).setup().get();
        System.out.println("Started " + splash.getClass().getSimpleName() + " (content server " + ContentServerSession.server.url() + ")");
        Intent next = null;
        // Polls every 50 ms for up to 30 000 ms, about 600 rounds. Each round runs the main
        // looper's pending work so the splash's posted steps execute, then checks whether it has
        // started an activity.
        for (int waited = 0; next == null && waited < 30_000; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        if (next == null) {
            throw new AssertionError("the splash opened no screen in 30 s");
        }
        // The started Intent must name its component. Its class is loaded and narrowed to Activity
        // so that Robolectric can build it.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Built from the captured Intent, so the new screen sees the same extras the splash sent.
        Activity reached = Robolectric.buildActivity(screen, next).setup().visible().get();
        // Idles once more so that work the screen posted during setup runs before its views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = reached.getWindow().getDecorView();
        System.out.println("Reached " + screen.getSimpleName() + "; it shows:");
        printTexts(root);
        System.out.println("Picture of the screen: " + save(root).getAbsolutePath());
        ContentServerSession.stop();
    }

    private static void printTexts(View view) {
        // An invisible or gone view is skipped along with all its children, so only what a user
        // could see is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static File save(View root) throws IOException {
        // Fixes the size at 1080 by 1920 so the capture does not depend on the host display, and
        // lays the view out at that size before drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so running from app/ gives
        // app/target/screen.png.
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
