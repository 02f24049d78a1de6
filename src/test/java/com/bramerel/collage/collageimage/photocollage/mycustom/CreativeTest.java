/*
 * Runs the My Creative gallery, the blender and overlay editors, the messages list and the
 * birthday cards under Robolectric, against a content server started once for the class. Editors
 * are opened the way the home does it: a private home opener is called by reflection with a red
 * JPEG. The editor is then built from the intent the home started for result. Saves are detected
 * by polling the latest toast and decoding the file whose path follows its prefix. Editor results
 * are passed back to the home by calling `onActivityResult` directly. App-wide state such as
 * `MyApplication`'s config and the `ImageLoader` singleton outlives a single test, so some tests
 * reload or reset it first.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.bramerel.collage.collageimage.photocollage.api.ContentServerSession.waitFor;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.ContentServerSession;
import com.bramerel.collage.collageimage.photocollage.birthdays.activities.BirthdayCardsActivity;
import com.bramerel.collage.collageimage.photocollage.item.PhotoItem;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CmGLSV;
import com.bramerel.collage.collageimage.photocollage.myadapter.MyGalleryAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

/**
 * My Creative gallery, the blender and overlay editors as the home opens them, and the home's
 * handling of their results (2809, 2989).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h1000dp-mdpi")
public class CreativeTest {

    /**
     * Supplies the cache directory for photos and the resolver for reading content uris.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before any test, so config and image fetches from the home and the editors
        // reach it.
        ContentServerSession.start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        // Stopped once after the last test of the class.
        ContentServerSession.stop();
    }

    @Test
    public void creativeListsSavedImagesAndDeletesOne() throws Exception {
        // Both JPEGs go into the save directory the gallery lists.
        File dir = AppUtils.getOrCreate(app).getSaveDirectory();
        makePhoto(new File(dir, "1.jpg"), Color.RED);
        makePhoto(new File(dir, "2.jpg"), Color.BLUE);

        MyGalleryActivity gallery = Robolectric.buildActivity(MyGalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        MyGalleryAdapter adapter = (MyGalleryAdapter) grid.getAdapter();
        assertEquals(2, adapter.getItemCount());

        // Puts the gallery into delete mode, which shows a trash icon on each item.
        gallery.findViewById(R.id.btnDeleteGalery).performClick();
        idle();
        // The file is read before deleting, because the adapter's list shrinks afterwards.
        File doomed = ((PhotoItem) adapter.getDatas().get(0)).getFile();
        grid.getChildAt(0).findViewById(R.id.imageViewItemTrash).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(doomed.exists());
        assertEquals(1, adapter.getItemCount());
        boolean scanned = false;
        // Scans every broadcast sent, looking for a media-scanner request for the deleted file's
        // uri.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(sent.getAction())
                    && Uri.fromFile(doomed).equals(sent.getData());
        }
        assertTrue(scanned);
    }

    @Test
    public void blenderSavesThePhotoOnTheServersBackground() throws Exception {
        ContentServerSession.loadServerConfig();
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        // Blocks until the link map holds key "50", the list the BG tab reads.
        waitFor(() -> MyApplication.getImageLinks().containsKey("50")); // the home fetched the remote config
        ShadowActivity.IntentForResult opened = openEditor(home, "openBlenderEditor");
        assertEquals(2809, opened.requestCode);

        // The editor is built from exactly the intent the home started.
        MyBlenderBgMainActivity blender = Robolectric.buildActivity(MyBlenderBgMainActivity.class, opened.intent).setup().get();
        // BG lists the server's backgrounds (config "50"); a tap on the second, the amber frame_birthday.png.
        blender.findViewById(R.id.tvBG).performClick();
        RecyclerView thumbs = blender.findViewById(R.id.hlvSubCustomList);
        // The list gets its adapter only after the server's backgrounds arrive.
        waitFor(() -> thumbs.getAdapter() != null);
        thumbs.measure(0, 0);
        // Measured and laid out by hand to the 640-px screen width, so a view holder exists for
        // position 1.
        thumbs.layout(0, 0, 640, 120);
        thumbs.findViewHolderForAdapterPosition(1).itemView.performClick();
        ImageView background = blender.findViewById(R.id.ivBackGround);
        Drawable start = background.getDrawable();
        // The reference captured before the tap tells when the tapped background has replaced the
        // first one.
        waitFor(() -> background.getDrawable() != start);
        blender.findViewById(R.id.imageViewSave).performClick(); // closes the BG list
        blender.findViewById(R.id.imageViewSave).performClick(); // opens the save/share dialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the fade ends, the screen lays out again
        // `tvSave` is looked up in the dialog the second press opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();

        // The save task reports its path in a toast; the file name must start with "Frame_".
        Bitmap saved = waitForSaved("Frame_", "Image is saved at ");
        // The photo (red, a little see-through) in the middle, the server's amber background at the edge.
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        int edge = saved.getPixel(4, 4);
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 180 && Color.green(middle) < 80 && Color.blue(middle) < 80);
        assertTrue(Integer.toHexString(edge), Color.red(edge) > 200 && Color.green(edge) > 130 && Color.blue(edge) < 90);
    }

    @Test
    public void overlaySavesThePhotoUnderTheServersOverlayAndReturnsItsEffectToHome() throws Exception {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        ShadowActivity.IntentForResult opened = openEditor(home, "openOverlayEditor");
        assertEquals(2989, opened.requestCode);

        MyOverlayMainActivity overlay = Robolectric.buildActivity(MyOverlayMainActivity.class, opened.intent).setup().get();
        ImageView photo = overlay.findViewById(R.id.ivSelectedFromGalleryOrCamera);
        ImageView texture = overlay.findViewById(R.id.ivOverlay);
        // The photo and the start-up overlay (a yellow disc from the stand-in server) load in the background.
        for (int i = 0; i < 250 && (photo.getDrawable() == null || texture.getDrawable() == null); i++) {
            idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(photo.getDrawable());
        assertNotNull(texture.getDrawable());

        // Shows the opacity slider that the next line moves.
        overlay.findViewById(R.id.tvOpacity).performClick();
        ((SeekBar) overlay.findViewById(R.id.seekBarForOpacity)).setProgress(128);
        overlay.findViewById(R.id.imageViewSave).performClick();
        // After the second press, the save/share dialog is up for the `tvSave` click below.
        overlay.findViewById(R.id.imageViewSave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSave).performClick();

        Bitmap saved = waitForSaved("Overlay_", "Overlay Image is saved at ");
        // Red photo under a half-opaque yellow overlay: orange.
        int middle = saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2);
        // Red under half-opaque yellow keeps red high, lifts green to a middle value and leaves
        // blue low.
        assertTrue(Integer.toHexString(middle), Color.red(middle) > 200 && Color.green(middle) > 80
                && Color.green(middle) < 180 && Color.blue(middle) < 80);

        // Feeds the editor's answer to request 501 straight into the overlay, which must then
        // finish with the home's code.
        overlay.onActivityResult(501, Activity.RESULT_OK, editedPhoto());
        assertHomeOffersSaveShare(home, overlay, 2989);
    }

    @Test
    public void messagesSaveAndShareTheShownPictureAndABirthdayCardIsShared() throws Exception {
        ContentServerSession.loadServerConfig();
        // If no stored config is loaded, it is fetched through the home instead.
        if (MyApplication.loadConfig() == null) {
            ContentServerSession.fetchConfigThroughHome();
        }
        // The served bytes are the reference: the saved copy and the shared stream must match them
        // byte for byte.
        byte[] served = read(Uri.parse(ContentServerSession.server.url() + "/images/card.png")); // both lists' first picture
        Robolectric.setupContentProvider(FileProvider.class); // as the manifest declares it
        ImageLoader.getInstance().destroy(); // what a new process has: the loader of this app's start, not a former test's
        MyApplication.initImageLoader(app);

        // Building the activity lists the server's pictures; row 0 holds the picture whose bytes
        // were read above.
        MyMessagesActivity messages = Robolectric.buildActivity(MyMessagesActivity.class).setup().get();
        RecyclerView rows = messages.findViewById(R.id.rvGif);
        waitFor(() -> rows.getAdapter() != null);
        rows.measure(0, 0);
        // Laid out by hand so a view holder exists for row 0.
        rows.layout(0, 0, 640, 1000);
        android.view.View row = rows.findViewHolderForAdapterPosition(0).itemView;
        waitFor(() -> shown(row.findViewById(R.id.gifView)));
        // The save reports the written path in a toast; the text after the prefix is the file.
        row.findViewById(R.id.ivGifSave).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Image is saved at "));
        // Reads the file named in the toast and compares it byte for byte with the served picture.
        assertArrayEquals(served, read(Uri.fromFile(new File(toast.substring("Image is saved at ".length())))));
        row.findViewById(R.id.ivGifShare).performClick();
        // Sharing starts either a send or a chooser wrapping one; `sentStream` unwraps it.
        assertArrayEquals(served, read(sentStream(shadowOf(messages).getNextStartedActivity())));

        MyBirthdayMainActivity hub = Robolectric.buildActivity(MyBirthdayMainActivity.class).setup().get();
        // The cards screen is started with a plain `startActivity`, and the next line builds it
        // from that intent.
        hub.findViewById(R.id.llBirthdayCards).performClick();
        Activity cards = Robolectric.buildActivity(BirthdayCardsActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitFor(() -> shown(cards.findViewById(R.id.ivMainCard)));
        cards.findViewById(R.id.imageViewSave).performClick();
        // On the cards screen the save button shares, and its stream must carry the served bytes.
        assertArrayEquals(served, read(sentStream(shadowOf(cards).getNextStartedActivity())));
    }

    /** The image loader has put a picture in place of its loading drawable. */
    private static boolean shown(ImageView view) {
        // Compares the drawable's source resource id with the loading animation's id.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() != R.drawable.progress_animation;
    }

    /** The image stream of a share (ACTION_SEND, maybe inside the chooser). */
    private static Uri sentStream(Intent started) {
        // Unwraps the send intent from a chooser's `EXTRA_INTENT`; a plain send is used as is.
        Intent send = Intent.ACTION_CHOOSER.equals(started.getAction()) ? started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    /** Left open: closing a provider's descriptor needs java.io opened to Robolectric on this JDK. */
    private byte[] read(Uri uri) throws Exception {
        // Http uris are read straight from the server; other uris go through the content resolver.
        return (uri.getScheme().startsWith("http") ? new java.net.URL(uri.toString()).openStream()
                : app.getContentResolver().openInputStream(uri)).readAllBytes();
    }

    /** Back on the opacity slider restores the opacity last saved, whatever the border slider did. */
    @Test
    public void blenderBackOnOpacityRestoresTheSavedOpacity() throws Exception {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        MyBlenderBgMainActivity blender = Robolectric.buildActivity(MyBlenderBgMainActivity.class,
                openEditor(home, "openBlenderEditor").intent).setup().get();
        // Moves the border slider to its top and saves before switching to the opacity tab.
        blender.findViewById(R.id.tvBlender).performClick();
        ((SeekBar) blender.findViewById(R.id.seekBarForBorder)).setProgress(100);
        blender.findViewById(R.id.imageViewSave).performClick();
        blender.findViewById(R.id.tvEffect).performClick();
        SeekBar opacity = blender.findViewById(R.id.seekBarForVisibility);
        opacity.setProgress(50);
        blender.onBackPressed();
        // Back restores the stored 230, not the 50 just set, despite the border change made
        // before.
        assertEquals(230, opacity.getProgress());
    }

    /** Effect: the photo editor's answer (request 501) goes back to the home as 2809. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY) // the editor's GL thread decodes with BitmapFactory.decodeFile
    public void blenderEffectDoneBringsTheEditedPhotoBackToHome() throws Exception {
        MyHomeNewActivity home = Robolectric.buildActivity(MyHomeNewActivity.class).setup().get();
        ActivityController<MyBlenderBgMainActivity> opened = Robolectric.buildActivity(MyBlenderBgMainActivity.class,
                openEditor(home, "openBlenderEditor").intent).setup();
        MyBlenderBgMainActivity blender = opened.get();
        blender.findViewById(R.id.imageViewSave).performClick(); // closes the BG list
        blender.findViewById(R.id.imageViewSave).performClick(); // opens the save/share dialog
        // The dialog's Effect entry starts the photo editor for result 501.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvEffect).performClick();
        ShadowActivity.IntentForResult effect = shadowOf(blender).getNextStartedActivityForResult();
        assertEquals(501, effect.requestCode);

        MyPhotoEditorBaseActivity editor = Robolectric.buildActivity(MyPhotoEditorBaseActivity.class, effect.intent).setup().get();
        // The editor's GL view is the first child of `center_rl`.
        CmGLSV glsv = (CmGLSV) ((ViewGroup) editor.findViewById(R.id.center_rl)).getChildAt(0);
        glsv.onSurfaceCreated(null, null); // as the GL thread reports the surface
        glsv.onSurfaceChanged(null, 400, 400);
        java.util.concurrent.CountDownLatch loaded = new java.util.concurrent.CountDownLatch(1);
        // A task queued after the surface callbacks runs only once the GL thread has reached it,
        // so the latch marks the photo as loaded.
        glsv.queueEvent(loaded::countDown); // the GL thread has loaded the photo
        assertTrue(loaded.await(10, java.util.concurrent.TimeUnit.SECONDS));
        idle();
        // Clears earlier starts, so the null check below sees only what Done starts.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.action_done).performClick();
        // Drawing a frame lets the editor render and write the edited file, after which it
        // finishes.
        glsv.onDrawFrame(null);
        waitFor(editor::isFinishing);
        assertNull(shadowOf(editor).getNextStartedActivity()); // back to the caller, no gallery on top
        // Passes the editor's result code and intent to the blender as the answer to request 501.
        shadowOf(blender).receiveResult(effect.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());

        assertHomeOffersSaveShare(home, blender, 2809);
        File edited = (File) shadowOf(editor).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertTrue(edited.isFile());
        // The blender hands the edited file's uri on to the home as its result data.
        assertEquals(Uri.fromFile(edited), shadowOf(blender).getResultIntent().getData());
        opened.destroy(); // the closed screen lets go of the sticker layer (WorkSpace) it held
    }

    private Intent editedPhoto() throws Exception {
        // A green JPEG used as the edited photo returned to the overlay.
        return new Intent().setData(Uri.fromFile(makePhoto(new File(app.getCacheDir(), "edited.jpg"), Color.GREEN)));
    }

    /** The editor closed with the result code the home asked for, and the home shows its save/share dialog. */
    private static void assertHomeOffersSaveShare(MyHomeNewActivity home, Activity editor, int requestCode) {
        // The editor must already be finishing, with the request code the home used as its result
        // code.
        assertTrue(editor.isFinishing());
        assertEquals(requestCode, shadowOf(editor).getResultCode());
        // Delivers the editor's result to the home the way the framework would.
        home.onActivityResult(requestCode, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        Dialog choice = ShadowDialog.getLatestDialog();
        // The home answers with a showing AppCompat dialog offering save and share.
        assertTrue(choice instanceof androidx.appcompat.app.AlertDialog && choice.isShowing());
    }

    private ShadowActivity.IntentForResult openEditor(MyHomeNewActivity home, String opener) throws Exception {
        // The same red 400×400 JPEG feeds every editor.
        File photo = makePhoto(new File(app.getCacheDir(), "photo.jpg"), Color.RED);
        Method open = MyHomeNewActivity.class.getDeclaredMethod(opener, File.class);
        // The openers are private methods taking a `File`, so they are reached by reflection.
        open.setAccessible(true);
        open.invoke(home, photo);
        // The editor opened for result; its request code tells the two editors apart.
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertNotNull(opened);
        return opened;
    }

    private static File makePhoto(File file, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Creates the parent directories first, since the save directory may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 95 keeps the solid colour close enough for the thresholds used in the
            // checks.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Runs the main looper until the save task's toast shows, then decodes the saved file. */
    private Bitmap waitForSaved(String prefix, String toast) throws Exception {
        // Up to 250 rounds of a looper step and a 20 ms sleep, about 5 s of real time.
        for (int i = 0; i < 250; i++) {
            idle();
            String shown = ShadowToast.getTextOfLatestToast();
            if (shown != null && shown.startsWith(toast)) {
                File saved = new File(shown.substring(toast.length()));
                assertTrue(saved.getName().startsWith(prefix));
                // Saves land in the app-named folder under external storage.
                assertEquals(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name)), saved.getParentFile());
                byte[] bytes = java.nio.file.Files.readAllBytes(saved.toPath());
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
            Thread.sleep(20);
        }
        // Reached only when no matching toast appeared within the rounds.
        throw new AssertionError("nothing saved");
    }

    private static void idle() {
        // Runs the tasks due now without moving the looper clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
