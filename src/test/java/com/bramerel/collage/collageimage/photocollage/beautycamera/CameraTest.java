/*
 * Robolectric tests for the beauty camera and its preview screen. openCamera starts the camera
 * through CameraBeautyActivity.launch, and the strip and slider tests read their choices back from
 * SharePreferenceMgr. capture hands a solid 8x6 frame straight to the activity's streamer, clicks
 * capture and returns the preview intent. That intent's JSON "config" extra names the JPEG, which
 * capturedFile reads back. The save, edit and cancel tests each build CameraPreviewActivity from
 * that same intent.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyPhotoEditorBaseActivity;
import com.draviria.ui.model.SharePreferenceMgr;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {

    @Before
    public void grantCamera() {
        // Every test opens the camera screen, so the CAMERA permission is granted on the shadow
        // application before each one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The home tile's call, then the screen it starts. */
    private CameraBeautyActivity openCamera() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        CameraBeautyActivity.launch(home);
        // launch must target exactly CameraBeautyActivity, and the recorded intent then builds the
        // real screen, so any extras launch adds reach it.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraBeautyActivity.class.getName(), intent.getComponent().getClassName());
        CameraBeautyActivity camera = Robolectric.buildActivity(CameraBeautyActivity.class, intent).setup().get();
        // Main-looper work posted during setup runs before the caller touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /** Captures a 8x6 camera frame and returns the intent that opens the preview. */
    private Intent capture() {
        CameraBeautyActivity camera = openCamera();
        Bitmap frame = Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.rgb(150, 100, 80));
        // Giving mStreamer a frame directly means the capture button has something to save without
        // camera hardware.
        camera.mStreamer.onCameraFrame(frame);
        camera.findViewById(R.id.btn_capture).performClick();
        Intent preview = shadowOf(camera).getNextStartedActivity();
        assertEquals(CameraPreviewActivity.class.getName(), preview.getComponent().getClassName());
        return preview;
    }

    private static File capturedFile(Intent preview) {
        // The config extra is BundleDataConfig serialised as JSON; only its filePath is used.
        return new File(new Gson().fromJson(preview.getStringExtra("config"), CameraPreviewActivity.BundleDataConfig.class).filePath);
    }

    @Test
    public void beautyStripHasTwelveEntriesAndStoresThePick() {
        CameraBeautyActivity camera = openCamera();
        RecyclerView strip = camera.findViewById(R.id.beauty_effect_list);
        // The strip has twelve entries, and clicking adapter position 4 must store 4 as the beauty
        // position.
        assertEquals(12, strip.getAdapter().getItemCount());

        strip.findViewHolderForAdapterPosition(4).itemView.performClick();

        assertEquals(4, SharePreferenceMgr.getInstance().getBeautyPosition());
    }

    @Test
    public void customSliderStoresItsRatio() {
        CameraBeautyActivity camera = openCamera();
        ((RadioButton) camera.findViewById(R.id.btn_bar_beauty_second)).performClick();
        View custom = camera.findViewById(R.id.beauty_effect_layer_second);
        assertEquals(View.VISIBLE, custom.getVisibility());

        ((SeekBar) custom.findViewById(R.id.seekbar_beauty_grind)).setProgress(30);

        // Progress 30 must be stored as the ratio 0.3, that is progress divided by 100, within
        // 0.001.
        assertEquals(0.3f, SharePreferenceMgr.getInstance().getBeautyCustomGrin(), 0.001f);
    }

    @Test
    public void captureWritesTheFrameAsJpeg() throws Exception {
        File file = capturedFile(capture());

        // The capture lands in a "Photo Collage Pro" folder at the top of external storage, named
        // by digits only with a .jpg suffix.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo Collage Pro"), file.getParentFile());
        assertTrue(file.getName().matches("\\d+\\.jpg"));
        FileInputStream in = new FileInputStream(file);
        // The bytes 0xFF 0xD8 are the JPEG start-of-image marker, so the content is JPEG and not
        // just the suffix.
        assertEquals(0xFF, in.read());
        assertEquals(0xD8, in.read());
        in.close();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Decoding gives back 8x6, so the frame is saved at its own size, neither scaled nor
        // cropped.
        assertEquals(8, saved.getWidth());
        assertEquals(6, saved.getHeight());
    }

    @Test
    public void saveScansTheCaptureAndReturnsOk() {
        Intent intent = capture();
        File file = capturedFile(intent);
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.button_save_image_capture).performClick();
        // Pending main-looper work runs before the finish, result code and scan are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(preview.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(preview).getResultCode());
        // ShadowMediaScannerConnection records the scanned paths; saving must scan the file's
        // absolute path and keep the file.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(file.getAbsolutePath()));
        assertTrue(file.exists());
    }

    @Test
    public void editOpensThePhotoEditorOnTheCapture() {
        Intent intent = capture();
        File file = capturedFile(intent);
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.button_editor_image).performClick();

        Intent editor = shadowOf(preview).getNextStartedActivity();
        assertEquals(MyPhotoEditorBaseActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the capture as element 0 of an INTENT_FILES array.
        assertEquals(file, ((Object[]) editor.getSerializableExtra("INTENT_FILES"))[0]);
    }

    @Test
    public void cancelDeletesTheCapture() {
        Intent intent = capture();
        File file = capturedFile(intent);
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();

        preview.findViewById(R.id.button_cancel_collage_image).performClick();

        // Cancel removes the captured file as well as closing the preview.
        assertFalse(file.exists());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void previewWithoutConfigFinishes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraPreviewActivity.class);
        // An unrelated extra makes the intent carry extras while still lacking "config".
        intent.putExtra("other", 1);

        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, intent).setup().get();

        assertTrue(preview.isFinishing());
    }
}
