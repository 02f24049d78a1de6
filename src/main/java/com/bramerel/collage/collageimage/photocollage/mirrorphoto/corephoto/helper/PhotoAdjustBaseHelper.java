/*
 * Lets the user adjust contrast, brightness, saturation, vignette and a per-channel RGB shift on
 * images drawn by an AdjustBaseGLSV surface. createMenus builds the adjustment menu, each entry
 * tagged with an order code, and onMenuSelected uses that code to open a control once the menu bar
 * has finished hiding. Single sliders return their value through setSplit, which picks the
 * property from currentMenu, while the RGB panel has its own listener. Both paths write to the
 * surface and then call updateAdjustments. onReady loads the image files into the surface only
 * once, and onCleared fits the surface layout to the first image's aspect ratio.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.AdjustBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdjustBaseHelper extends PhotoEditorBaseHelper {

    public PhotoAdjustBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
    }

    private void addRgbShiftView() {
        // The order code is set before the panel is built, so currentMenu already names the RGB
        // option while the panel is open.
        currentMenu = 107;

        View inflate = activity.getLayoutInflater().inflate(R.layout.part_operations_rgbshift_range, null);
        // -1 is MATCH_PARENT, so the panel fills the container in both directions.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, 0, 0, 0);
        inflate.setBackgroundDrawable(background);
        inflate.setPadding(18, 18, 18, 18);
        container.addView(inflate, layoutParams);
        optionView = inflate;

        SeekBar seekBar1 = (SeekBar) inflate.findViewById(R.id.redshift_operation_sb);
        SeekBar seekBar2 = (SeekBar) inflate.findViewById(R.id.greenshift_operation_sb);
        SeekBar seekBar3 = (SeekBar) inflate.findViewById(R.id.blueshift_operation_sb);

        float redShift = ((AdjustBaseGLSV) glsv).getRedShift();
        float greenShift = ((AdjustBaseGLSV) glsv).getGreenShift();
        float blueShift = ((AdjustBaseGLSV) glsv).getBlueShift();

        // Maps a shift from -1..1 to progress 0..100 by reversing the listener's formula, for
        // example -1 → 0, 0 → 50 and 0.5 → 75. The listeners are attached only after all three
        // bars are set, so this initial sync does not write values back to the surface.
        seekBar1.setProgress((int) (((redShift + 1.0f) / 2.0f) * 100.0f));
        seekBar2.setProgress((int) (((greenShift + 1.0f) / 2.0f) * 100.0f));
        seekBar3.setProgress((int) (((blueShift + 1.0f) / 2.0f) * 100.0f));

        seekBar1.setOnSeekBarChangeListener(shiftListener);
        seekBar2.setOnSeekBarChangeListener(shiftListener);
        seekBar3.setOnSeekBarChangeListener(shiftListener);
    }

    /**
     * One listener serves all three bars and tells them apart by view id. Each change updates only
     * that channel and then refreshes the surface.
     */
    private SeekBar.OnSeekBarChangeListener shiftListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
            int id = seekBar.getId();
            // maps progress 0..100 to a shift of -1..1
            float v = i / 100.0f;
            // For example, progress 75 gives v = 0.75 and v1 = 0.5, and progress 50 gives a shift
            // of 0.
            float v1 = (2.0f * v) - 1.0f;
            if (id == R.id.redshift_operation_sb) {
                ((AdjustBaseGLSV) glsv).setRedShift(v1);
            } else if (id == R.id.greenshift_operation_sb) {
                ((AdjustBaseGLSV) glsv).setGreenShift(v1);
            } else if (id == R.id.blueshift_operation_sb) {
                ((AdjustBaseGLSV) glsv).setBlueShift(v1);
            }
            ((AdjustBaseGLSV) glsv).updateAdjustments();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    /**
     * Closes any open control and returns every adjustment to its reset state. Any exception
     * thrown here is swallowed, so a failure leaves the current state as it is.
     */
    public void refreshAdjustment() {
        try {
            hideOptionView();
            ((AdjustBaseGLSV) glsv).resetAdjustments();
            ((AdjustBaseGLSV) glsv).updateAdjustments();
        } catch (Exception ex) {

        }
    }

    @Override
    protected List createMenus() {
        // The order codes passed here are the same values that onMenuSelected and setSplit switch
        // on.
        List<IMenu> adjMenus = new ArrayList<IMenu>();
        adjMenus.add(new Menu(activity.getString(R.string.editor_adjust_contrast), "thumbs/menus/adjust_contrast.png", null, 101));
        adjMenus.add(new Menu(activity.getString(R.string.editor_adjust_brightness), "thumbs/menus/adjust_brightness.png", null, 102));
        adjMenus.add(new Menu(activity.getString(R.string.editor_adjust_saturation), "thumbs/menus/adjust_saturation.png", null, 103));
        adjMenus.add(new Menu(activity.getString(R.string.editor_adjust_vignette), "thumbs/menus/adjust_vignette.png", null, 106));
        adjMenus.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/adjust_rgb.png", null, 107));
        return adjMenus;
    }

    @Override
    protected void createGlsv(EditorBaseGLSV glsv) {
        // Uses the supplied surface, or creates one. The casts throughout this class require the
        // supplied surface to be an AdjustBaseGLSV, otherwise they throw ClassCastException.
        this.glsv = glsv != null ? glsv : new AdjustBaseGLSV(activity, this);
    }

    @Override
    public void onCleared() {
        // Falls back to a square ratio when there are no files or when the first file reports a
        // zero width or height.
        float imageAspectend = 1.0f;
        if (imageFiles != null && imageFiles.size() > 0) {
            File file = (File) imageFiles.get(0);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the image header for its dimensions, without decoding pixels. For
            // example, 4000×3000 gives a ratio of about 1.333.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            float width = options.outWidth;
            float height = options.outHeight;
            if (width != 0.0f && height != 0.0f) {
                imageAspectend = width / height;
            }
        }

        final float ratio = imageAspectend;
        // The layout change is posted to the UI thread, because Android views must be changed
        // there.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HelperUtils.adjustGlsvLayout(activity, glsv, ratio);
            }
        });
    }

    @Override
    protected void onMenuSelected(int i) {
        // Each case waits for the menu bar's hide animation to end before showing its control. An
        // unknown order code does nothing.
        switch (((IMenu) menus.get(i)).getOrder()) {
            case 102:
                hideMenuBar(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The slider shows brightness minus 0.5, and setSplit adds 0.5 back. For
                        // example, a brightness of 1.0 opens the slider at 0.5.
                        PhotoAdjustBaseHelper.this.showRangeOperation(102, R.array.adjustV, new float[]{((AdjustBaseGLSV)PhotoAdjustBaseHelper.this.glsv).getBrightness() - 0.5f});
                    }
                });
                return;
            case 101:
                hideMenuBar(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The slider shows half the contrast, and setSplit doubles it again. For
                        // example, a contrast of 1.0 opens at 0.5.
                        PhotoAdjustBaseHelper.this.showRangeOperation(101, R.array.adjustV, new float[]{((AdjustBaseGLSV) PhotoAdjustBaseHelper.this.glsv).getContrast() / 2.0f});
                    }
                });
                return;
            case 107:
                hideMenuBar(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        addRgbShiftView();
                    }
                });
                return;
            case 103:
                hideMenuBar(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoAdjustBaseHelper.this.showRangeOperation(103, R.array.adjustV, new float[]{((AdjustBaseGLSV) PhotoAdjustBaseHelper.this.glsv).getSaturation() / 2.0f});
                    }
                });
                return;
            case 106:
                hideMenuBar(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PhotoAdjustBaseHelper.this.showRangeOperation(106, R.array.adjustV, new float[]{((AdjustBaseGLSV) PhotoAdjustBaseHelper.this.glsv).getVignette()});
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void setSplit(float value) {
        // Undoes the display mapping used in onMenuSelected for the current option. Under 107 the
        // value goes to the red shift only, and vignette passes through unchanged.
        switch (currentMenu) {
            case 102:
                ((AdjustBaseGLSV) glsv).setBrightness(value + 0.5f);
                break;
            case 101:
                ((AdjustBaseGLSV) glsv).setContrast(value * 2.0f);
                break;
            case 107:
                ((AdjustBaseGLSV) glsv).setRedShift(value);
                break;
            case 103:
                ((AdjustBaseGLSV) glsv).setSaturation(value * 2.0f);
                break;
            case 106:
                ((AdjustBaseGLSV) glsv).setVignette(value);
                break;
        }
        ((AdjustBaseGLSV) glsv).updateAdjustments();
    }

    @Override
    public void onReady() {
        setupMenus();
        // filesLoaded guards against loading the images again when onReady runs more than once,
        // while the menus are set up on every call.
        if (!filesLoaded) {
            glsv.loadImages((File[]) imageFiles.toArray(new File[0]));
            filesLoaded = true;
        }
    }
}
