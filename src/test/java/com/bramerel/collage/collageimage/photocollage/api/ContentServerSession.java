/*
 * Static helpers shared by test classes: they start and stop the test content server, wipe the
 * app's in-memory config and replay the app's config-loading steps. start sets server and the
 * other helpers read it, so start must come first. stop clears the server setting and then the
 * cached config. waitFor is the polling loop the load helpers share.
 */
package com.bramerel.collage.collageimage.photocollage.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyHomeNewActivity;
import com.core.support.baselib.LoggerSync;
import com.core.support.baselib.ls;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

/** The content-server stand-in for a test class, and the app's steps that load its config. */
public final class ContentServerSession {
    public static ContentServer server;

    private ContentServerSession() {
    }

    /** Starts the stand-in on a free port and points the app's server setting at it. */
    public static void start() throws Exception {
        server = ContentServer.start(0);
        System.setProperty("content.server", server.url());
    }

    /** Stops it, and leaves no config pointing at the stopped server to the next test class. */
    public static void stop() throws Exception {
        server.stop();
        System.clearProperty("content.server");
        forgetConfig();
    }

    /** What a new process has: no config in memory (the stored copy stays). */
    public static void forgetConfig() throws Exception {
        resetStatic(MyApplication.class, "configResponse");
        resetStatic(APIServiceWrapper.class, "instance");
        // Clears the map in place, which empties the app's links only if getImageLinks returns the
        // live map.
        MyApplication.getImageLinks().clear();
    }

    /**
     * Sets a static field to null through reflection. This throws for a final static field, so the
     * named fields must stay non-final.
     */
    private static void resetStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** What the splash does first: load the server config (keydata, encrypted config link). */
    public static void loadServerConfig() {
        // done[0] records that a callback arrived and done[1] that it was a success. Arrays are
        // used because anonymous classes can only capture effectively final locals.
        final boolean[] done = new boolean[2];
        // A bare Activity serves as the context that LoggerSync.f needs.
        LoggerSync.f(Robolectric.buildActivity(Activity.class).setup().get(), new ls() {
            public void onErrorMessage() {
                done[0] = true;
            }

            public void onSuccessMessage() {
                done[0] = done[1] = true;
            }
        });
        waitFor(() -> done[0]);
        // waitFor returns at its limit even if no callback arrived, and this assertion then fails
        // with its message.
        assertTrue("server config loaded", done[1]);
    }

    /** The home screen fetches the remote config and hands it to MyApplication. */
    public static void fetchConfigThroughHome() {
        Robolectric.buildActivity(MyHomeNewActivity.class).setup();
        // Waits until the image links hold key 60. It returns at the limit either way and asserts
        // nothing.
        waitFor(() -> MyApplication.getImageLinks().containsKey("60"));
    }

    /** Runs the main looper while background work (HTTP, image loads) finishes, 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // 1000 rounds of idle plus a 10 ms sleep, so about 10 s pass before it gives up without an
        // error.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A last idle runs any work posted by the round that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
