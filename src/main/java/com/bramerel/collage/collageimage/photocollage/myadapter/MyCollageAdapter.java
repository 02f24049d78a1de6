/*
 * Drives lists of collage options: operations, grid layouts, home grids, backgrounds, frames and
 * aspect ratios, each drawn by its own delegate beside two line delegates. Every click callback
 * walks the list given to the constructor, marks the clicked item selected and clears the select
 * flag on other items of the same class, then forwards the item to the public listener. The
 * handlers only change flags and never call notifyDataSetChanged, so refreshing rows is left to
 * the delegates or the listener. clearSelection, by contrast, refreshes after clearing operation
 * flags.
 */
package com.bramerel.collage.collageimage.photocollage.myadapter;

import android.content.Context;

import com.bramerel.collage.collageimage.photocollage.item.CollageBGItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageFrameItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridHomeItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageGridItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageOperationItem;
import com.bramerel.collage.collageimage.photocollage.item.CollageRatioItem;
import com.bramerel.collage.collageimage.photocollage.item.DisplaybleItem;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.CollageBGDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.CollageFrameDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.CollageGridDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.CollageGridHomeDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.CollageOperationDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.CollageRatioDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineBigDelegate;
import com.bramerel.collage.collageimage.photocollage.itemdelegate.LineSmallDelegate;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

public class MyCollageAdapter extends MultiItemTypeAdapter<DisplaybleItem> {

    /**
     * There is one callback per clickable item kind. Each fires after the selection flags for that
     * kind have been updated, and none fires when the item list is null.
     */
    public interface ItemListenner{
        void onCollageOperationClick(CollageOperationItem item);
        void onCollageGridClick(CollageGridItem gridItem);
        void onCollageGridHomeClick(CollageGridHomeItem gridItem);
        void onCollageBGClick(CollageBGItem collageBGItem);
        void onCollageFrameClick(CollageFrameItem collageFrameItem);
        void onCollageRatioClick(CollageRatioItem item);
    }

    public ItemListenner listener;

    public void setListener(ItemListenner listener) {
        this.listener = listener;
    }

    public MyCollageAdapter(Context context, List<DisplaybleItem> items) {
        super(context, items);
        addItemViewDelegate(new LineSmallDelegate());
        addItemViewDelegate(new LineBigDelegate());

        CollageOperationDelegate operationDelegate = new CollageOperationDelegate();
        operationDelegate.setItemListenner(new CollageOperationDelegate.ItemListenner() {
            @Override
            public void onCollageOperationClick(CollageOperationItem item) {
                // With a null list the click is swallowed entirely: no flags change and the
                // listener is not called.
                if(items == null){
                    return;
                }
                for (DisplaybleItem displaybleItem : items){
                    if(displaybleItem instanceof CollageOperationItem){
                        CollageOperationItem operationItem = (CollageOperationItem)displaybleItem;
                        // Only items whose type equals the clicked one match, and "operation_text"
                        // and "operation_sticker" are excluded. For those two types the loop takes
                        // the else branch, so clicking text or sticker clears every operation
                        // item, including the clicked item if it is in the list.
                        if(operationItem.getType().contentEquals(item.getType()) && !(operationItem.getType().contentEquals("operation_text")) && !(operationItem.getType().contentEquals("operation_sticker"))){
                            // The matching branch selects the clicked item, not the list element.
                            // When the clicked item is the same object as its list entry, this
                            // leaves exactly that entry selected.
                            item.setSelect(true);
                        }else{
                            operationItem.setSelect(false);
                        }
                    }
                }
                if(listener != null){
                    listener.onCollageOperationClick(item);
                }
            }
        });
        addItemViewDelegate(operationDelegate);

        CollageGridDelegate gridDelegate = new CollageGridDelegate();
        gridDelegate.setItemListenner(new CollageGridDelegate.ItemListenner() {
            @Override
            public void onCollageGridClick(CollageGridItem collageGridItem) {
                if(items == null){
                    return;
                }
                for(DisplaybleItem displaybleItem : items){
                    if(displaybleItem instanceof CollageGridItem){
                        CollageGridItem gridItem = (CollageGridItem)displaybleItem;
                        // Grid items are matched by asset icon text. Example: with A, B and C in
                        // the list and B selected, clicking A sets A true on the A iteration and
                        // sets B and C false. A list entry whose asset icon is null throws here.
                        if(gridItem.getAssetIcon().contentEquals(collageGridItem.getAssetIcon())){
                            collageGridItem.setSelect(true);
                        }else{
                            gridItem.setSelect(false);
                        }

                    }
                }

                if(listener != null){
                    listener.onCollageGridClick(collageGridItem);
                }
            }
        });
        addItemViewDelegate(gridDelegate);

        CollageGridHomeDelegate gridHomeDelegate = new CollageGridHomeDelegate();
        gridHomeDelegate.setItemListenner(new CollageGridHomeDelegate.ItemListenner() {
            // Although the delegate's callback is named onCollageGridClick, it forwards to
            // onCollageGridHomeClick. It touches only CollageGridHomeItem flags, matched by asset
            // icon as for grid items.
            @Override
            public void onCollageGridClick(CollageGridHomeItem collageGridHomeItem) {
                if(items == null){
                    return;
                }
                for(DisplaybleItem displaybleItem : items){
                    if(displaybleItem instanceof CollageGridHomeItem){
                        CollageGridHomeItem gridItem = (CollageGridHomeItem)displaybleItem;
                        if(gridItem.getAssetIcon().contentEquals(collageGridHomeItem.getAssetIcon())){
                            collageGridHomeItem.setSelect(true);
                        }else{
                            gridItem.setSelect(false);
                        }

                    }
                }

                if(listener != null){
                    listener.onCollageGridHomeClick(collageGridHomeItem);
                }
            }
        });
        addItemViewDelegate(gridHomeDelegate);

        CollageBGDelegate collageBGDelegate = new CollageBGDelegate();
        collageBGDelegate.setItemListenner(new CollageBGDelegate.ItemListenner() {
            @Override
            public void onCollageBGClick(CollageBGItem collageBGItem) {
                if(items == null){
                    return;
                }
                for (DisplaybleItem displaybleItem : items){
                    if(displaybleItem instanceof CollageBGItem){
                        CollageBGItem bgItem = (CollageBGItem)displaybleItem;
                        // Backgrounds are matched by comparing getDrawableThumb() with ==. A list
                        // entry that compares equal to the clicked one keeps its current flag,
                        // since only the clicked item is set in that branch.
                        if(bgItem.getDrawableThumb() == collageBGItem.getDrawableThumb()){
                            collageBGItem.setSelect(true);
                        }else{
                            bgItem.setSelect(false);
                        }
                    }
                }
                if(listener != null){
                    listener.onCollageBGClick(collageBGItem);
                }
            }
        });
        addItemViewDelegate(collageBGDelegate);

        CollageFrameDelegate collageFrameDelegate = new CollageFrameDelegate();
        collageFrameDelegate.setItemListenner(new CollageFrameDelegate.ItemListenner() {
            @Override
            public void onCollageFrameClick(CollageFrameItem collageFrameItem) {
                if(items == null){
                    return;
                }
                for (DisplaybleItem displaybleItem : items){
                    if(displaybleItem instanceof CollageFrameItem){
                        CollageFrameItem frameItem = (CollageFrameItem)displaybleItem;

                        // Frames are matched by id. When the matching entry has type 2, that entry
                        // is deselected instead of the clicked item being selected. So clicking a
                        // type 2 frame that is in the list clears it along with every other frame,
                        // while any other match selects the clicked frame.
                        if(frameItem.getId() == collageFrameItem.getId()){
                            if(frameItem.getType() == 2){
                                frameItem.setSelect(false);
                            }else{
                                collageFrameItem.setSelect(true);
                            }
                        }else{
                            frameItem.setSelect(false);
                        }

                    }
                }
                if(listener != null){
                    listener.onCollageFrameClick(collageFrameItem);
                }
            }
        });
        addItemViewDelegate(collageFrameDelegate);

        CollageRatioDelegate collageRatioDelegate = new CollageRatioDelegate();
        collageRatioDelegate.setItemListenner(new CollageRatioDelegate.ItemListenner() {
            @Override
            public void onCollageRatioClick(CollageRatioItem ratioItem) {
                if(items == null){
                    return;
                }
                for(DisplaybleItem displaybleItem : items){
                    if(displaybleItem instanceof CollageRatioItem){
                        CollageRatioItem item = (CollageRatioItem)displaybleItem;
                        // Ratios are matched on getDrawableIcon() compared with ==, following the
                        // same rule of selecting the clicked item and clearing the others.
                        if(item.getDrawableIcon() == ratioItem.getDrawableIcon()){
                            ratioItem.setSelect(true);
                        }else {
                            item.setSelect(false);
                        }
                    }
                }
                if(listener != null){
                    listener.onCollageRatioClick(ratioItem);
                }
            }
        });
        addItemViewDelegate(collageRatioDelegate);
    }


    /**
     * Clears only CollageOperationItem flags; grid, background, frame and ratio selections stay as
     * they are. It then rebinds every row, or returns without refreshing when getDatas() is null.
     */
    public void clearSelection() {
        if(getDatas() == null){
            return;
        }
        for(DisplaybleItem displaybleItem : getDatas()){
            if(displaybleItem instanceof CollageOperationItem){
                CollageOperationItem item = (CollageOperationItem)displaybleItem;
                item.setSelect(false);
            }
        }
        notifyDataSetChanged();
    }
}
