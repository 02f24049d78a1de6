/*
 * Provides the sticker editing panel of the photo editor: with no overlay attached it shows
 * sticker groups fetched from the network, and with a sticker overlay attached it shows remove,
 * rotate and size actions for it. Group menus get order values 0 to n-1 that index into
 * stickerGroups, while action menus use order values from 401 upward, so onMenuClick tells them
 * apart by comparing the order with the group count. Fetched groups are cached in birthdayImages
 * so later attachOverlay(null) calls rebuild the menus without a new request. The constructor also
 * fills the shared WorkSpace statics with screen metrics and builds the workspace views inside the
 * given container.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.api.APIServiceWrapper;
import com.bramerel.collage.collageimage.photocollage.birthdays.model.images.BirthdayImages;
import com.bramerel.collage.collageimage.photocollage.classes.GridImagesViewSimple;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.HelperUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.sticker.Sticker;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.sticker.StickerOverlay;
import com.bramerel.collage.collageimage.photocollage.mycustom.MyApplication;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

import java.util.ArrayList;
import java.util.List;

public class PartStickerHelper extends PartHelper {
    /**
     * One inner list per shown group menu, in menu order, so a group menu's order value is its
     * index here; rebuilt on every populateStickers call.
     */
    private ArrayList<ArrayList<IOperation>> stickerGroups;
    /**
     * Cache of the last successful fetch; attachOverlay(null) uses it when non-empty instead of
     * asking the network again.
     */
    ArrayList<BirthdayImages> birthdayImages;
    private FrameLayout container;
    /**
     * Static, and set by every constructor call; loadBirthdayImages uses it for the network check
     * and to get the API wrapper.
     */
    private static EditorBaseActivityHolder activityHolder;


    public PartStickerHelper(EditorBaseActivityHolder holder, EditorBaseGLSV glsv, FrameLayout frameLayout) {
        super(holder, glsv);

        this.stickerGroups = new ArrayList<>();
        this.birthdayImages = new ArrayList();

        try {
            activityHolder = holder;
            container = frameLayout;
            // Exceptions from the workspace setup are swallowed, so the helper is still built when
            // it fails.
            setupWorkspace(holder,frameLayout);
        } catch (Exception e) {

        }
    }

    /**
     * The request is only sent when the network is up and the config loads; with a null config
     * nothing happens. Offline, the menus are cleared to an empty list.
     */
    private void loadBirthdayImages() {
        if (MyUtils.isNetworkAvailable(activityHolder)) {
            if (MyApplication.loadConfig() != null) {
                (APIServiceWrapper.getInstance(activityHolder)).fetchStickers(MyApplication.getImageLinks().get("101"), new ParsedRequestListener<ArrayList<BirthdayImages>>() {
                    @Override
                    public void onResponse(ArrayList<BirthdayImages> images) {
                        // Clear then add so the cache holds only this response before the menus
                        // are rebuilt from it.
                        PartStickerHelper.this.birthdayImages.clear();
                        PartStickerHelper.this.birthdayImages.addAll(images);
                        PartStickerHelper.this.populateStickers(images);
                    }

                    @Override
                    public void onError(ANError aNError) {
                    }
                });
            }
        } else {
            this.items = this.menus = new ArrayList();
            refreshMenus();
        }
    }

    @Override
    protected void applyColor(int color) {
        // The colour is saved under the same key that the 402 action reads as the picker's
        // starting value.
        CfManager.getInstance().putInt("PREF_STICKER_BG_COLOR", color);
        ((StickerOverlay) this.overlay).setBackgroundColor(color);
        this.glsv.requestRender();
    }

    @Override
    protected void onMenuClick(int position) {
        try {
            // Menus are hidden before either branch, so both the group path and the action path
            // start from a hidden bar.
            final IMenu menu = (IMenu) menus.get(position);
            hideMenus();
            // Group menus from populateStickers have orders below stickerGroups.size(); any larger
            // order is an action code. For example, with 3 groups, order 2 opens the third group,
            // and 404 falls through to the switch.
            if (menu.getOrder() < this.stickerGroups.size()) {
                animateOut(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Swapping items only after the out animation ends keeps the old
                            // entries on screen while they slide away.
                            items = (List) stickerGroups.get(menu.getOrder());
                            showSubMenu(menu.getOrder());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }

            int order = menu.getOrder();
            if (order == 403) {
                // Passes the current scale back in the slider's form, the inverse of applyScale: a
                // scale of 2.0 gives (2.0 - 0.5) / 3 = 0.5.
                openSizeMenu(403, R.array.overlaySize, new float[]{(overlay.getUserScaleX() - 0.5f) / 3.0f});
                return;
            } else switch (order) {
                case 401:
                    // Handing the attached overlay to the surface for the remove action, then
                    // going back to leave the editing menus.
                    glsv.addStickerOverlay(overlay);
                    glsv.requestRender();
                    holder.onBackPressed();
                    return;
                case 402:
                    showColorPicker(CfManager.getInstance().getInt("PREF_STICKER_BG_COLOR", 0), true);
                    return;
                case 404:
                    try {
                        double rotation = (double) overlay.getRotation();
                        Double.isNaN(rotation);
                        // Each tap turns the overlay by 0.08 in the units getRotation uses; 405
                        // below subtracts the same step.
                        rotation += 0.08d;
                        overlay.setRotation((float) rotation);
                        glsv.requestRender();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                case 405:
                    double rotation2 = (double) overlay.getRotation();
                    Double.isNaN(rotation2);
                    overlay.setRotation((float) (rotation2 - 0.08d));
                    glsv.requestRender();
                    return;
                default:
                    return;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onItemSelected(final int index) {
        // Items here are Sticker entries whose icon path is the thumbnail; it is turned into the
        // full-size name before the sticker is added.
        String iconPath = ((IOperation) items.get(index)).getIconPath();

        iconPath = HelperUtils.toFullSizeName(iconPath);

        glsv.addSticker(iconPath);

        // Goes back twice after adding the sticker.
        holder.onBackPressed();

        holder.onBackPressed();
    }

    @Override
    public boolean dismissOverlay() {
        // When slideOut reports nothing to hide, the overlay reference is dropped and the menu id
        // reset, so the next attach starts fresh.
        final boolean needHideOverlay = slideOut(null, 0);
        currentMenuId = 0;
        if (!needHideOverlay) {
            overlay = null;
        }
        return needHideOverlay;
    }

    @Override
    protected void applyScale(float val) {
        // Maps the slider value to a uniform scale: 0 gives 0.5, 0.5 gives 2.0 and 1 gives 3.5, so
        // a value in 0..1 stays within 0.5..3.5.
        float userScale = 0.5f + (val * 3.0f);
        overlay.setUserScaleX(userScale);
        overlay.setUserScaleY(userScale);
        this.glsv.requestRender();
    }

    @Override
    public void attachOverlay(Overlay overlay) {
        this.overlay = overlay;
        // A non-null overlay gets the fixed action menu for editing it; null goes back to the
        // sticker group list, from the cache when it has entries, else from the network.
        if (overlay != null) {
            this.menus.clear();
            this.menus.add(new Menu(holder.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 401));
            this.menus.add(new Menu(holder.getString(R.string.editor_action_rleft), "thumbs/menus/menu_rotate_left.png", null, 405));
            this.menus.add(new Menu(holder.getString(R.string.editor_action_rright), "thumbs/menus/menu_rotate_right.png", null, 404));
            this.menus.add(new Menu(holder.getString(R.string.editor_action_size), "thumbs/menus/menu_reso.png", null, 403));

            items = menus;
            refreshMenus();
        } else if (birthdayImages != null && birthdayImages.size() > 0) {
            populateStickers(birthdayImages);
        } else {
            loadBirthdayImages();
        }
    }

    /**
     * Groups whose image list is null or empty get no menu and no entry in stickerGroups;
     * orderMenu only advances for kept groups, so menu order and group index stay equal.
     */
    private void populateStickers(ArrayList<BirthdayImages> images) {
        ArrayList tempMenus = new ArrayList<>();

        stickerGroups = new ArrayList<>();

        int orderMenu = 0;
        for (BirthdayImages tempBirthday : images
        ) {
            ArrayList<IOperation> stickers = new ArrayList<>();
            if (tempBirthday.getImages() != null && tempBirthday.getImages().size() > 0) {
                for (int i = 0; i < tempBirthday.getImages().size(); i++) {
                    // Each Sticker keeps the thumbnail path and its full-size name, with its
                    // position in the group as the last argument.
                    Sticker stickerNav = new Sticker("", "", tempBirthday.getImages().get(i), HelperUtils.toFullSizeName(tempBirthday.getImages().get(i)), i);
                    stickers.add(stickerNav);
                }
                stickerGroups.add(stickers);
                tempMenus.add(new Menu(tempBirthday.getName(), tempBirthday.getDefaultImage(), null, orderMenu));
                orderMenu++;
            }
        }
        // menus and items both point to the new list, so the bar shows the group menus at once.
        menus = tempMenus;
        items = tempMenus;
        refreshMenus();
    }

    /**
     * Stores the activity and screen size in the WorkSpace statics and builds the grid and
     * workspace views only while WorkSpace.workspaceLayout is null.
     */
    public void setupWorkspace(EditorBaseActivityHolder activity, FrameLayout layout) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WorkSpace.activity = activity;
        WorkSpace.screenHeight = metrics.heightPixels;
        WorkSpace.screenWidth = metrics.widthPixels;
        // With a grid and a layout from an earlier call, the layout is detached from that grid
        // first.
        if (!(WorkSpace.gridView == null || WorkSpace.workspaceLayout == null)) {
            WorkSpace.gridView.removeView(WorkSpace.workspaceLayout);
        }
        if (WorkSpace.workspaceLayout == null) {
            WorkSpace.gridView = new GridImagesViewSimple(activity);
            WorkSpace.workspaceLayout = new RelativeLayout(activity);
            // Size is the smaller of 500/800 of the screen height and the screen width, cut to 80%
            // on large screens; for 1080x1920 that is min(1200, 1080) = 1080, or 864 on a large
            // screen.
            double minimum = Math.min((double) ((((float) WorkSpace.screenHeight) * 500.0f) / 800.0f), (double) WorkSpace.screenWidth);
            boolean largeScreen = WorkSpace.isLargeScreen(activity);
            double d = 1.0d;
            if (largeScreen) {
                d = 0.8d;
            }
            Double.isNaN(minimum);
            WorkSpace.workspaceSize = (int) (minimum * d);
            WorkSpace.gridSize = WorkSpace.workspaceSize;
            WorkSpace.layoutSize = WorkSpace.workspaceSize;
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            layoutParams.addRule(13, -1);
            WorkSpace.workspaceLayout.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-2, -2);
            layoutParams2.addRule(13, -1);
            WorkSpace.gridView.setLayoutParams(layoutParams2);
            WorkSpace.gridView.addView(WorkSpace.workspaceLayout);
            layout.addView(WorkSpace.gridView);
            WorkSpace.workspaceLayout.bringToFront();
            layout.setClickable(false);
            // The container is left hidden and not clickable after the views are added.
            layout.setVisibility(View.GONE);
            WorkSpace.workspaceLayout.bringToFront();
        }
    }
}
