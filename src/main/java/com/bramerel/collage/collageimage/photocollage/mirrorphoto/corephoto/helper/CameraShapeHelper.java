/*
 * Keeps the camera's current shape overlay and lets the user browse and pick one by category. The
 * constructor builds five shape lists, then restores the last choice from the saved
 * "PREF_SHAPE_ID" preference. onItemSelected and randomizeEffects write that same preference in
 * the same type * 1000 + index form. Picking a shape runs through onClick, which opens the
 * category menu, then applyOption, which swaps the shown list and records shapeType once the
 * animation ends, then onItemSelected. applyOperations hands the surface the effect, the chosen
 * shape and the frame together.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.ShapeCameraGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect.NoEffect;

import java.util.List;

public class CameraShapeHelper extends CameraBaseHelper {
    protected IOperation shapeOperation;

    protected int shapeType;

    protected List basicShapes;
    protected List heartShapes;
    protected List flowerShapes;
    protected List socialShapes;
    protected List animalShapes;

    public CameraShapeHelper(CameraBaseActivity activity) {
        super(activity);

        mirrored = false;

        basicShapes = HelperUtils.createShapes("basic/", "basic/", 20, 7, true);
        heartShapes = HelperUtils.createShapes("hearts/", "hearts/", 20, 7, true);
        flowerShapes = HelperUtils.createShapes("flowers/", "flowers/", 20, 7, true);
        socialShapes = HelperUtils.createShapes("social/", "social/", 7, 7, true);
        animalShapes = HelperUtils.createShapes("animals/", "animals/", 20, 7, true);

        // Runs only after all five lists exist, since it indexes into them and falls back to
        // basicShapes.
        restoreShape();
    }

    /**
     * Turns the saved preference back into a shape, using the same type numbering as applyOption:
     * 0 basic, 1 hearts, 2 social, 3 animals, and anything else flowers.
     */
    private void restoreShape() {
        // Stored value is shapeType * 1000 + index within that type
        int shapePrefValue = CfManager.getInstance().getInt("PREF_SHAPE_ID", 0);

        // For example, 3005 gives type 3 (animals) and index 5, while the default 0 gives the
        // first basic shape.
        int shapeType = shapePrefValue / 1000;
        int shapeIdForType = shapePrefValue % 1000;

        List shapes;

        switch (shapeType) {
            case 0:
                shapes = basicShapes;
                break;
            case 1:
                shapes = heartShapes;
                break;
            case 2:
                shapes = socialShapes;
                break;
            case 3:
                shapes = animalShapes;
                break;

            default:
                shapes = flowerShapes;
                break;
        }

        // An index past the end of the chosen list leaves shapeOperation unassigned, so the first
        // basic shape below is used instead.
        if (shapes != null && shapes.size() > shapeIdForType) {
            shapeOperation = (IOperation) shapes.get(shapeIdForType);
        }

        if (shapeOperation == null) {
            shapeOperation = (IOperation) basicShapes.get(0);
        }
    }

    @Override
    public void applyOperations() {
        // A NoEffect is swapped for the entry at index 1 of effectList, so the shape is never
        // drawn with a NoEffect in the effect slot.
        if (effectOperation instanceof NoEffect) {
            effectOperation = (IOperation) effectList.get(1);
        }

        // The surface receives the three operations in this order: effect, shape, frame.
        surface.setOperation(new IOperation[]{effectOperation, shapeOperation, frameOperation});
    }

    @Override
    protected void applyOption(final int option) {
        // Mode 201 is the shape-category menu opened by onClick. The list shown changes at once,
        // but shapeType changes only after the animation ends, and an option outside 0 to 4 keeps
        // the current items. super.applyOption still runs in every mode.
        if (mode == 201) {
            switch (option) {
                case 0:
                    items = basicShapes;
                    break;

                case 1:
                    items = heartShapes;
                    break;

                case 2:
                    items = socialShapes;
                    break;

                case 3:
                    items = animalShapes;
                    break;

                case 4:
                    items = flowerShapes;
                    break;
            }

            animateThen(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    shapeType = option;
                    refreshMenu(201);
                }
            });
        }

        super.applyOption(option);
    }

    @Override
    protected void onItemSelected(int position) {
        if (mode == 201) {
            // position indexes the list set by applyOption, and shapeType must name that same list
            // for the saved value to restore it; for example, hearts (1) at position 4 stores
            // 1004.
            shapeOperation = (IOperation) items.get(position);

            int prefValue = shapeType * 1000 + position;
            CfManager.getInstance().putInt("PREF_SHAPE_ID", prefValue);
        }

        super.onItemSelected(position);
    }

    @Override
    public void onClick(final int id) {
        // The r1 button opens the shape-category menu (mode 201) with the first category selected,
        // after the running animation finishes; every other id goes to the base class.
        if (id == R.id.camera_r1_btn) {
            animateThen(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    menuItems = activity.getResources().getStringArray(R.array.shapeTypesMenuList);
                    selectedIndex = 0;
                    openMenu(201);
                }
            });
        } else {
            super.onClick(id);
        }
    }

    @Override
    protected void createSurface() {
        // Builds the shape-drawing surface and stores it in surface directly.
        surface = new ShapeCameraGLSV(activity, this);
    }

    @Override
    public void randomizeEffects() {
        dismissPopup();

        // Math.random() * 5 truncates to 0..4, the same numbering restoreShape decodes; this local
        // shadows the shapeType field, which is left unchanged.
        int shapeType = (int) (Math.random() * 5);

        List shapes;

        switch (shapeType) {
            case 0:
                shapes = basicShapes;
                break;
            case 1:
                shapes = heartShapes;
                break;
            case 2:
                shapes = socialShapes;
                break;
            case 3:
                shapes = animalShapes;
                break;

            default:
                shapes = flowerShapes;
                break;
        }

        if (shapes != null && shapes.size() > 0) {
            // Picks an index in 0..size-1 and saves it in the type * 1000 + index form, so the
            // random shape is restored next time.
            int shapeIdForType = (int) (Math.random() * shapes.size());
            shapeOperation = (IOperation) shapes.get(shapeIdForType);

            CfManager.getInstance().putInt("PREF_SHAPE_ID", shapeType * 1000 + shapeIdForType);
        }

        super.randomizeEffects();
    }
}
