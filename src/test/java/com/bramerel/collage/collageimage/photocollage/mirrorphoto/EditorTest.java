/*
 * Robolectric tests that open each GL editor and camera screen the way its caller does, pick items
 * from the menu strip, and check what the screen saves or returns. makePhoto writes solid-colour
 * JPEG inputs. startSurface and drainGl drive the surface, and strip finds the current list of
 * menu buttons. Saving screens follow one order: Done or capture is clicked, onDrawFrame is called
 * on the test thread, and then the main looper is idled. assertShowsSavedFile checks the gallery
 * intent that results. Media serves a fixed list of photos as the media store for the two-photo
 * picker, and some tests install shadows from SurfaceTest, whose RecordingGLES20 matrices list the
 * turn test reads.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.MultiPhotoPickerActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.PhotoCollageFBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.CameraCollageSActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.Home2BaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoFiltersBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoBlenderBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.PhotoCollageBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CmGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.MainActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.MirrorCameraActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.MirrorEditorActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyGalleryActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyMultiPhotoPickerActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhoto2ContainerActivity;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoEditorBaseActivity;
import com.my.photosdk.MyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The GL editor screens as their callers open them, with a photo made here. GL draws nothing under
 * Robolectric, so the tests drive the renderer callbacks themselves and the capture is blank.
 * Legacy graphics: the GL thread decodes the photo with BitmapFactory.decodeFile, which native
 * graphics cannot run on this JDK without opening java.io.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class EditorTest {

    /**
     * The photo is 200x100, so its width and height differ, and it is written as a JPEG at quality
     * 90.
     */
    static File makePhoto(File dir, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The colour int goes into the name, so each colour gets its own file and the same colour
        // overwrites the earlier one.
        File file = new File(dir, "photo" + color + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** Runs the GL thread's queue up to here. */
    static void drainGl(CmGLSV glsv) throws InterruptedException {
        // The queued countDown runs only after every task queued before it, so the GL work queued
        // so far has finished once the latch opens.
        CountDownLatch latch = new CountDownLatch(1);
        glsv.queueEvent(latch::countDown);
        // Ten seconds bounds the wait, so a stalled GL thread fails the assertion instead of
        // hanging the run.
        assertTrue(latch.await(10, TimeUnit.SECONDS));
    }

    static CmGLSV startSurface(Activity activity) throws InterruptedException {
        return startSurface(activity, R.id.center_rl);
    }

    /** The surface in layout id comes up at 400x400, reported on the GL thread as GL reports it. */
    static CmGLSV startSurface(Activity activity, int id) throws InterruptedException {
        ViewGroup center = activity.findViewById(id);
        // The surface is expected as child 0 of the container; any other view placed first makes
        // this cast fail.
        CmGLSV glsv = (CmGLSV) center.getChildAt(0);
        // Both callbacks run on the GL thread, as GL would call them, with null GL objects and a
        // 400x400 size.
        glsv.queueEvent(() -> {
            glsv.onSurfaceCreated(null, null);
            glsv.onSurfaceChanged(null, 400, 400);
        });
        drainGl(glsv);
        drainGl(glsv); // what the callbacks queued
        // Main-thread work posted from the GL thread then runs before the caller continues.
        shadowOf(Looper.getMainLooper()).idle();
        return glsv;
    }

    /** The screen opened the gallery on the picture it saved. */
    static void assertShowsSavedFile(Activity activity) {
        // The next started activity must be the gallery, so every earlier started intent has to be
        // consumed first.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The file arrives as the serializable INTENT_FILE extra, and it must exist with a
        // non-zero length, which a blank capture still satisfies.
        File saved = (File) gallery.getSerializableExtra("INTENT_FILE");
        assertTrue(saved.isFile() && saved.length() > 0);
    }

    static ViewGroup strip(Activity activity) {
        // The buttons are the first child of the first child of operations_ll. A menu click
        // replaces them, so callers call strip again after each click.
        ViewGroup operations = activity.findViewById(R.id.operations_ll);
        return (ViewGroup) ((ViewGroup) operations.getChildAt(0)).getChildAt(0);
    }

    @Test
    public void photoEditorOpenedByMyUtilsSavesAJpegAndReturnsIt() throws Exception {
        // A bare activity acts as the caller, so the intent started for a result and the editor's
        // result can both be read.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        File photo = makePhoto(host.getCacheDir(), Color.rgb(200, 60, 40));
        MyUtils.startEditor(host, Uri.fromFile(photo), 8192 + 1);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MyPhotoEditorBaseActivity.class.getName(), started.intent.getComponent().getClassName());

        MyPhotoEditorBaseActivity editor = Robolectric.buildActivity(MyPhotoEditorBaseActivity.class, started.intent).setup().get();
        // A touch before the surface reports its size finds no text or sticker and selects nothing.
        View surface = ((ViewGroup) editor.findViewById(R.id.center_rl)).getChildAt(0);
        surface.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
        CmGLSV glsv = startSurface(editor);

        // The menu strip: Effect opens the effect list, whose second entry is picked.
        strip(editor).getChildAt(0).performClick();
        ViewGroup effects = strip(editor);
        // The Effect list has 28 entries; entry 1 is picked, and the GL queue is drained so the
        // work the pick queued has run before Done.
        assertEquals(28, effects.getChildCount());
        effects.getChildAt(1).performClick();
        drainGl(glsv);

        editor.findViewById(R.id.action_done).performClick();
        // Done alone does not finish the screen: a frame is drawn here on the test thread, and
        // then the main looper runs what it posted.
        glsv.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(editor.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // MyUtils.getResultFile reads the file from the result intent, and it must sit in
        // AppUtils' save directory.
        File result = MyUtils.getResultFile(host, shadowOf(editor).getResultIntent());
        assertNotNull(result);
        assertTrue(result.isFile() && result.length() > 0);
        assertEquals(AppUtils.getInstance().getSaveDirectory(), result.getParentFile());
    }

    /** Fingers at the given x, y pairs, in one event. */
    private static void touch(View view, int action, float... xy) {
        // Values are read as x, y pairs, and an odd trailing value is dropped by the integer
        // division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids run 0, 1 and so on, matching each pointer's index in the event.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are zero, x and y precision are 1, and the meta state, buttons,
        // device, edge flags, source and flags are zero.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** A typed text is dragged, then answers taps where it now is; two fingers turn it; remove drops it. */
    @Test
    @Config(shadows = SurfaceTest.RecordingGLES20.class)
    public void photoEditorTextIsDraggedTurnedAndRemoved() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MyUtils.startEditor(host, Uri.fromFile(makePhoto(host.getCacheDir(), Color.BLUE)), 8192);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        MyPhotoEditorBaseActivity editor = Robolectric.buildActivity(MyPhotoEditorBaseActivity.class, started).setup().get();
        CmGLSV glsv = startSurface(editor);
        // Menu 2 opens a text dialog whose view is the EditText. The positive button adds the
        // text, and the looper and GL queue then run, so the text is on the surface before the
        // touches.
        strip(editor).getChildAt(2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Hello there");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drainGl(glsv);

        // Dragged from the middle 100 px right and down; after Back, a tap there selects it again
        // and its menus (remove, background, colour, font, size) replace the editor's four.
        touch(glsv, MotionEvent.ACTION_DOWN, 200, 200);
        touch(glsv, MotionEvent.ACTION_MOVE, 300, 300);
        touch(glsv, MotionEvent.ACTION_UP, 300, 300);
        editor.onBackPressed();
        // Back leaves the editor's own four menus, so the five seen after the next tap show that
        // the text was hit at its new place.
        assertEquals(4, strip(editor).getChildCount());
        touch(glsv, MotionEvent.ACTION_DOWN, 300, 300);
        touch(glsv, MotionEvent.ACTION_UP, 300, 300);
        assertEquals(5, strip(editor).getChildCount());

        // A quarter turn, then a little more than another: it settles at a half turn, upside down.
        int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        // secondDown and secondUp carry pointer index 1 in the action's index bits, so they report
        // the second finger landing and lifting.
        int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        touch(glsv, MotionEvent.ACTION_DOWN, 300, 300);
        // In the first gesture the second finger moves from 50 px right of the first to 50 px
        // below it, a quarter turn with y pointing down.
        touch(glsv, secondDown, 300, 300, 350, 300);
        touch(glsv, MotionEvent.ACTION_MOVE, 300, 300, 300, 350);
        touch(glsv, secondUp, 300, 300, 300, 350);
        touch(glsv, secondDown, 300, 300, 350, 300);
        // The second gesture goes from (50, 0) to (-1.5, 50) relative to the first finger, about
        // 91.7 degrees, or roughly 181.7 in all.
        touch(glsv, MotionEvent.ACTION_MOVE, 300, 300, 298.5f, 350);
        touch(glsv, secondUp, 300, 300, 298.5f, 350);
        touch(glsv, MotionEvent.ACTION_UP, 300, 300);
        // The recorded matrices are cleared so only the draws of this one frame are checked.
        SurfaceTest.RecordingGLES20.matrices.clear();
        glsv.onDrawFrame(null);
        // A turn near a half turn makes the cosine term m[0] negative, and no other draw in the
        // frame needs to match.
        assertTrue(SurfaceTest.RecordingGLES20.matrices.stream().anyMatch(m -> m[0] < 0));

        // Menu 0 of the text's five is remove; a tap at the text's last place then selects
        // nothing, and the four editor menus stay.
        strip(editor).getChildAt(0).performClick();
        touch(glsv, MotionEvent.ACTION_DOWN, 300, 300);
        touch(glsv, MotionEvent.ACTION_UP, 300, 300);
        assertEquals(4, strip(editor).getChildCount());
    }

    @Test
    public void mirrorEditorOpenedBySharingAPhotoAppliesTheChosenMirrorAndSaves() throws Exception {
        File photo = makePhoto(RuntimeEnvironment.getApplication().getCacheDir(), Color.rgb(40, 90, 200));
        // An ACTION_SEND with an image URI given to MainActivity must forward it to
        // MirrorEditorActivity.
        Intent share = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(photo), "image/jpeg");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, share).setup().get();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), started.getComponent().getClassName());

        MirrorEditorActivity editor = Robolectric.buildActivity(MirrorEditorActivity.class, started).setup().get();
        CmGLSV glsv = startSurface(editor);
        // First menu: the mirror list, 22 layouts; the second one (left-right) is chosen.
        strip(editor).getChildAt(0).performClick();
        ViewGroup mirrors = strip(editor);
        assertEquals(22, mirrors.getChildCount());
        mirrors.getChildAt(1).performClick();
        drainGl(glsv);
        // The choice is kept in CfManager under PREF_MIRROR_ID as its index in the list.
        assertEquals(1, CfManager.getInstance().getInt("PREF_MIRROR_ID", -1));

        editor.findViewById(R.id.action_done).performClick();
        glsv.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertShowsSavedFile(editor);
    }

    @Test
    public void cameraAskedForAPictureReturnsTheCapturedFile() throws Exception {
        // As a collage cell's "camera" item asks for it (request 1001).
        Intent capture = new Intent(RuntimeEnvironment.getApplication(), CameraBaseActivity.class)
                .setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // This camera's surface sits in preview_rl, not center_rl, so startSurface is given that
        // id.
        CameraBaseActivity camera = Robolectric.buildActivity(CameraBaseActivity.class, capture).setup().get();
        CmGLSV glsv = startSurface(camera, R.id.preview_rl);

        camera.findViewById(R.id.camera_capture_ib).performClick();
        // The click's main-looper work runs before the frame is drawn, and what the frame posts
        // runs after it.
        shadowOf(Looper.getMainLooper()).idle();
        glsv.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The caller receives the picture as the INTENT_FILE extra of the result.
        File file = (File) shadowOf(camera).getResultIntent().getSerializableExtra("INTENT_FILE");
        assertTrue(file.isFile() && file.length() > 0);
    }

    @Test
    public void mirrorCameraTakesAMirrorFromItsListAndSaves() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MirrorCameraActivity.class);
        MirrorCameraActivity camera = Robolectric.buildActivity(MirrorCameraActivity.class, open).setup().get();
        CmGLSV glsv = startSurface(camera, R.id.preview_rl);
        // camera_r1_btn puts the 22 mirrors into the strip, and picking index 3 must store 3 under
        // PREF_MIRROR_ID.
        camera.findViewById(R.id.camera_r1_btn).performClick();
        ViewGroup mirrors = strip(camera);
        assertEquals(22, mirrors.getChildCount());
        mirrors.getChildAt(3).performClick();
        assertEquals(3, CfManager.getInstance().getInt("PREF_MIRROR_ID", -1));

        camera.findViewById(R.id.camera_capture_ib).performClick();
        glsv.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(camera.isFinishing());
        assertShowsSavedFile(camera);
    }

    /** The home screen's camera button; the grids have five regions, one capture each. */
    @Test
    @Config(shadows = SurfaceTest.Alpha8Bitmap.class)
    public void collageCameraTakesThePickedGridAndShowsTheSavedPicture() throws Exception {
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        home.findViewById(R.id.bt_home_camera).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity camera = Robolectric.buildActivity(CameraCollageSActivity.class, started).setup().get();
        CmGLSV glsv = startSurface(camera, R.id.preview_rl);
        camera.findViewById(R.id.camera_r1_btn).performClick();
        strip(camera).getChildAt(1).performClick();
        assertEquals(1, CfManager.getInstance().getInt("PREF_COLLAGE_CAMERA_GRID_ID", -1));
        drainGl(glsv);

        camera.findViewById(R.id.camera_capture_ib).performClick();
        // The loop count matches the chosen grid's region count, so every region has its capture
        // before the save.
        for (int i = 0; i < 5; i++) {
            glsv.onDrawFrame(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertShowsSavedFile(camera);
    }

    /** A common GPU: the free collage adds effect, text and sticker to its two menus. */
    @Test
    @Config(shadows = SurfaceTest.RecordingGLES20.class)
    public void freeCollageShowsItsMenusAndTheirLists() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PhotoCollageFBaseActivity.class)
                .putExtra("INTENT_FILES", new File[]{makePhoto(dir, Color.RED), makePhoto(dir, Color.GREEN)});
        Activity editor = Robolectric.buildActivity(PhotoCollageFBaseActivity.class, open).setup().get();
        startSurface(editor);
        // Five top-level menus show, and menu 1 lists 77 entries.
        assertEquals(5, strip(editor).getChildCount());
        strip(editor).getChildAt(1).performClick();
        assertEquals(77, strip(editor).getChildCount());
    }

    /** The home screen's gallery pick; its layout's filters are captured in, then Done saves once. */
    @Test
    @Config(shadows = SurfaceTest.Alpha8Bitmap.class)
    public void filtersEditorFromAGalleryPickSavesOncePerDone() throws Exception {
        File photo = makePhoto(RuntimeEnvironment.getApplication().getCacheDir(), Color.RED);
        Home2BaseActivity home = Robolectric.buildActivity(Home2BaseActivity.class).setup().get();
        // The gallery pick comes back with the photo as the intent's data, and home then starts
        // the filters editor.
        home.findViewById(R.id.bt_home_gallery).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity editor = Robolectric.buildActivity(PhotoFiltersBaseActivity.class, started).setup().get();
        CmGLSV glsv = startSurface(editor);
        // One frame is drawn and the GL queue drained before Done, so the count below is taken on
        // a settled editor.
        glsv.onDrawFrame(null);
        drainGl(glsv);

        File dir = AppUtils.getInstance().getSaveDirectory();
        // Files are counted before Done, and exactly one more must appear after three frames, so
        // the extra frames do not save again.
        int files = dir.list().length;
        editor.findViewById(R.id.action_done).performClick();
        for (int i = 0; i < 3; i++) {
            glsv.onDrawFrame(null);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(files + 1, dir.list().length);
    }

    /** The media store: one row per photo, _ID in list order. */
    public static class Media extends ContentProvider {
        /**
         * Set by the test before the provider is registered, and read again on every query.
         */
        static File[] photos;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // DATA holds the path and _ID is i + 1, so later photos get higher ids; projection,
            // selection and sort are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID});
            for (int i = 0; i < photos.length; i++) {
                cursor.addRow(new Object[]{photos[i].getPath(), i + 1});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The provider answers only queries: getType and insert return null, and delete and
            // update report zero rows.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void twoPhotoScreenPicksBothPhotosFromTheMediaGridAndOpensTheBlender() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Media.photos = new File[]{makePhoto(dir, Color.RED), makePhoto(dir, Color.BLUE)};
        // Registered under MediaStore.AUTHORITY, so the picker's media queries reach Media.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);

        MyPhoto2ContainerActivity container = Robolectric.buildActivity(MyPhoto2ContainerActivity.class).setup().get();
        container.findViewById(R.id.action_add).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(container).getNextStartedActivityForResult();
        assertEquals(MyMultiPhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());

        Activity picker = Robolectric.buildActivity(MyMultiPhotoPickerActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid_gallery);
        // The loader's results arrive asynchronously, so the count is polled up to 100 times at 20
        // ms, idling the looper each time, until two photos show.
        for (int i = 0; i < 100 && grid.getAdapter().getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        // The media store changes: the loader delivers the photos again, and the grid keeps two.
        ((MultiPhotoPickerActivity) picker).getSupportLoaderManager().getLoader(0).onContentChanged();
        // The count is already two and cannot signal the reload's end, so fifty fixed rounds give
        // it time to arrive.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // Clicking each item's view selects both photos.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        }
        picker.findViewById(R.id.btn_galley_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        String[] paths = shadowOf(picker).getResultIntent().getStringArrayExtra("INTENT_PATHS");
        // Newest (highest _ID) first.
        assertArrayEquals(new String[]{Media.photos[1].getPath(), Media.photos[0].getPath()}, paths);

        // The picker's result is handed back to the container as the answer to its request.
        shadowOf(container).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // onBtnClick is called directly with the Next button instead of a click.
        container.onBtnClick(container.findViewById(R.id.btn_next));
        Intent blender = shadowOf(container).getNextStartedActivity();
        assertEquals(PhotoBlenderBaseActivity.class.getName(), blender.getComponent().getClassName());
        File[] files = (File[]) blender.getSerializableExtra("INTENT_FILES");
        assertArrayEquals(new File[]{Media.photos[1], Media.photos[0]}, files);

        // Delete on slot 1, then Add asks for one photo, and it fills slot 1.
        container.onBtnClick(container.findViewById(R.id.photo1_iv));
        container.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btn_delete));
        container.findViewById(R.id.action_add).performClick();
        Intent refill = shadowOf(container).getNextStartedActivityForResult().intent;
        // Only one slot is free, so Add asks for at most one photo.
        assertEquals(1, refill.getIntExtra("INTENT_MULTIPLE_PICK_MAX_NUM", 0));
        File third = makePhoto(dir, Color.GREEN);
        shadowOf(container).receiveResult(refill, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{third.getPath()}));
        container.onBtnClick(container.findViewById(R.id.btn_next));
        files = (File[]) shadowOf(container).getNextStartedActivity().getSerializableExtra("INTENT_FILES");
        // The new photo fills the emptied first slot, and the second slot keeps its photo.
        assertArrayEquals(new File[]{third, Media.photos[0]}, files);

        // Edit on slot 2: the editor's new file fills slot 2.
        container.onBtnClick(container.findViewById(R.id.photo2_iv));
        container.onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(R.id.btn_edit));
        ShadowActivity.IntentForResult edit = shadowOf(container).getNextStartedActivityForResult();
        // Edit asks with request code 202, and the INTENT_FILE it gets back replaces slot 2.
        assertEquals(202, edit.requestCode);
        File edited = makePhoto(dir, Color.YELLOW);
        shadowOf(container).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", edited));
        container.onBtnClick(container.findViewById(R.id.btn_next));
        files = (File[]) shadowOf(container).getNextStartedActivity().getSerializableExtra("INTENT_FILES");
        assertArrayEquals(new File[]{third, edited}, files);
    }

    /** GL reports the texture units of a common GPU (the collage keeps units for text and stickers). */
    @Test
    @Config(shadows = SurfaceTest.RecordingGLES20.class)
    public void gridCollageOfTwoPickedPhotosTakesABorderPatternAndSaves() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File[] photos = {makePhoto(dir, Color.RED), makePhoto(dir, Color.GREEN)};
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen's collage pick (request 103) comes back with two paths.
        Intent pick = new Intent(home, MultiPhotoPickerActivity.class).setAction("ACTION_MULTIPLE_PICK");
        // Starting the pick on home itself lets receiveResult match it; the started intent is then
        // consumed, so the next one read is the collage.
        home.startActivityForResult(pick, 103);
        shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra("INTENT_PATHS", new String[]{photos[0].getPath(), photos[1].getPath()}));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(PhotoCollageBaseActivity.class.getName(), started.getComponent().getClassName());

        PhotoCollageBaseActivity editor = Robolectric.buildActivity(PhotoCollageBaseActivity.class, started).setup().get();
        CmGLSV glsv = startSurface(editor);
        // Menus: layout, border, text. Border shows width, radius, colour, pattern; the third pattern is chosen.
        strip(editor).getChildAt(1).performClick();
        ViewGroup border = strip(editor);
        assertEquals(4, border.getChildCount());
        border.getChildAt(3).performClick();
        strip(editor).getChildAt(2).performClick();
        // The pattern pick is saved under PREF_COLLAGE_BG_COLOR.
        assertEquals(0x01000002, CfManager.getInstance().getInt("PREF_COLLAGE_BG_COLOR", -1));
        drainGl(glsv);

        // As in the other editors, Done, one drawn frame and an idle looper finish the screen on
        // the gallery intent.
        editor.findViewById(R.id.action_done).performClick();
        glsv.onDrawFrame(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertShowsSavedFile(editor);
    }
}
