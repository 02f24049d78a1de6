/*
 * Drives the background bar of a free-collage surface with three menus: frame, colour and pattern.
 * Every menu first closes open operations, then shows its control after the menu-hide animation
 * ends. The chosen frame is kept in `currentOperation` and its index is saved under
 * "PREF_FREE_COLLAGE_BG_FRAME". Colour and pattern share the int under
 * "PREF_FREE_COLLAGE_BG_COLOR": a pattern is its index plus 0x01000000, a colour its low 24 bits.
 * `randomizeBackground` and `restoreBackground` set the same two surface states, background value
 * and frame, without going through the menus.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Color;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.CollageEditorFGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PartFBorderHelper extends PartHelper {
    protected List<IOperation> patterns;
    /**
     * Loaded from the activity in the constructor. `currentOperation` always holds one of its
     * entries and is what the frame menu highlights and what `restoreBackground` reapplies.
     */
    protected List<IOperation> frames;
    protected IOperation currentOperation;

    protected CollageEditorFGLSV fEditorGlsv;

    public PartFBorderHelper(EditorBaseActivityHolder holder, CollageEditorFGLSV editorGlsv) {
        super(holder, editorGlsv);
        fEditorGlsv = editorGlsv;
        patterns = HelperUtils.createPatterns(0);
        frames = HelperUtils.loadFrames(activity);
        // The saved int is used directly as a list position; the literal is the position taken
        // when nothing has been saved yet.
        currentOperation = frames.get(CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_FRAME", 35));
    }

    @Override
    protected void onMenuClick(int operationIndex) {
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        closeOperations();

        switch (selectedMenu.getOrder()) {
            case 2:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        displayedItems = frames;
                        // Highlights the current frame in the list; `indexOf` gives -1 if
                        // `currentOperation` is not an element of `frames`.
                        selectedIndex = frames.indexOf(currentOperation);
                        showOperations(2);
                    }
                });
                break;

            case 503:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The saved value is read when the animation ends, so the picker opens on
                        // the latest stored colour.
                        int color = CfManager.getInstance().getInt(
                                "PREF_FREE_COLLAGE_BG_COLOR", 0x01000010);
                        showColorPicker(color);
                    }
                });
                break;

            case 502:
                hideMenus(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        displayedItems = patterns;
                        showOperations(502);
                    }
                });
                break;
        }
    }

    @Override
    protected void onOperationClick(int index) {
        this.selectedIndex = index;
        refreshOperations(false);
        switch (currentOperationType) {
            case 502:
                // values from 0x01000000 up select a pattern instead of a plain colour
                int color = index + 0x01000000;
                // Pattern index 7, for example, is saved and applied as 0x01000007.
                CfManager.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", color);
                fEditorGlsv.applyOperation(color);
                break;
            case 2:
                // Updates the field, the saved index and the surface together, so a later frame
                // menu or `restoreBackground` shows the same frame.
                currentOperation = frames.get(index);
                CfManager.getInstance().putInt("PREF_FREE_COLLAGE_BG_FRAME", index);
                fEditorGlsv.setBgOperation(new IOperation[]{currentOperation});
                break;
        }
    }

    @Override
    protected void onColorChanged(int color) {
        // `+` binds before `&`, so both calls use `color & 0xFFFFFF`: 0xFF445566 is stored and
        // applied as 0x445566.
        CfManager.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", 0x00000000 + color & 0xFFFFFF);
        fEditorGlsv.applyOperation(0x00000000 + color & 0xFFFFFF);
    }

    @Override
    protected List createMenus() {
        List<IMenu> menuArrayList = new ArrayList<>();
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_frame), "thumbs/menus/menu_frame.png",
                null, 2));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_color), "thumbs/menus/menu_color.png",
                null, 503));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_common_pattern), "thumbs/menus/menu_pattern.png",
                null, 502));
        return menuArrayList;
    }

    public void randomizeBackground() {
        // `(int)(Math.random() * 2)` is 0 or 1, giving an even split; the true branch picks a
        // pattern and the false branch a colour.
        boolean randomizeFrame = ((int) (Math.random() * 2) == 1);
        int rndColor = 0;
        if (randomizeFrame) {
            // The random index is below `patterns.size()`, so the value falls within the pattern
            // range: with 20 patterns it lies between 0x01000000 and 0x01000013.
            rndColor = 0x01000000 + (int) (Math.random() * patterns.size());
        } else {
            Random generator = new Random();
            // Builds an opaque random RGB and then masks off alpha, leaving a value below
            // 0x01000000 that is read as a plain colour.
            rndColor = 0xFFFFFF & Color.argb(0xFF, generator.nextInt(256), generator.nextInt(256), generator.nextInt(256)) + 0x00000000;
        }
        // Saved so that `restoreBackground` reapplies this colour or pattern.
        CfManager.getInstance().putInt("PREF_FREE_COLLAGE_BG_COLOR", rndColor);
        fEditorGlsv.applyOperation(rndColor);

        // The frame is drawn independently of the colour branch and is kept only in
        // `currentOperation`, not under "PREF_FREE_COLLAGE_BG_FRAME".
        currentOperation = pickRandomOperation(new List[]{frames});
        fEditorGlsv.setBgOperation(new IOperation[]{currentOperation});
    }

    public void restoreBackground() {
        // Reapplies the saved colour or pattern and the frame held in `currentOperation`.
        int rndColor = CfManager.getInstance().getInt("PREF_FREE_COLLAGE_BG_COLOR", 16777232);
        fEditorGlsv.applyOperation(rndColor);

        fEditorGlsv.setBgOperation(new IOperation[]{currentOperation});
    }
}
