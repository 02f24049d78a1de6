/*
 * Holds a set's elements of type T and a sound name. itemList starts as an empty ArrayList and is
 * null only if setItemList is given null. The getter returns the stored list itself, so changes a
 * caller makes reach the set.
 */
package com.draviria.tracker.bean.conf;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker set: its elements and the optional sound file played while it shows.
 */
public class BaseStickerSet<T> {
    protected List<T> itemList = new ArrayList<>();
    private String soundName;

    public List<T> getItemList() {
        return itemList;
    }

    public void setItemList(List<T> itemList) {
        this.itemList = itemList;
    }

    public String getSoundName() {
        return soundName;
    }

    public void setSoundName(String soundName) {
        this.soundName = soundName;
    }
}
