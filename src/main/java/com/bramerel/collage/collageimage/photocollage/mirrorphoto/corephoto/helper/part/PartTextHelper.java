/*
 * Drives the text editing panel: a menu of actions on the attached text overlay (remove,
 * background colour, text colour, font, size) and a font sub-list built from the app's font
 * assets. Menu clicks mostly animate the bar out and run the action when the animation ends. The
 * editingBackground flag, set by the click, tells the shared applyColor whether a picked colour
 * goes to the background or to the text. Font, colour and size changes are applied to the overlay,
 * chosen values are saved through CfManager, and the surface is asked to redraw.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.part;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Typeface;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.CfManager;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.font.Font;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.Menu;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.text.TextOverlay;

import java.util.ArrayList;
import java.util.List;

public class PartTextHelper extends PartHelper {
    private boolean editingBackground;
    /**
     * One Font per file name under the assets folder "fonts"; if listing fails the list stays as
     * far as it got, or empty.
     */
    private List fontList;

    public PartTextHelper(EditorBaseActivityHolder activityHolder, EditorBaseGLSV glsv) {
        super(activityHolder, glsv);

        try {
            this.fontList = new ArrayList<>();
            for (String name : activityHolder.getAssets().list("fonts")) {
                this.fontList.add(new Font(name, activityHolder));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Runs the update through the surface's queueEvent, so the text change happens on the render
     * thread, then asks for a redraw.
     */
    protected void applyTextAsync(final String str) {
        glsv.queueEvent(new Runnable() {
            @Override
            public void run() {
                glsv.updateText((TextOverlay) overlay, str);
                glsv.requestRender();
            }
        });
    }

    @Override
    protected void onItemSelected(int index) {
        String fontName;
        IOperation operation = (IOperation) items.get(index);
        // Only while the font sub-list (menu 205) is open is the pick applied; the index is saved
        // and the typeface loaded from "fonts/" plus the file name. For other menus only the
        // selection is kept.
        if (currentMenuId == 205) {
            fontName = ((Font) operation).getFontName();
            CfManager.getInstance().putInt("PREF_DEFAULT_FONT_INDEX", index);
            ((TextOverlay) overlay).setTypeface(Typeface.createFromAsset(holder.getAssets(), "fonts/" + fontName));
            glsv.requestRender();
        }
        selectedIndex = index;
        showList(false);
    }

    @Override
    protected List createMenus() {
        List menuTexts = new ArrayList();
        menuTexts.add(new Menu(holder.getString(R.string.editor_action_remove), "thumbs/menus/text_remove.png", null, 202));
        menuTexts.add(new Menu(holder.getString(R.string.editor_common_bg), "thumbs/menus/text_bg.png", null, 203));
        menuTexts.add(new Menu(holder.getString(R.string.editor_common_color), "thumbs/menus/text_color.png", null, 204));
        menuTexts.add(new Menu(holder.getString(R.string.editor_text_font), "thumbs/menus/text_font.png", null, 205));
        menuTexts.add(new Menu(holder.getString(R.string.editor_action_size), "thumbs/menus/text_size.png", null, 206));
        return menuTexts;
    }

    @Override
    protected void applyColor(int color) {
        // The flag is set by the 203 or 204 click before its picker opens, so it picks which
        // preference key and which overlay property get the colour.
        if (editingBackground) {
            CfManager.getInstance().putInt("PREF_TEXT_BG_COLOR", color);
            ((TextOverlay) overlay).setBackgroundColor(color);
        } else {
            CfManager.getInstance().putInt("PREF_TEXT_COLOR", color);
            ((TextOverlay) overlay).setTextColor(color);
        }
        glsv.requestRender();
    }

    @Override
    protected void onMenuClick(int position) {
        IMenu menu = (IMenu) menus.get(position);
        switch (menu.getOrder()) {
            case 201:
                animateOut(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        openTextEditor(((TextOverlay) overlay).getText());
                    }
                });
                return;
            case 202:
                hideMenus();
                glsv.addTextOverlay(overlay);
                glsv.requestRender();
                holder.onBackPressed();
                return;
            case 203:
                // Set before the animation so the flag is ready when the picker reports a colour.
                editingBackground = true;
                animateOut(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showColorPicker(0, true);
                    }
                });
                return;
            case 204:
                editingBackground = false;
                animateOut(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        int prefs;
                        // Reads the saved text colour with -1 as the default and preselects it.
                        prefs = CfManager.getInstance().getInt("PREF_TEXT_COLOR", -1);
                        selectColor(prefs);
                    }
                });
                return;
            case 205:
                animateOut(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The font list becomes the item source only after the out animation, then
                        // the sub-list opens under id 205, the id onItemSelected checks.
                        items = fontList;
                        showSubMenu(205);
                    }
                });
                return;
            case 206:
                animateOut(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Passes the current scale in slider form, the inverse of applyScale: a
                        // scale of 3.5 gives (3.5 - 0.5) / 3 = 1.0.
                        openSizeMenu(206, R.array.overlaySize, new float[]{(overlay.getUserScaleX() - 0.5f) / 3.0f});
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    protected void applyScale(float val) {
        // Same mapping as the sticker panel: a value of 0.25 gives 0.5 + 0.75 = 1.25 on both axes.
        float scale = 0.5f + (val * 3.0f);
        overlay.setUserScaleX(scale);
        overlay.setUserScaleY(scale);
        glsv.requestRender();
    }

    @Override
    protected void textSubmit(String str) {
        ((TextOverlay) overlay).setText(str);
        glsv.requestRender();

    }
}
