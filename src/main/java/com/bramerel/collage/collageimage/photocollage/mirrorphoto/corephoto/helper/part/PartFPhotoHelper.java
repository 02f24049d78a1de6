/*
 * Offers per-overlay actions on a collage surface for the overlay set through `PartHelper`:
 * remove, layer up, layer down, rotate left, rotate right and size. Layer and remove actions go to
 * the surface. Rotation changes the overlay by a fixed step per tap and requests a render. Size
 * opens a seek bar whose value `onValueChanged` maps back to a uniform scale.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

public class PartFPhotoHelper extends PartHelper {
    public PartFPhotoHelper(EditorBaseActivityHolder holder, EditorBaseGLSV editorGlsv) {
        super(holder, editorGlsv);
    }

    @Override
    protected void onMenuClick(int operationIndex) {
        // Runs before every action, so an open size seek bar is closed even when another button is
        // tapped.
        closeOperations();
        IMenu selectedMenu = (IMenu) menus.get(operationIndex);
        switch (selectedMenu.getOrder()) {
            case 503:
                baseGlsv.sendToBack(overlay);
                break;

            case 502:
                baseGlsv.bringToFront(overlay);
                break;

            case 501:
                baseGlsv.removeOverlay(overlay);
                break;

            case 505:
                // Each tap adds 0.08 to the rotation; 506 subtracts the same step. A render is
                // requested because no other control is opened to trigger one.
                overlay.setRotation((float) (overlay.getRotation() + 0.08));
                baseGlsv.requestRender();
                break;

            case 506:
                overlay.setRotation((float) (overlay.getRotation() - 0.08));
                baseGlsv.requestRender();
                break;

            case 504:
                showSeekBars(504,
                        R.array.overlaySize, new float[]{(overlay.getUserScaleX() - 0.5f) / 3.0f});
                break;
        }
    }

    @Override
    protected void onValueChanged(float value) {
        // Sets X and Y to the same scale, so any earlier uneven scaling is lost: 0 gives 0.5 and 1
        // gives 3.5.
        float s = 0.5f + value * 3;
        overlay.setUserScaleX(s);
        overlay.setUserScaleY(s);
        baseGlsv.requestRender();
    }

    @Override
    protected List createMenus() {
        List<IMenu> menuArrayList = new ArrayList<>();
        menuArrayList.add(new Menu(activity.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png",
                null, 501));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_action_up), "thumbs/menus/layer_up.png",
                null, 502));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_action_down), "thumbs/menus/layer_down.png",
                null, 503));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_action_left), "thumbs/menus/menu_rotate_left.png",
                null, 506));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_action_right), "thumbs/menus/menu_rotate_right.png",
                null, 505));
        menuArrayList.add(new Menu(activity.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png",
                null, 504));
        return menuArrayList;
    }
}
