/*
 * Keeps a mutable list of stickers that callers add to, remove from and search by name.
 */
package com.draviria.ui.bean;

import com.draviria.tracker.bean.conf.StickerConfig;

import java.util.ArrayList;
import java.util.List;

public class StickerSetConfig {
    List<StickerConfig> stickers = new ArrayList<>();

    public void addItem(StickerConfig item){
        this.stickers.add(item);
    }

    public StickerConfig findSticker(String name){
        for(StickerConfig sticker :stickers){
            // Returns the first match in insertion order; equals is called on name, so name must
            // not be null.
            if(name.equals(sticker.getName())){
                return sticker;
            }
        }
        return null;
    }

    public List<StickerConfig> getStickers(){
        return this.stickers;
    }

    public void removeItem(StickerConfig item){
        this.stickers.remove(item);
    }


}
