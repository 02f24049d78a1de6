/*
 * Pairs a display name with a folder and defines no equals. The NO_STICKER check therefore works
 * by reference, and a new StickerConfig with the same name and dir is not NO_STICKER.
 */
package com.draviria.tracker.bean.conf;

/**
 * One selectable sticker: its name and the folder under the sticker path that holds it.
 */
public class StickerConfig {
    /**
     * Compared by identity: only this instance means "no sticker".
     */
    public static final StickerConfig NO_STICKER = new StickerConfig("", "");

    private String name;
    private String dir;

    public StickerConfig(String name, String dir) {
        this.name = name;
        this.dir = dir;
    }

    public String getName() {
        return name;
    }

    public String getDir() {
        return dir;
    }
}
