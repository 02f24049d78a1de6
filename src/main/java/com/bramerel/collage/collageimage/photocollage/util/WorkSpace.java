/*
 * Static fields hold the workspace that the editor screens share, so whichever screen is in front
 * reads and writes the same values; several names point at one value or one array. prepare decides
 * which of the screens' overlay layouts and grid views is live. resetSelection and reset build on
 * prepare to clear the current selection.
 */
package com.bramerel.collage.collageimage.photocollage.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesView;
import com.bramerel.collage.collageimage.photocollage.classes.StickerImageView;

/**
 * Shared state of the collage workspace and the app's fixed keys and links.
 */
public class WorkSpace {
    // Stored server config: APIServiceWrapper.fetchConfig writes under L, MyApplication.loadConfig
    // reads CONFIG_DATA_KEY and the home screen checks PREF_CONFIG_JSON; all name one key.
    public static final String CONFIG_DATA_KEY = "config_data_json";
    public static final String L = CONFIG_DATA_KEY;
    public static final String PREF_CONFIG_JSON = CONFIG_DATA_KEY;
    public static final String PREF_CONFIG_APP = "config_app";
    public static final String POLICY_URL = "https://example.com/privacy-policy";
    public static final String CONTACT_URL = "https://example.com/contact";
    public static final String SUPPORT_EMAIL = "support@example.com";

    // The screen that owns the workspace now (collage, blender, overlay, cake, sticker helper).
    public static Activity activity;
    public static Fragment currentFragment;
    public static Fragment fragment;
    public static int screenWidth, screenHeight;
    public static boolean keyboardVisible;

    // Collage editor state.
    public static GridImagesView gridImagesView;
    public static GridImagesView gridView;
    public static int collageSize, collageWidth, collageHeight, gridNumber, gridIndex;
    public static int selectedBorderId = -1, selectedBackgroundId = -1, selectedId = -1;
    public static int backgroundColorId, backgroundImageId = -1, borderId = -1;
    public static int selectedRatio, selectedFrame = -1, selectedBackgroundImage = -1;
    public static float cornerRadius, shadowSize, lineThickness = 0.02f;
    public static Bitmap addImageBitmap;
    /**
     * Both arrays have 12 slots, so valid indexes run from 0 to 11 and a larger index throws.
     */
    public static Bitmap[] images = new Bitmap[12];
    public static Uri[] imageUris = new Uri[12];
    public static TextView editingText;
    public static Object selectedItem;
    public static StickerImageView selectedSticker;

    // Sizes the other editors keep: gridSize is the square side, containerWidth/Height the
    // size last given to GridImagesView.setSize.
    public static int gridSize, canvasSize, layoutSize, gridWidth, width, baseWidth;
    public static int containerWidth, containerHeight;
    public static int workSpaceSize, workspaceSize, workSpaceWidth, workSpaceHeight;
    public static Bitmap workSpaceBitmap;

    // Overlay above the grid for stickers and text: each screen keeps its own under its own name,
    // prepare() points stickerContainer (and gridContainer) at the live one.
    public static RelativeLayout overlayLayout, canvasLayout, container, workSpaceLayout, workspaceLayout;
    public static ViewGroup stickerContainer;
    public static View gridContainer;

    /**
     * Sixteen opaque ARGB colours, so getColorThumb accepts indexes 0 to 15.
     */
    public static final int[] backgroundColors = {0xFFFFFFFF, 0xFF000000, 0xFF9E9E9E, 0xFFF44336, 0xFFE91E63,
            0xFF9C27B0, 0xFF3F51B5, 0xFF2196F3, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50, 0xFFCDDC39,
            0xFFFFEB3B, 0xFFFF9800, 0xFF795548, 0xFF607D8B};
    public static final int[] backgroundThumbs = {R.drawable.collage_bg_0, R.drawable.collage_bg_1,
            R.drawable.collage_bg_2, R.drawable.collage_bg_3};
    /**
     * This is the same array object, so changing an element through either name shows through the
     * other.
     */
    public static final int[] backgroundImages = backgroundThumbs;
    public static final int[] ratioIcons = {R.drawable.selector_ratio_1x1, R.drawable.selector_ratio_3x2,
            R.drawable.selector_ratio_2x3, R.drawable.selector_ratio_4x3, R.drawable.selector_ratio_3x4,
            R.drawable.selector_ratio_2x1, R.drawable.selector_ratio_1x2};

    public static boolean isTablet(Context context) {
        // The size bits of screenLayout are masked out and compared, so both large and xlarge
        // screens count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLargeScreen(Context context) {
        return isTablet(context);
    }

    /** A round swatch of background colour number index, used as the colour slider's thumb. */
    public static Drawable getColorThumb(Resources res, int index) {
        GradientDrawable thumb = new GradientDrawable();
        thumb.setShape(GradientDrawable.OVAL);
        thumb.setColor(backgroundColors[index]);
        // The stroke is 2 px wide. The size is 24 dp turned into pixels and truncated, for example
        // 48 px at density 2.0.
        thumb.setStroke(2, 0xFF757575);
        int size = (int) (24 * res.getDisplayMetrics().density);
        thumb.setSize(size, size);
        return thumb;
    }

    public static void prepare() {
        // Cleared first, so a layout found by an earlier call is not kept when every layout is now
        // null.
        stickerContainer = null;
        // The result is the first layout whose context is the current activity, or else the first
        // non-null one. Example: with overlayLayout from a screen below and canvasLayout from the
        // top screen, overlayLayout is taken first, then canvasLayout replaces it, and later
        // layouts no longer replace it.
        for (RelativeLayout layout : new RelativeLayout[]{overlayLayout, canvasLayout, container, workSpaceLayout, workspaceLayout}) {
            // the live one belongs to the screen on top; another may be left by a screen still open below
            if (layout != null && (stickerContainer == null || layout.getContext() == activity)
                    && (stickerContainer == null || stickerContainer.getContext() != activity)) {
                stickerContainer = layout;
            }
        }
        // gridImagesView wins when both grid fields are set.
        gridContainer = gridImagesView != null ? gridImagesView : gridView;
    }

    /** Drops the selected cell and hides the handles of every sticker, so neither is saved. */
    public static void resetSelection() {
        // prepare runs first so that the containers cleared below are the live ones.
        prepare();
        selectedSticker = null;
        if (gridContainer instanceof GridImagesView) {
            ((GridImagesView) gridContainer).setSelectedIndex(-1);
        }
        if (stickerContainer != null) {
            // Only StickerImageView children lose their handles; other children of the overlay are
            // left as they are.
            for (int i = 0; i < stickerContainer.getChildCount(); i++) {
                if (stickerContainer.getChildAt(i) instanceof StickerImageView) {
                    ((StickerImageView) stickerContainer.getChildAt(i)).setActive(false);
                }
            }
        }
    }

    /** Leaves text editing: nothing is being edited or selected any more. */
    public static void reset() {
        editingText = null;
        selectedItem = null;
        // The text fields are cleared first, and resetSelection then refreshes the containers and
        // clears the selection.
        resetSelection();
    }
}
