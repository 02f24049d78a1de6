/*
 * Menus come from the shapeTypesMenuList string array, one per type. Clicking a menu remembers its
 * type and shows that type's shapes. Picking a shape stores it, gives it to the parent
 * PhotoShapeBaseHelper and reapplies the parent's operations. getOperation decodes the stored id
 * back into a shape.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoShapeBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;

import java.util.ArrayList;
import java.util.List;

/**
 * Shape choice of the shape editor, the editor twin of CameraShapeHelper: the shape types
 * (basic, hearts, social, animals, flowers) as menus, their shapes as items; the choice is kept
 * as PREF_SHAPE_ID = type * 1000 + index.
 */
public class PartShapeHelper extends PartHelper {
    private final PhotoShapeBaseHelper parent;
    private List[] shapeLists;
    private int shapeType;

    public PartShapeHelper(EditorBaseActivityHolder holder, EditorBaseGLSV editorGlsv, PhotoShapeBaseHelper parent) {
        super(holder, editorGlsv);
        this.parent = parent;
    }

    /** Lists in type order 0 basic, 1 hearts, 2 social, 3 animals, 4 flowers. */
    private List[] getShapeLists() {
        // The lists are built on first use and then shared, so every call returns the same list
        // objects.
        if (shapeLists == null) {
            shapeLists = new List[]{
                    HelperUtils.createShapes("basic/", "basic/", 20, 7, true),
                    HelperUtils.createShapes("hearts/", "hearts/", 20, 7, true),
                    HelperUtils.createShapes("social/", "social/", 7, 7, true),
                    HelperUtils.createShapes("animals/", "animals/", 20, 7, true),
                    HelperUtils.createShapes("flowers/", "flowers/", 20, 7, true)};
        }
        return shapeLists;
    }

    /** The stored shape, or the first basic one. */
    public IOperation createDefault() {
        return getOperation();
    }

    public IOperation getOperation() {
        int pref = CfManager.getInstance().getInt("PREF_SHAPE_ID", 0);
        List[] lists = getShapeLists();
        // The type is clamped to the lists that exist: a stored 7004 becomes type 4, index 4.
        int type = Math.min(Math.max(pref / 1000, 0), lists.length - 1);
        int index = pref % 1000;
        // An index past the end of its type's list falls back to the first basic shape. For
        // example, a stored 2050 does so whenever the social list is shorter than 51.
        return (IOperation) (index < lists[type].size() ? lists[type].get(index) : lists[0].get(0));
    }

    @Override
    protected List createMenus() {
        List menus = new ArrayList();
        String[] names = holder.getResources().getStringArray(R.array.shapeTypesMenuList);
        for (int i = 0; i < names.length; i++) {
            menus.add(new Menu(names[i], "thumbs/menus/menu_effect.png", null, i));
        }
        return menus;
    }

    @Override
    protected void onMenuClick(int position) {
        // shapeType is kept for onItemSelected, which encodes it into the stored id. The menu
        // position can serve as the type because the menus are added in type order.
        shapeType = position;
        items = getShapeLists()[position];
        showSubMenu(position);
    }

    @Override
    protected void onItemSelected(int position) {
        selectedIndex = position;
        // Type 3, item 12 is stored as 3012. This relies on onMenuClick having set shapeType and
        // items first.
        CfManager.getInstance().putInt("PREF_SHAPE_ID", shapeType * 1000 + position);
        parent.setShapeOperation((IOperation) items.get(position));
        parent.applyOperations();
        // The list is hidden after the parent has reapplied its operations with the new shape.
        showList(false);
    }
}
