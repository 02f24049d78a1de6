/*
 * Serves as the base for the part helpers, tying a `UIHelper` bottom bar to an editor surface and
 * the overlay currently being edited. Construction builds the menu list through the overridable
 * `createMenus` and finds the operations and menus layouts. `attachOverlay` shows those menus for
 * an overlay. `dismissOverlay` first closes open operations, and only drops the overlay on a call
 * where nothing was closed.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.view.ViewGroup;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.UIHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;

import java.util.ArrayList;
import java.util.List;

public class PartHelper extends UIHelper {
    protected EditorBaseGLSV baseGlsv;
    protected Overlay overlay;

    protected List menus;

    public PartHelper(EditorBaseActivityHolder holder, EditorBaseGLSV editorGlsv) {
        super(holder);
        this.baseGlsv = editorGlsv;
        // The text and sticker parts reach the surface as glsv.
        this.glsv = editorGlsv;
        // Runs inside the constructor, before any subclass constructor body, so an override must
        // not use fields that its own constructor assigns.
        this.menus = createMenus();

        operationsLayout = (ViewGroup) holder.findViewById(R.id.operations_ll);
        menusLayout = (ViewGroup) holder.findViewById(R.id.menus_ll);
    }

    public IOperation pickRandomOperation(List[] operations) {
        IOperation operation = null;
        if (operations != null) {
            // With one list, picks a uniform index in it. With several, first picks a list and
            // then an element. Null gives null; an empty chosen list makes `get` throw.
            if (operations.length == 1) {
                List<IOperation> typeOperation = operations[0];
                operation = typeOperation.get((int) (Math.random() * operations[0].size()));
            } else {
                List<IOperation> typeOperation = operations[(int) (Math.random() * operations.length)];
                operation = typeOperation.get((int) (Math.random() * typeOperation.size()));
            }
        }
        return operation;
    }

    @Override
    protected int getBackgroundColorRes() {
        return R.color.bottomColor;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }

    public void attachOverlay(Overlay overlay) {
        this.overlay = overlay;
        // The menus become the displayed items before `showItems()` is called, so the bar lists
        // this helper's menus for the new overlay.
        this.displayedItems = menus;
        showItems();
    }

    protected List createMenus() {
        return new ArrayList();
    }

    public boolean dismissOverlay() {
        // If `closeOperations` reports true, the overlay stays attached and only the open control
        // closes. The overlay is cleared only on a call where it reports false. The operation type
        // is reset either way.
        boolean dismissed = closeOperations();
        currentOperationType = 0;
        if (!dismissed) {
            overlay = null;
        }
        return dismissed;
    }
}
