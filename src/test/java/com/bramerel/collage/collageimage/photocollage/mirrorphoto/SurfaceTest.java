package com.bramerel.collage.collageimage.photocollage.mirrorphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.TemplateGenerator;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.ILayout;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.collage.curve.ICurve;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.AmaroEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.IEffect;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.frame.Frame;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.MirrorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror.LRMirror;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowGLES20;
import org.robolectric.shadows.ShadowLegacyBitmap;
import org.robolectric.shadows.ShadowLegacyCanvas;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The plain-Java rules under the GL views: grid cells, the mirror's sampled window, curve-mask
 * regions and the shader a choice of effect, mirror and frame assembles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SurfaceTest.RecordingGLES20.class)
public class SurfaceTest {

    /** Keeps the shader sources, the float uniforms by name and the matrices drawn (GL itself does nothing here). */
    @Implements(GLES20.class)
    public static class RecordingGLES20 extends ShadowGLES20 {
        static final List<String> sources = new ArrayList<>();
        static final List<String> names = new ArrayList<>();
        static final Map<String, Float> floats = new HashMap<>();
        static final List<float[]> matrices = new ArrayList<>();

        /** A common GPU: 16 texture units (texts and stickers need more than 8). */
        @Implementation
        protected static void glGetIntegerv(int name, int[] params, int offset) {
            if (name == GLES20.GL_MAX_TEXTURE_IMAGE_UNITS) {
                params[offset] = 16;
            }
        }

        @Implementation
        protected static synchronized void glShaderSource(int shader, String source) {
            sources.add(source);
        }

        @Implementation
        protected static synchronized int glGetUniformLocation(int program, String name) {
            if (!names.contains(name)) {
                names.add(name);
            }
            return names.indexOf(name) + 1;
        }

        @Implementation
        protected static synchronized void glUniform1f(int location, float value) {
            if (location > 0) {
                floats.put(names.get(location - 1), value);
            }
        }

        @Implementation
        protected static synchronized void glUniformMatrix4fv(int location, int count, boolean transpose, float[] value, int offset) {
            matrices.add(Arrays.copyOfRange(value, offset, offset + 16));
        }
    }

    /** Legacy graphics copies only 4-byte pixels out; a curve mask (ALPHA_8) gives its alpha bytes. */
    @Implements(Bitmap.class)
    public static class Alpha8Bitmap extends ShadowLegacyBitmap {
        @Implementation
        protected void copyPixelsToBuffer(Buffer dst) {
            if (getConfig() != Bitmap.Config.ALPHA_8) {
                super.copyPixelsToBuffer(dst);
                return;
            }
            for (int y = 0; y < getHeight(); y++) {
                for (int x = 0; x < getWidth(); x++) {
                    ((ByteBuffer) dst).put((byte) (getPixel(x, y) >>> 24));
                }
            }
        }
    }

    @Test
    public void gridCellsKeepTheBorderAndAnswerTouchesFromTheTop() {
        // Three photos, template 2: one wide cell over two halves.
        ILayout grid = (ILayout) TemplateGenerator.generate(3).get(2);
        grid.setBorderWidth(0.1f);
        grid.updateRects();
        assertEquals(3, grid.getCount());
        // left/top from the bottom-left in view fractions; right/bottom are width/height.
        assertRect(new RectF(0.1f, 0.55f, 0.8f, 0.35f), grid.getRect(0));
        assertRect(new RectF(0.1f, 0.1f, 0.35f, 0.35f), grid.getRect(1));
        assertRect(new RectF(0.55f, 0.1f, 0.35f, 0.35f), grid.getRect(2));
        assertEquals(0, grid.findIndex(0.5f, 0.2f));
        assertEquals(2, grid.findIndex(0.75f, 0.8f));
        assertEquals(-1, grid.findIndex(0.5f, 0.5f));
        assertEquals(-1, grid.findIndex(0.05f, 0.8f));
    }

    private static void assertRect(RectF expected, RectF actual) {
        assertEquals(expected.left, actual.left, 1e-5);
        assertEquals(expected.top, actual.top, 1e-5);
        assertEquals(expected.right, actual.right, 1e-5);
        assertEquals(expected.bottom, actual.bottom, 1e-5);
    }

    @Test
    public void curveMaskPaintsEachRegionWithItsIndexThenBordersWithZero() {
        // Two photos, template 2: a square with a circle in the middle, painted over it.
        ICurve curve = (ICurve) TemplateGenerator.generateCollageTemplates(2).get(2);
        assertEquals(2, curve.getNumOfImages());
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ALPHA_8));
        curve.setSize(100, 100);
        curve.setBorderWidth(0.02f);
        curve.draw(canvas);
        // The views read region = mask byte - 1 (CollageEditorSGLSV) and keep alpha >= i/256 per
        // stencil pass, so the fills must carry alpha 1, 2 in order and replace what is below;
        // the borders come last with alpha 0 (no region).
        ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) Shadow.extract(canvas);
        assertEquals(4, drawn.getPathPaintHistoryCount());
        int[] alphas = {1, 2, 0, 0};
        Paint.Style[] styles = {Paint.Style.FILL, Paint.Style.FILL, Paint.Style.STROKE, Paint.Style.STROKE};
        for (int i = 0; i < 4; i++) {
            Paint paint = drawn.getDrawnPathPaint(i);
            assertEquals(alphas[i], paint.getColor() >>> 24);
            assertEquals(styles[i], paint.getStyle());
            assertTrue(paint.getXfermode() instanceof PorterDuffXfermode);
        }
        assertEquals(4f, drawn.getDrawnPathPaint(2).getStrokeWidth(), 1e-5);

        // The selection outline lies above every region value.
        curve.drawSelected(canvas, 1);
        assertEquals(255, drawn.getDrawnPathPaint(4).getColor() >>> 24);
    }

    @Test
    public void mirrorEditorBuildsEffectMirrorFrameShaderAndSamplesOneTile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppUtils.getOrCreate(context);
        // The image loader is a process-wide singleton that keeps the first screen it was set up
        // for (an earlier test class's); the photo is scaled to this test's screen.
        ImageLoader.getInstance().destroy();
        MyApplication.initImageLoader(context);
        File photo = new File(context.getCacheDir(), "wide.png");
        ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", photo);

        final MirrorGLSV[] view = new MirrorGLSV[1];
        MirrorGLSV glsv = view[0] = new MirrorGLSV(context, new GLSVListener() {
            @Override
            public void onReady() {
                view[0].loadImages(new File[]{photo});
            }
        });
        glsv.onSurfaceCreated(null, null);
        glsv.onSurfaceChanged(null, 400, 400);

        IEffect effect = new AmaroEffect();
        effect.setBypass(true);
        LRMirror mirror = new LRMirror();
        mirror.setEffectEnabled(true);
        glsv.setOperation(new IOperation[]{effect, mirror, new Frame("3")});
        EditorTest.drainGl(glsv);

        String shader = RecordingGLES20.sources.get(RecordingGLES20.sources.size() - 1);
        assertEquals(1, count(shader, "vec3 effect(vec3 c)"));
        int fold = shader.indexOf("if(s>0.5){s=1.0-s;}");
        int half = shader.indexOf("if(textureCoordinate.s>0.5){texel=effect(texel);}");
        int frame = shader.indexOf("texture2D(inputImageTexture1, textureCoordinate)");
        assertTrue(fold > shader.indexOf("void main()") && half > fold && frame > half);
        assertFalse(shader.contains("/*CODE*/") || shader.contains("/*DECLARATIONS*/"));

        // LR mirror: two tiles of 200x400 across a 400x400 view; the 2:1 photo covers a tile at
        // 800x400, so a tile shows a quarter of its width, centred: sX 0.375, span 2 x 0.25.
        glsv.onDrawFrame(null);
        assertEquals(0.375f, RecordingGLES20.floats.get("sX"), 1e-5);
        assertEquals(0.0f, RecordingGLES20.floats.get("sY"), 1e-5);
        assertEquals(0.5f, RecordingGLES20.floats.get("fW"), 1e-5);
        assertEquals(1.0f, RecordingGLES20.floats.get("fH"), 1e-5);

        // Dragging over empty space pans the window, which stays inside the photo (max 0.75).
        long t = SystemClock.uptimeMillis();
        glsv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        glsv.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 140, 100, 0));
        glsv.onDrawFrame(null);
        assertEquals(0.475f, RecordingGLES20.floats.get("sX"), 1e-5);
        glsv.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 380, 100, 0));
        glsv.onDrawFrame(null);
        assertEquals(0.75f, RecordingGLES20.floats.get("sX"), 1e-5);
    }

    private static int count(String text, String part) {
        int n = 0;
        for (int i = text.indexOf(part); i >= 0; i = text.indexOf(part, i + 1)) {
            n++;
        }
        return n;
    }
}
