/*
 * Configures a blend editor in which one image is repeated, mirrored or merged by a chosen blender
 * and then passed through the selected effect and frame. The constructor builds a fixed list of
 * blenders and picks the saved one from preferences. The blender menu (order 101) swaps the shared
 * operations list for that list, and choosing an entry records it in currentBlender. That option's
 * panel stacks two sliders, for split and blur, above the extra view. applyOperations sends
 * blender, effect and frame to the surface in that order, and onReady may insert a text menu
 * before applying them.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.BlenderEditorGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderMerge;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRC2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRR2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatLR2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender.BlenderRepeatUD2;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PhotoBlenderBaseHelper extends PhotoEditorBaseHelper {

    private List blenders;
    private IOperation currentBlender;
    /**
     * Both sliders share this listener. Split is progress/100, so 40 → 0.4, and blur is
     * progress/200, so 40 → 0.2. Each change requests a redraw.
     */
    private SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            int id = seekBar.getId();
            if (id == R.id.operation_sb1) {
                float splitV = progress / 100.0f;
                PhotoBlenderBaseHelper.this.glsv.setSplitV(splitV);
                PhotoBlenderBaseHelper.this.glsv.requestRender();
            }

            if (id == R.id.operation_sb2) {
                float blurV = progress / 200.0f;
                ((BlenderEditorGLSV) PhotoBlenderBaseHelper.this.glsv).setBlurV(blurV);
                PhotoBlenderBaseHelper.this.glsv.requestRender();
            }

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };

    public PhotoBlenderBaseHelper(EditorBaseActivityHolder photoEditorActivity) {
        super(photoEditorActivity);
        blenders = createBlenders();
        // The stored index is used only when it is below the list size, otherwise index 1
        // (BlenderRepeatUD2) is used. For example, a stored 7 with five blenders falls back to 1.
        int intValue = CfManager.getInstance().getInt("PREF_BLENDER_ID", 1);
        currentBlender = (IOperation) blenders.get(intValue < blenders.size() ? intValue : 1);
        blendVisible = false;
        blendEnabled = false;
    }

    private View createBlendControls() {
        View inflate = activity.getLayoutInflater().inflate(R.layout.part_operations_double_range, null);
        SeekBar seekBar1 = (SeekBar) inflate.findViewById(R.id.operation_sb1);
        SeekBar seekBar2 = (SeekBar) inflate.findViewById(R.id.operation_sb2);
        // These are the inverses of the listener's mapping, and the listeners are attached after
        // the initial progress is set.
        seekBar1.setProgress((int) (glsv.getSplitV() * 100.0f));
        seekBar2.setProgress((int) (((BlenderEditorGLSV) glsv).getBlurV() * 200.0f));
        seekBar1.setOnSeekBarChangeListener(progressListener);
        seekBar2.setOnSeekBarChangeListener(progressListener);
        return inflate;
    }

    private List createBlenders() {
        // The position in this list is the value the preference index refers to, so reordering
        // changes which blender a saved index selects.
        List blenders = new ArrayList();
        blenders.add(new BlenderRepeatLR2());
        blenders.add(new BlenderRepeatUD2());
        blenders.add(new BlenderRC2());
        blenders.add(new BlenderRR2());
        blenders.add(new BlenderMerge());
        return blenders;
    }

    @Override
    protected List createMenus() {
        List menuList = new ArrayList();
        menuList.add(new Menu(activity.getString(R.string.editor_blender_name), "thumbs/menus/menu_blender.png", null, 101));
        menuList.add(new Menu(activity.getString(R.string.editor_common_effect), "thumbs/menus/menu_effect.png", null, 1));
        menuList.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png", null, 2));
        return menuList;
    }

    @Override
    protected View createOptionView(View view) {
        // Only the blender option gets a custom panel, with the blend controls stacked above
        // extraView. Every other option uses the base panel.
        if (currentMenu == 101) {
            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setGravity(Gravity.CENTER);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(createBlendControls(), layoutParams);
            linearLayout.addView(extraView, layoutParams);
            linearLayout.setBackgroundDrawable(background);
            linearLayout.setPadding(10, 20, 10, 10);
            return linearLayout;
        } else {
            return super.createOptionView(view);
        }
    }

    @Override
    public void applyOperations() {
        // The order of the array is the order of the operation chain: blender first, then effect,
        // then frame.
        glsv.setOperation(new IOperation[]{currentBlender, selectedEffect, selectedFrame});
    }

    @Override
    protected void createGlsv(EditorBaseGLSV editorBaseGLSV) {
        glsv = editorBaseGLSV != null ? editorBaseGLSV : new BlenderEditorGLSV(activity, this);
    }

    @Override
    protected void onMenuSelected(int i) {
        if (((IMenu) menus.get(i)).getOrder() != 101) {
            super.onMenuSelected(i);
        } else {
            hideMenuBar(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animator) {
                    // Points the shared operations list at the blenders and preselects the current
                    // one before the list is shown.
                    PhotoBlenderBaseHelper.this.operations = blenders;
                    PhotoBlenderBaseHelper.this.selectedIndex = blenders.indexOf(currentBlender);
                    showOperations(101);
                }
            });
        }
    }

    @Override
    protected void onOperationSelected(int i) {
        IOperation iOperation = (IOperation) operations.get(i);
        if (currentMenu == 101) {
            // The choice is recorded before the base handling runs, so currentBlender already
            // holds it at that point.
            currentBlender = iOperation;
        }
        super.onOperationSelected(i);
    }

    @Override
    public void onReady() {
        super.onReady();
        List baseMenus = createMenus();
        // The insert happens only when menus has exactly one more entry than the base list. For
        // example, 3 base menus and 4 current menus put the text menu at index 2, making 5
        // entries, and a later onReady then skips the insert.
        if (baseMenus.size() > 0 && glsv.getMaxNumOfText() > 8 && menus.size() == baseMenus.size() + 1) {
            menus.add(baseMenus.size() - 1, new Menu(activity.getString(R.string.editor_common_text), "thumbs/menus/menu_text.png", null, 5));
            operations = menus;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    PhotoBlenderBaseHelper.this.refreshMenus();
                }
            });
        }
        // Runs on every onReady, whether or not the text menu was added.
        applyOperations();
    }
}
