/*
 * Drives the collage editor under Robolectric with native graphics, the way the home's Grid and
 * Shape tiles open it, and reads the editor's state from the static `WorkSpace` fields it fills. A
 * test picks a layout in the editor's list, which starts a picker for result. The test then
 * answers with a `PictureSelector` result naming solid-colour PNGs written to the cache directory.
 * It waits for the images to decode, saves, and checks pixels of the decoded JPEG. `@After`
 * destroys the editor so the next test starts with an empty `WorkSpace`. `gridRules` builds grid
 * views directly, with no activity.
 */
package com.bramerel.collage.collageimage.photocollage.mycustom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesView;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewFancy;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.photocollage.grid.GridFragment;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.photolib.MyPhotoEditorActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The collage editor as the home's Grid and Shape tiles open it: layout, photo pick (188), style,
 * Save to a JPEG and the result screen (19998); a cell edit (8192 + cell); and the grid rules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-mdpi")
public class CollageTest {

    /**
     * Supplies the cache directory for test photos and the context for grid views built outside
     * any activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null in `gridRules`, which never opens the editor; `closeEditor` checks for that.
     */
    private ActivityController<MyCollageMainActivity> controller;

    @After
    public void closeEditor() {
        // Runs pause, stop and destroy in lifecycle order, so the editor's teardown clears the
        // shared state before the next test reads it.
        if (controller != null) controller.pause().stop().destroy();   // onDestroy empties WorkSpace
    }

    @Test
    public void gridTilePicksTwoPhotosStylesAndSaves() throws Exception {
        MyCollageMainActivity act = openEditor("Collage_template_grid");
        // Colours are written as p0.png and p1.png, so photo i is meant for cell i.
        pickLayoutAndPhotos(act, 1, Color.RED, Color.BLUE);   // grid 1: two cells side by side

        ((SeekBar) act.findViewById(R.id.seekBarBorder)).setProgress(50);     // line 0.05
        ((SeekBar) act.findViewById(R.id.seekBarStyleColor)).setProgress(1);  // black
        // Pins the slider scale: progress 50 must land in the shared `WorkSpace` as 0.05.
        assertEquals(0.05f, WorkSpace.lineThickness, 1e-4);

        // The saved JPEG is lossy, so every pixel check below goes through `assertNear`'s
        // tolerance rather than exact equality.
        Bitmap saved = saveAndOpenResult(act);
        int w = saved.getWidth(), h = saved.getHeight();
        // With two side-by-side cells, x = w/4 and x = 3w/4 at mid-height are the centres of the
        // left and right cells.
        assertNear(Color.RED, saved.getPixel(w / 4, h / 2));
        assertNear(Color.BLUE, saved.getPixel(3 * w / 4, h / 2));
        assertNear(Color.BLACK, saved.getPixel(w / 2, h / 2));   // the border between them
        // A pixel 3 px from the corner lies in the outer border, which the style slider also made
        // black.
        assertNear(Color.BLACK, saved.getPixel(3, 3));
    }

    @Test
    public void shapeTilePicksShapeLayoutAndSaves() throws Exception {
        MyCollageMainActivity act = openEditor("Collage_template_shape");
        pickLayoutAndPhotos(act, 1, Color.RED, Color.BLUE);   // grid 257: two ovals
        // A shape tile must switch the shared grid view to the fancy implementation.
        assertTrue(WorkSpace.gridImagesView instanceof GridImagesViewFancy);

        Bitmap saved = saveAndOpenResult(act);
        int w = saved.getWidth(), h = saved.getHeight();
        assertNear(Color.RED, saved.getPixel(w / 4, h / 2));
        assertNear(Color.BLUE, saved.getPixel(3 * w / 4, h / 2));
        // x = w/4, y = h/10 lies in the left half but above its oval, so the white background
        // shows there.
        assertNear(Color.WHITE, saved.getPixel(w / 4, h / 10));   // outside the ovals
    }

    @Test
    public void emptyPickBuildsTheLayoutWithoutPhotos() throws Exception {
        MyCollageMainActivity act = openEditor("Collage_template_grid");
        Intent picker = chooseLayout(act, 7);
        // A cancelled pick keeps the layout page up and builds no grid.
        shadowOf(act).receiveResult(picker, Activity.RESULT_CANCELED, null);
        idle();
        assertTrue(WorkSpace.currentFragment instanceof GridFragment);
        assertNull(WorkSpace.gridImagesView);

        // The same picker intent answered OK with an empty list must still build the chosen
        // layout.
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<LocalMedia>()));
        idle();
        assertNull(WorkSpace.currentFragment);
        assertEquals(7, WorkSpace.gridNumber);
        // Layout 7 has four cells, all left empty below.
        assertEquals(4, WorkSpace.gridImagesView.getCellCount());
        for (Bitmap image : WorkSpace.images) assertNull(image);
        assertEquals(View.VISIBLE, act.findViewById(R.id.imageViewSave).getVisibility());
    }

    @Test
    public void cellTapsAskForPhotoOrOpenEditor() throws Exception {
        MyCollageMainActivity act = openEditor("Collage_template_grid");
        pickLayoutAndPhotos(act, 2, Color.RED, -1);   // grid 2: two rows, only the top one filled
        GridImagesView grid = WorkSpace.gridImagesView;
        // The cell tap below also starts a picker, so the same 800 ms wall-clock guard used by
        // `chooseLayout` must have passed since the layout pick.
        Thread.sleep(850);

        // y at three quarters of the height falls in the lower row, which received no photo.
        tap(grid, grid.getWidth() / 2f, grid.getHeight() * 3 / 4f);   // empty cell 1
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        // An empty cell asks for a photo with request code 4096 plus the cell index, here cell 1.
        assertEquals(4096 + 1, pick.requestCode);

        // A filled cell does not start a picker; it shows a popup, whose edit entry is clicked
        // next.
        tap(grid, grid.getWidth() / 2f, grid.getHeight() / 4f);       // filled cell 0: popup
        idle();
        act.getWindow().getDecorView().findViewById(R.id.textViewDialogEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(act).getNextStartedActivityForResult();
        // Editing cell 0 uses 8192 plus the cell index, which is 8192 itself.
        assertEquals(8192, edit.requestCode);
        assertEquals(MyPhotoEditorBaseActivity.class.getName(), edit.intent.getComponent().getClassName());
        Object[] input = (Object[]) edit.intent.getSerializableExtra("INTENT_FILES");
        // The editor receives the very file the picker result named for cell 0.
        assertEquals(new File(app.getCacheDir(), "p0.png"), input[0]);

        File edited = photo("edited.png", Color.GREEN);
        // The editor's answer carries the edited file under `INTENT_FILE`; decoding happens off
        // the main thread, so the check polls.
        shadowOf(act).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", edited));
        waitFor(() -> WorkSpace.images[0] != null && WorkSpace.images[0].getPixel(1, 1) == Color.GREEN);
        // Besides the bitmap, the cell's uri must now point at the edited file.
        assertEquals(edited.getPath(), WorkSpace.imageUris[0].getPath());
    }

    @Test
    public void gridRules() {
        GridImagesView simple = new GridImagesViewSimple(app);
        // A thickness of 0.02 on a 1000-px side is 20 px.
        simple.setLineThickness(0.02f);
        simple.setGridNumber(1);
        // outer edges keep a whole line (20), the inner edge half a line each side
        assertRect(new RectF(20, 20, 490, 980), simple.getCellRect(0, 1000, 1000));
        // Cell 1 starts at 500 + 10 = 510 and stops 20 px short of 1000, at 980.
        assertRect(new RectF(510, 20, 980, 980), simple.getCellRect(1, 1000, 1000));
        simple.setGridNumber(9);
        assertEquals(9, simple.getCellCount());

        simple.setSize(600, 400);
        // `setSize` writes the collage size into the shared `WorkSpace`, which later drawing
        // reads.
        assertEquals(600, WorkSpace.collageWidth);
        assertEquals(400, WorkSpace.collageHeight);

        // A picked frame is drawn from its frame asset (frame 5 is a blue band), not its thumbnail.
        WorkSpace.collageWidth = WorkSpace.collageHeight = 200;
        simple.setGridNumber(1);
        simple.setCustomBorderId(5);
        // Pixel (2,2) lies in the frame band at the corner of a 200×200 collage.
        assertNear(0xFF5644E5, simple.getContentBitmap(200, 200).getPixel(2, 2));

        GridImagesView fancy = new GridImagesViewFancy(app);
        fancy.setGridNumber(257);
        // Fancy grid numbers start at 256; 257 is the two-oval layout.
        assertEquals(2, fancy.getCellCount());
        // The values lie below any grid, inside the simple range, and one past the end of the
        // `GRIDS` table counted from 256.
        for (int bad : new int[]{-1, 1, 256 + GridImagesViewFancy.GRIDS.length}) {
            try {
                fancy.setGridNumber(bad);
                fail("grid " + bad);
            } catch (AssertionError expected) {
            }
        }
        // every template the tiles list can be built, and shapes are the fancy range
        for (Object item : GridFragment.getAllItems()) {
            // An item's position is the grid number its tile builds, so each is passed straight to
            // `setGridNumber`.
            int n = ((com.bramerel.collage.collageimage.photocollage.item.CollageGridItem) item).getPosition();
            (n >= 256 ? new GridImagesViewFancy(app) : new GridImagesViewSimple(app)).setGridNumber(n);
        }
        // The shape list starts at the first fancy number, 256.
        assertEquals(256, GridFragment.getShapeTemplateItems().get(0).getPosition());
    }

    // --- helpers

    /** The device's media store: every insert gets a new row uri. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Starts at 0, so the first insert gets row id 1.
         */
        private int rows;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Pre-increment gives ids 1, 2, 3 and so on, so every save receives a distinct uri.
            return ContentUris.withAppendedId(uri, ++rows);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // No query results are served; only inserts are needed by the save.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the JPEG type.
            return "image/jpeg";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed, so 0 rows are reported.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change no rows and report 0.
            return 0;
        }
    }

    private MyCollageMainActivity openEditor(String type) {
        // Registered before the activity is built, so the save's media-store insert resolves to
        // this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(app, MyCollageMainActivity.class).putExtra("Home_Collage_Type", type);
        // `setup` runs create, start, resume and visible, so the views can be clicked at once.
        controller = Robolectric.buildActivity(MyCollageMainActivity.class, intent).setup();
        MyCollageMainActivity act = controller.get();
        idle();
        return act;
    }

    /** Taps the layout at adapter position on the layout page; returns the picker's intent (188). */
    private Intent chooseLayout(MyCollageMainActivity act, int position) throws InterruptedException {
        Thread.sleep(850);   // the picker ignores a call within 800 ms (wall clock) of the last one
        RecyclerView list = act.findViewById(R.id.recyclerViewGrid);
        // Scrolling first makes the list bind a view holder for the position; otherwise the lookup
        // below returns null.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.viewItemParent).performClick();
        ShadowActivity.IntentForResult next = shadowOf(act).getNextStartedActivityForResult();
        // Layout picks always open the photo picker with request code 188.
        assertEquals(188, next.requestCode);
        return next.intent;
    }

    /**
     * A colour of -1 leaves that slot without a photo, so the picked list can be shorter than the
     * colours.
     */
    private void pickLayoutAndPhotos(MyCollageMainActivity act, int position, int... colors) throws Exception {
        Intent picker = chooseLayout(act, position);
        List<LocalMedia> picked = new ArrayList<>();
        for (int i = 0; i < colors.length; i++) {
            if (colors[i] == -1) continue;
            LocalMedia media = new LocalMedia();
            media.setPath(photo("p" + i + ".png", colors[i]).getPath());
            picked.add(media);
        }
        shadowOf(act).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Polls until `WorkSpace.images` slots 0 through `picked.size() - 1` hold decoded bitmaps.
        waitFor(() -> {
            for (int i = 0; i < picked.size(); i++) if (WorkSpace.images[i] == null) return false;
            return true;
        });
        // An OK pick closes the layout page.
        assertNull(WorkSpace.currentFragment);
    }

    private Bitmap saveAndOpenResult(MyCollageMainActivity act) throws Exception {
        File dir = AppUtils.getInstance().getSaveDirectory();
        // The save directory's names before the click let the new JPEG be found by difference
        // afterwards.
        List<String> before = new ArrayList<>();
        File[] old = dir.listFiles();
        if (old != null) for (File f : old) before.add(f.getName());
        act.findViewById(R.id.imageViewSave).performClick();
        idle();
        ShadowActivity.IntentForResult result = shadowOf(act).getNextStartedActivityForResult();
        assertNotNull(result);
        assertEquals(19998, result.requestCode);
        assertEquals(MyPhotoEditorActivity.class.getName(), result.intent.getComponent().getClassName());
        // Building the result screen from the intent checks that it accepts it and does not finish
        // at once.
        assertFalse(Robolectric.buildActivity(MyPhotoEditorActivity.class, result.intent).setup().get().isFinishing());
        File[] jpegs = dir.listFiles((d, name) -> name.endsWith(".jpg") && !before.contains(name));
        // Exactly one new .jpg must appear per save.
        assertEquals(1, jpegs.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(jpegs[0].toPath());
        assertEquals(0xFF, jpeg[0] & 0xFF);   // a JPEG: FF D8
        assertEquals(0xD8, jpeg[1] & 0xFF);
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(saved);
        return saved;
    }

    private File photo(String name, int color) throws Exception {
        // A 60×60 opaque, single-colour image; PNG is lossless, so a decoded pixel matches the
        // colour exactly.
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point and time form a tap with no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void idle() {
        // Moves the paused main-looper clock forward 20 ms and runs whatever falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Glide decodes off the main thread: idle until the condition holds. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 200 rounds of a 20 ms real sleep plus a looper step, about 4 s, before giving
        // up.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static void assertRect(RectF expected, RectF actual) {
        // Sums the four edge differences, so one edge off by 0.02 already fails; the message shows
        // the expected rect.
        assertEquals(expected.toString(), 0, Math.abs(expected.left - actual.left) + Math.abs(expected.top - actual.top)
                + Math.abs(expected.right - actual.right) + Math.abs(expected.bottom - actual.bottom), 0.01);
    }

    private static void assertNear(int expected, int actual) {
        // Sums the RGB channel differences and ignores alpha; for example, expected FF0000 against
        // F01008 gives 15 + 16 + 8 = 39, which passes under 60.
        int d = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        assertTrue(String.format("expected %08X got %08X", expected, actual), d < 60);
    }
}
