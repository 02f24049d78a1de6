/*
 * Builds the editor's bottom controls in code and routes every tap into overridable hooks. The
 * operation strip, the sliders and the colour palette all draw into the same row, itemContainer,
 * and each replaces what was there. Popups are AlertDialogs kept in one field, so back can close
 * them. The helper remembers the mode, the last shown list and its level, and the top-level menu,
 * so refresh and back can restore an earlier strip. Animations are never run: their follow-up
 * listener fires at once.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper;

import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bramerel.collage.collageimage.photocollage.R;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.CameraSelfieBaseActivity;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.support.AppUtils;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.menu.IMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the editor and camera helpers: the bottom strip of menus and operations, sliders, the
 * colour palette, option popups and the text editor. Each control calls one hook; the subclasses
 * override it under several names, so its default hands on straight to each other name (every
 * name is overridden by some helper). Names that helpers only call point straight at the method
 * that does the work.
 * <ul>
 * <li>menu strip: onMenuClick -> onMenuSelected</li>
 * <li>item strip: onItemSelected -> onOperationClick, onOperationSelected</li>
 * <li>option popup: onOptionSelected -> applyOption</li>
 * <li>slider: onValueChanged -> onSliderChanged, applyScale, setSplit</li>
 * <li>colour: onColorChanged -> onColorPicked, applyColor, applyBackgroundColor</li>
 * <li>text: textSubmit -> updateText</li>
 * </ul>
 */
public class UIHelper {
    /** What a click in the strip means. */
    protected static final int LEVEL_MENU = 0;
    /**
     * At item level, a click goes to onItemSelected and the cell at selectedIndex is highlighted.
     */
    protected static final int LEVEL_ITEM = 1;

    /**
     * activity, holder and helper always hold the same object, set by the first constructor;
     * subclasses may read any of the three.
     */
    protected EditorBaseActivityHolder activity;
    protected EditorBaseActivityHolder holder;
    protected EditorBaseActivityHolder helper;
    /**
     * Set only by the CameraBaseActivity constructor; null otherwise.
     */
    protected CameraBaseActivity baseActivity;
    /**
     * Not assigned here; prepareView skips it while it is null.
     */
    protected EditorBaseGLSV glsv;

    protected ViewGroup operationsLayout;
    protected ViewGroup menusLayout;
    protected ViewGroup menuLayout;
    protected ViewGroup centerLayout;
    protected ViewGroup itemContainer;
    protected ViewGroup container;
    protected HorizontalScrollView scrollView;
    /**
     * hideOptionView detaches it from its parent and sets it to null.
     */
    protected View optionView;
    /**
     * getStrip sets it to the strip's scroll view every time it rebuilds the strip.
     */
    protected View extraView;
    protected Drawable background;
    /**
     * getStrip creates it once, as match-width, wrap-height linear params, if it is still null.
     */
    protected ViewGroup.LayoutParams layoutParams;

    /** The one list of the strip, under each name a helper sets and reads it by (see currentItems). */
    protected List items;
    protected List displayedItems;
    protected List currentOperations;
    protected List operations;
    protected List operationList;
    protected List currentList;

    /**
     * openMenu uses menuList when it is set and falls back to this array.
     */
    protected String[] menuItems;
    protected String[] menuList;
    protected String[] values;
    protected String[] sizes;
    protected String[] intValues;
    protected String[] floatValues;

    protected int mode;
    protected int menuType;
    protected int currentMenu;
    protected int currentMenuId;
    protected int currentOperationType;
    /**
     * -1 means nothing is selected; only item-level strips mark the cell at this index.
     */
    protected int selectedIndex = -1;
    protected int operationIndex;
    protected int verticalSpacing;
    protected int horizontalSpacing;
    protected boolean listMode;
    protected boolean blenderHalf;
    protected boolean animateSwitch;
    protected boolean halfEffect;
    protected boolean effectHalf;
    protected boolean mirrorEnabled;
    protected boolean blendVisible;
    protected boolean blendEnabled;
    protected boolean mirrored;

    protected ArrayAdapter<String> adapter;
    /**
     * The one open dialog, either the option list or the text editor; opening a new one replaces
     * the reference.
     */
    private AlertDialog popup;
    /**
     * The last list and level passed to showStrip, kept so that showList can redraw them.
     */
    private List shownList;
    private int shownLevel;
    /**
     * The menu list captured at mode 0 by refreshOperations; resetSelection restores it.
     */
    private List topList;
    /**
     * The last list shown at menu level, which closeOperations returns to.
     */
    private List shownMenu;
    /**
     * What all the list names held after the last currentItems call; a name that now differs from
     * it was assigned since then.
     */
    private List currentItems;
    private boolean loading;

    public UIHelper(EditorBaseActivityHolder holder) {
        this.activity = holder;
        this.holder = holder;
        this.helper = holder;
        // Panels (sliders, colour controls) open over the picture area, on the bar colour.
        this.container = (ViewGroup) holder.findViewById(R.id.center_rl);
        this.background = new ColorDrawable(holder.getResources().getColor(R.color.bottomColor));
    }

    /**
     * Same setup as the holder constructor, and also keeps the activity in baseActivity.
     */
    public UIHelper(CameraBaseActivity activity) {
        this((EditorBaseActivityHolder) activity);
        this.baseActivity = activity;
    }

    /**
     * Same setup as the holder constructor; baseActivity stays null.
     */
    public UIHelper(CameraSelfieBaseActivity activity) {
        this((EditorBaseActivityHolder) activity);
    }

    // ---- the strip ------------------------------------------------------------------------

    /** Fills the strip with one cell per operation: its icon, and its name for menus. */
    protected void showStrip(List list, int level) {
        // Remembered before any view work, so showList can redraw later even if no strip exists
        // yet.
        this.shownList = list;
        this.shownLevel = level;
        if (level == LEVEL_MENU) {
            // Only menu-level lists are saved for closeOperations to go back to.
            this.shownMenu = list;
        }
        ViewGroup strip = getStrip();
        // Without operationsLayout or itemContainer there is nothing to draw into, but the list
        // and level are already remembered.
        if (strip == null) {
            return;
        }
        strip.removeAllViews();
        strip.setVisibility(View.VISIBLE);
        // A null list leaves the strip empty but visible.
        if (list == null) {
            return;
        }
        Context context = strip.getContext();
        // Icons are 64dp squares, converted to pixels for this screen by AppUtils.
        int size = AppUtils.dpToPx(context, 64);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            Object entry = list.get(i);
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(4, 4, 4, 4);
            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Only IOperation entries get an image; other entries keep an empty 64dp slot.
            if (entry instanceof IOperation) {
                Bitmap bitmap = loadIcon((IOperation) entry);
                if (bitmap != null) {
                    icon.setImageBitmap(bitmap);
                }
            }
            cell.addView(icon, new LinearLayout.LayoutParams(size, size));
            // The label comes from an IMenu's name or from a plain String entry; operation entries
            // get no text.
            String name = entry instanceof IMenu ? ((IMenu) entry).getName()
                    : entry instanceof String ? (String) entry : null;
            if (name != null) {
                TextView label = new TextView(context);
                label.setText(name);
                label.setTextColor(Color.WHITE);
                label.setGravity(Gravity.CENTER);
                cell.addView(label);
            }
            // Menu-level cells are never highlighted; at item level, the cell at selectedIndex
            // gets a half-transparent white background.
            if (level != LEVEL_MENU && i == selectedIndex) {
                cell.setBackgroundColor(Color.argb(128, 255, 255, 255));
            }
            // position is captured per cell, so a click maps back to that cell's index in the
            // list.
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onStripClick(position);
                }
            });
            strip.addView(cell);
        }
    }

    /** The icon of an operation: its own bitmap, else its icon path (an asset or a file). */
    protected Bitmap loadIcon(IOperation operation) {
        // A ready-made bitmap wins, and the path is tried only when there is none; if neither
        // gives a bitmap, null is returned.
        Bitmap bitmap = operation.getIcon();
        String path = operation.getIconPath();
        if (bitmap == null && path != null) {
            // An existing file is decoded from disk. Any other path goes to AppUtils.loadBitmap as
            // a name, except paths containing http, which get no icon.
            if (new File(path).isFile()) {
                bitmap = BitmapFactory.decodeFile(path);
            } else if (AppUtils.getInstance() != null && !path.contains("http")) {
                bitmap = AppUtils.getInstance().loadBitmap(path);
            }
        }
        return bitmap;
    }

    /**
     * The row of cells, in a horizontal scroll view placed in operationsLayout through
     * createOptionView (which may add controls around it; the scroll view is extraView then).
     */
    private ViewGroup getStrip() {
        // Without operationsLayout, the strip is whatever itemContainer already is, possibly null.
        if (operationsLayout == null) {
            return itemContainer;
        }
        // The scroll view and its inner row are built once and reused; the row becomes
        // itemContainer.
        if (scrollView == null) {
            Context context = operationsLayout.getContext();
            scrollView = new HorizontalScrollView(context);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            scrollView.addView(row);
            itemContainer = row;
        }
        // Detached first because a view can have only one parent, and a previous createOptionView
        // may have wrapped it in another view.
        if (scrollView.getParent() instanceof ViewGroup) {
            ((ViewGroup) scrollView.getParent()).removeView(scrollView);
        }
        extraView = scrollView;
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Every call rebuilds operationsLayout, so anything else placed there is removed.
        operationsLayout.removeAllViews();
        operationsLayout.addView(createOptionView(scrollView));
        return itemContainer;
    }

    /**
     * Routes by the level of the strip shown last, not by what kind of entries it holds.
     */
    protected void onStripClick(int position) {
        if (shownLevel == LEVEL_MENU) {
            onMenuClick(position);
        } else {
            onItemSelected(position);
        }
    }

    /**
     * The one list the strip shows. A helper sets it under any of its names; the name that no
     * longer holds it was set last and gives the list, which every name then holds again.
     */
    protected List currentItems() {
        // Example: all names hold list A, then a helper sets operations to B. items,
        // displayedItems and currentOperations still equal A, operations differs, so B becomes the
        // strip's list. If two names were changed, the first in this order wins. A name set to
        // null makes null the list. If nothing changed, the list stays as it was.
        for (List named : new List[]{items, displayedItems, currentOperations, operations, operationList, currentList}) {
            if (named != currentItems) {
                currentItems = named;
                break;
            }
        }
        // Every name is set to the chosen list again, so the next assignment to any one of them
        // can be detected.
        items = displayedItems = currentOperations = operations = operationList = currentList = currentItems;
        return currentItems;
    }

    /** The current operations; at the top level (mode 0) they are the menu, kept for going back. */
    protected void refreshOperations() {
        // Captured before drawing, so resetSelection can come back to this menu.
        if (mode == 0) {
            topList = currentItems();
        }
        showStrip(currentItems(), mode == 0 ? LEVEL_MENU : LEVEL_ITEM);
    }

    protected void refreshOperations(boolean scroll) {
        showList(scroll);
    }

    /** Opens the current list under menu (or mode) id and shows its items; a pick goes to onItemSelected. */
    protected void openListOf(int menu) {
        // The four mode fields all get the same id, so helpers reading any of them agree.
        this.mode = menu;
        this.menuType = menu;
        this.currentMenu = menu;
        this.currentMenuId = menu;
        // Always shown at item level: clicks go to onItemSelected, not onMenuClick.
        showStrip(currentItems(), LEVEL_ITEM);
    }

    protected void setCurrentMenu(int menu) {
        openListOf(menu);
    }

    /** A part's chosen items, under operation type menu. */
    protected void showOperations(int menu) {
        // A non-zero type is what lets closeOperations, and so back, close this strip; an id of 0
        // leaves it open to back.
        currentOperationType = menu;
        openListOf(menu);
    }

    protected void enterMode(int menu) {
        openListOf(menu);
    }

    protected void showMenu(int menu) {
        openListOf(menu);
    }

    protected void showOperationMenu(int menu) {
        openListOf(menu);
    }

    protected void showPanel(int menu) {
        openListOf(menu);
    }

    protected void showPanelFull(int menu) {
        openListOf(menu);
    }

    protected void refreshMenu(int menu) {
        openListOf(menu);
    }

    protected void openMode(int menu) {
        openListOf(menu);
    }

    protected void openList(int menu) {
        openListOf(menu);
    }

    /** The helper's menu entries (strings) as an option popup under mode id. */
    protected void openMenu(int menu) {
        this.mode = menu;
        this.menuType = menu;
        // menuList wins over menuItems; with neither set, the popup opens empty.
        String[] entries = menuList != null ? menuList : menuItems;
        List<String> options = new ArrayList<>();
        for (int i = 0; entries != null && i < entries.length; i++) {
            options.add(entries[i]);
        }
        // Preselects the entry at selectedIndex when that index is in range; otherwise nothing is
        // preselected.
        showOptions(options, selectedIndex >= 0 && selectedIndex < options.size() ? options.get(selectedIndex) : null, "");
    }

    protected void showSubPanel(int menu) {
        openMenu(menu);
    }

    protected void setListVisible(boolean visible) {
        if (operationsLayout != null) {
            operationsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    protected void refreshList(boolean scroll) {
        showList(scroll);
    }

    public void refreshView() {
        showList(false);
    }

    /**
     * Menu level, so taps go to onMenuClick.
     */
    protected void showItems() {
        showStrip(currentItems(), LEVEL_MENU);
    }

    protected void refreshMenus() {
        showStrip(currentItems(), LEVEL_MENU);
    }

    /**
     * Changes only currentMenuId; mode and menuType keep their values.
     */
    protected void showSubMenu(int menuId) {
        this.currentMenuId = menuId;
        showStrip(currentItems(), LEVEL_ITEM);
    }

    /** Redraws the strip shown last, e.g. after the selection moved. */
    protected void showList(boolean scroll) {
        // Redraws the remembered list, not currentItems, so a list name reassigned since then is
        // not picked up.
        showStrip(shownList, shownLevel);
    }

    protected void refreshState(boolean scroll) {
        showList(scroll);
    }

    protected void refreshSelection(boolean scroll) {
        showList(scroll);
    }

    protected void highlightSelected(boolean scroll) {
        showList(scroll);
    }

    protected void switchMenu(int menu) {
        openListOf(menu);
    }

    protected void switchMenuAnimated(int menu) {
        openListOf(menu);
    }

    protected void switchMode(int menu) {
        openListOf(menu);
    }

    /**
     * Sets the type, then redraws the last strip; the list itself is not read again.
     */
    protected void switchOperations(int type) {
        this.currentOperationType = type;
        refreshOperations(true);
    }

    /** Back to the top level: the menu shown last at mode 0. */
    protected void resetSelection() {
        // Mode 0 makes refreshOperations treat the list as the top menu and capture it again.
        this.mode = 0;
        this.currentMenu = 0;
        this.selectedIndex = -1;
        hideOptionView();
        // Assigning through currentOperations lets currentItems see topList as the newest list. If
        // topList is null, the strip keeps its current list, which then becomes the top menu.
        if (topList != null) {
            currentOperations = topList;
        }
        refreshOperations();
    }

    protected void clearSelection() {
        this.selectedIndex = -1;
    }

    /** Closes an open operation strip, back to the menu shown last; true when one was open. */
    protected boolean closeOperations() {
        // Type 0 means no operation strip is open. showColorPicker sets -1, so an open palette
        // also counts.
        if (currentOperationType != 0) {
            currentOperationType = 0;
            hideOptionView();
            if (shownMenu != null) {
                // Without a remembered menu, the strip is left as it is, but true is still
                // returned.
                showStrip(shownMenu, LEVEL_MENU);
            }
            return true;
        }
        return false;
    }

    public void dismissMenu() {
        closeOperations();
    }

    /**
     * Works whether optionView is null, detached or still attached.
     */
    protected void hideOptionView() {
        if (optionView != null && optionView.getParent() instanceof ViewGroup) {
            ((ViewGroup) optionView.getParent()).removeView(optionView);
        }
        optionView = null;
    }

    // ---- animations: run the follow-up at once ---------------------------------------------

    protected void runAnimation(AnimatorListenerAdapter listener) {
        if (listener != null) {
            // Calls onAnimationEnd directly with a null animator, so listeners here must not use
            // their argument.
            listener.onAnimationEnd(null);
        }
    }

    protected void animate(AnimatorListenerAdapter listener) {
        runAnimation(listener);
    }

    protected void animateThen(AnimatorListenerAdapter listener) {
        runAnimation(listener);
    }

    protected void animateOut(AnimatorListenerAdapter listener) {
        runAnimation(listener);
    }

    protected void hideMenus(AnimatorListenerAdapter listener) {
        runAnimation(listener);
    }

    protected void hideMenuBar(AnimatorListenerAdapter listener) {
        runAnimation(listener);
    }

    protected void hideMenus() {
    }

    /**
     * Always reports that no slide happened.
     */
    protected boolean slideOut(View view, int direction) {
        return false;
    }

    // ---- sliders ---------------------------------------------------------------------------

    /**
     * One slider per value (0..1), labelled from the string array arrayRes; its changes go to
     * onValueChanged.
     */
    protected void showSeekBars(int id, int arrayRes, float[] values) {
        // All three mode fields take the slider id, and a non-zero id marks an operation as open
        // for back.
        this.currentOperationType = id;
        this.currentMenu = id;
        this.mode = id;
        ViewGroup strip = getStrip();
        if (strip == null) {
            return;
        }
        // Replaces the strip's cells without updating shownList, so showList later redraws the
        // strip that was shown before the sliders.
        strip.removeAllViews();
        Context context = strip.getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        // Labels beyond the number of values are ignored; values beyond the labels get a slider
        // with no label.
        String[] labels = context.getResources().getStringArray(arrayRes);
        for (int i = 0; values != null && i < values.length; i++) {
            if (i < labels.length) {
                TextView label = new TextView(context);
                label.setText(labels[i]);
                label.setTextColor(Color.WHITE);
                column.addView(label);
            }
            SeekBar seekBar = new SeekBar(context);
            // Sliders work in whole percent: 0.375 shows as 37 because the cast truncates, and a
            // drag to 50 reports 0.5.
            seekBar.setMax(100);
            seekBar.setProgress((int) (values[i] * 100));
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                    // Only user drags call the hook, so setProgress above does not echo back.
                    // Every slider calls the same hook without passing its index.
                    if (fromUser) {
                        onValueChanged(progress / 100.0f);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar bar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar bar) {
                }
            });
            column.addView(seekBar, new LinearLayout.LayoutParams(AppUtils.dpToPx(context, 280), ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        strip.addView(column);
    }

    protected void showSlider(int id, int arrayRes, float[] values) {
        showSeekBars(id, arrayRes, values);
    }

    protected void showRangeOperation(int id, int arrayRes, float[] values) {
        showSeekBars(id, arrayRes, values);
    }

    protected void showAdjustment(int id, int arrayRes, float[] values) {
        showSeekBars(id, arrayRes, values);
    }

    protected void openSizeMenu(int id, int arrayRes, float[] values) {
        showSeekBars(id, arrayRes, values);
    }

    // ---- colours ---------------------------------------------------------------------------

    /** A palette of the app's colours; the current one is marked. */
    protected void showColorPicker(int color, boolean withNone) {
        // Marks the palette as an open operation (-1) unless another one is already open, so back
        // closes it.
        if (currentOperationType == 0) {
            currentOperationType = -1;
        }
        ViewGroup strip = getStrip();
        if (strip == null) {
            return;
        }
        strip.removeAllViews();
        Context context = strip.getContext();
        // The swatches follow the order of the google_colors resource; withNone puts transparent
        // first.
        int[] colors = context.getResources().getIntArray(R.array.google_colors);
        int size = AppUtils.dpToPx(context, 40);
        List<Integer> palette = new ArrayList<>();
        if (withNone) {
            palette.add(Color.TRANSPARENT);
        }
        for (int c : colors) {
            palette.add(c);
        }
        for (final int c : palette) {
            View swatch = new View(context);
            // Transparent is drawn light grey so the swatch can be seen, but picking it still
            // reports transparent.
            swatch.setBackgroundColor(c == Color.TRANSPARENT ? Color.LTGRAY : c);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // The current colour is marked only by a wider left margin, 12 instead of 4 raw
            // pixels. A colour missing from the palette marks nothing, and duplicate colours are
            // all marked.
            params.setMargins(c == color ? 12 : 4, 4, 4, 4);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectColor(c);
                }
            });
            strip.addView(swatch, params);
        }
    }

    protected void showColorPicker(int color) {
        showColorPicker(color, false);
    }

    protected void selectColor(int color) {
        onColorChanged(color);
    }

    // ---- option popup ----------------------------------------------------------------------

    /** A single-choice popup; the pick goes down the option hook chain. */
    protected void showOptions(List<String> options, String current, String title) {
        // Only one option popup at a time: any shown popup is closed first.
        dismissPopup();
        Context context = activity != null ? activity : baseActivity;
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, options);
        popup = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(adapter, options.indexOf(current), (dialog, which) -> {
                    // The popup closes on the first pick, with no confirm step, then the index
                    // goes down the hook chain.
                    dialog.dismiss();
                    onOptionSelected(which);
                })
                .create();
        popup.show();
    }

    protected boolean dismissPopup() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
            return true;
        }
        return false;
    }

    // ---- text ------------------------------------------------------------------------------

    /** A dialog to type a text; OK hands it to textSubmit. */
    protected void openTextEditor(String text) {
        // activity is set by every constructor; baseActivity is used only if activity is null.
        Context context = activity != null ? activity : baseActivity;
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        input.setText(text);
        // Unlike showOptions, dismissPopup is not called first; the popup field now points at this
        // editor.
        popup = new AlertDialog.Builder(context)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> textSubmit(input.getText().toString()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        popup.show();
    }

    protected void showMessage(String message) {
        android.widget.Toast.makeText(activity, message, android.widget.Toast.LENGTH_SHORT).show();
    }

    // ---- state -----------------------------------------------------------------------------

    protected void setLoading(boolean loading) {
        this.loading = loading;
    }

    /** Takes the selection marks off before a capture. */
    protected void prepareView() {
        dismissPopup();
        // glsv stays null unless a subclass sets it, so nothing is cleared then.
        if (glsv != null) {
            glsv.clearSelection();
        }
    }

    protected void hideControls() {
        dismissPopup();
    }

    protected void refreshPart() {
    }

    protected void refreshPanel() {
        showList(false);
    }

    protected void setupMenus() {
    }

    protected void onStateChanged(int state) {
    }

    protected int getBackgroundColorRes() {
        return R.color.bottomColor;
    }

    /**
     * Returns the resource id from getBackgroundColorRes, not a resolved colour value; getTopColor
     * is also an id.
     */
    protected int getBottomColor() {
        return getBackgroundColorRes();
    }

    protected int getTopColor() {
        return R.color.colorPrimary;
    }

    // ---- hooks -----------------------------------------------------------------------------

    protected void onMenuClick(int position) {
        onMenuSelected(position);
    }

    protected void onMenuSelected(int position) {
    }

    /**
     * Both names run for every item tap, onOperationClick first.
     */
    protected void onItemSelected(int position) {
        onOperationClick(position);
        onOperationSelected(position);
    }

    protected void onOperationClick(int position) {
    }

    protected void onOperationSelected(int position) {
    }

    protected void onOptionSelected(int position) {
        applyOption(position);
    }

    protected void applyOption(int position) {
    }

    /** The option of a mode the camera helpers leave to others (24): nothing here. */
    protected void handleOption(int position) {
        applyMenuOption(position);
    }

    protected void applyMenuOption(int position) {
    }

    /**
     * Every slider change reaches all three names, in this order.
     */
    protected void onValueChanged(float value) {
        onSliderChanged(value);
        applyScale(value);
        setSplit(value);
    }

    protected void onSliderChanged(float value) {
    }

    protected void applyScale(float value) {
    }

    protected void setSplit(float value) {
    }

    /**
     * Every swatch pick reaches all three names, in this order.
     */
    protected void onColorChanged(int color) {
        onColorPicked(color);
        applyColor(color);
        applyBackgroundColor(color);
    }

    protected void onColorPicked(int color) {
    }

    protected void applyColor(int color) {
    }

    protected void applyBackgroundColor(int color) {
    }

    protected void textSubmit(String text) {
        updateText(text);
    }

    protected void updateText(String text) {
    }

    protected View createOptionView(View view) {
        return view;
    }

    /** Picks one of the lists at random, then one of its operations. */
    public IOperation pickRandomOperation(List[] lists) {
        // A null or empty array gives null.
        if (lists == null || lists.length == 0) {
            return null;
        }
        // Math.random is in [0,1), so the index runs from 0 to length-1: with 3 lists, 0.7 gives
        // 2. Every list is equally likely whatever its size.
        List list = lists[(int) (Math.random() * lists.length)];
        // The chosen list must be non-empty and hold only IOperation entries.
        return (IOperation) list.get((int) (Math.random() * list.size()));
    }

    protected IOperation pickRandom(List[] lists) {
        return pickRandomOperation(lists);
    }

    /** Back pressed: closes a popup or an open strip first; true when something was closed. */
    public boolean handleBackPressed() {
        // The popup goes first; only when none was showing is an open operation strip closed.
        return dismissPopup() || closeOperations();
    }

    public void onClick(int id) {
    }

    /**
     * onViewClick and onButtonClick both end in onClick.
     */
    public void onViewClick(int id) {
        onButtonClick(id);
    }

    public void onButtonClick(int id) {
        onClick(id);
    }

    /** The camera opened by the activity; the camera helpers attach it to their view. */
    public void attachCamera(android.hardware.Camera camera) {
        onCameraOpened(camera);
    }

    public void onCameraOpened(android.hardware.Camera camera) {
    }

    protected void capture() {
    }

    protected void showProcessing() {
    }

    protected void hideProcessing() {
    }

    /**
     * By default, finishing a capture only hides the processing indicator.
     */
    protected void onCaptureDone() {
        hideProcessing();
    }

    protected void openGallery(File file) {
    }

    protected void showPicture(File file) {
        openGallery(file);
    }

    protected void setEffectHalf(boolean effectHalf) {
        this.effectHalf = effectHalf;
    }

    protected void setHalfEffect(boolean halfEffect) {
        this.halfEffect = halfEffect;
    }

    /**
     * The blender setting is stored in halfEffect, not in effectHalf.
     */
    protected void setBlenderHalf(boolean half) {
        setHalfEffect(half);
    }
}
