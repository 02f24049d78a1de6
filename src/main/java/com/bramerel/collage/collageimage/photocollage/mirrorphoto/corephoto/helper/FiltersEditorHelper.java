/*
 * Edits a photo by applying a single filter effect chosen from a horizontal strip of items.
 * createMenus makes items the very same list as effectOperations, so changes through either name
 * affect both. onMenuSelected and randomizeEffects set the selected effect and its index;
 * highlightSelected then marks the matching child view, and applyOperations sends that effect
 * alone to glsv.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.graphics.Color;
import android.graphics.Point;
import android.view.Display;
import android.view.View;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;

import java.util.List;

public class FiltersEditorHelper extends PhotoEditorBaseHelper {


    public FiltersEditorHelper(EditorBaseActivityHolder activityHolder) {
        super(activityHolder);
    }

    @Override
    public void onReady() {
        super.onReady();
        List effects = createMenus();

        // Because items is effectOperations here, the removal shortens both. If items holds more
        // entries than a freshly built effect list, the entry at effects.size() - 2 is removed;
        // for example, 10 effects and 11 items removes index 8.
        if (items.size() > effects.size()) {
            items.remove(effects.size() - 2);
        }
    }

    @Override
    protected void highlightSelected(boolean scroll) {
        if (itemContainer != null) {
            // Clears every child, then colours only the selected one; a selectedIndex of -1 or out
            // of range finds no child, so none is highlighted.
            for (int i = 0; i < items.size(); i++) {
                View v = itemContainer.getChildAt(i);

                if (v != null) {
                    v.setBackgroundColor(Color.TRANSPARENT);
                }
            }

            View v = itemContainer.getChildAt(selectedIndex);

            if (v != null) {
                if (scroll) {
                    int toX = v.getLeft();
                    int verticalScrollOffset = v.getTop();
                    Display display = activity.getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    // Centres the child on screen: a 200 px child at left 1500 on a 1080 px screen
                    // scrolls to x = 1500 - 440 = 1060.
                    int horizontalScrollOffset = (size.x - v.getWidth()) / 2;
                    scrollView.scrollTo(toX - horizontalScrollOffset, verticalScrollOffset);
                }
                v.setBackgroundColor(activity.getResources().getColor(getTopColor()));
            }

        }
    }

    @Override
    protected void onMenuSelected(int index) {
        // An index past the end of effectOperations is ignored.
        if (index < effectOperations.size()) {
            selectedEffect = (IOperation) effectOperations.get(index);
            selectedIndex = index;

            highlightSelected(false);
            applyOperations();
        }
    }

    @Override
    protected List createMenus() {
        items = effectOperations;
        return HelperUtils.createEffects(false);
    }

    @Override
    public void randomizeEffects() {
        super.randomizeEffects();
        // indexOf gives -1 if selectedEffect is not in the list.
        selectedIndex = effectOperations.indexOf(selectedEffect);
        highlightSelected(true);
    }

    @Override
    protected void applyOperations() {
        // Only the selected effect is drawn; no shape or frame operation is added.
        glsv.setOperation(new IOperation[]{selectedEffect});
    }
}
