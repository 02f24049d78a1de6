/*
 * Describes one sticker category: its name, directory, an integer type and the list of stickers it
 * holds; RECENT is a shared instance with an empty name and dir and type 0.
 */
package com.draviria.ui.bean;

import com.draviria.tracker.bean.conf.StickerConfig;

import java.util.ArrayList;

public class StickerCateConfig {
    public static final StickerCateConfig RECENT = new StickerCateConfig("", "", 0);
    private String name;
    private String dir;
    private int type;
    private ArrayList<StickerConfig> childs;

    public StickerCateConfig() {
    }

    public StickerCateConfig(String name, String dir, int type) {
        this.name = name;
        this.dir = dir;
        this.type = type;
    }

    /**
     * Two categories match when both names are non-null and equal; dir, type and children are not
     * compared.
     */
    public boolean equals(StickerCateConfig cate){
        if(cate != null && cate.getName() != null && name != null && name.equals(cate.getName())){
            return true;
        }
        return false;
    }

    public ArrayList<StickerConfig> getChilds() {
        return this.childs;
    }

    public String getDir() {
        return this.dir;
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public void setChilds(ArrayList<StickerConfig> arrayList) {
        this.childs = arrayList;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int i) {
        this.type = i;
    }

    /**
     * Copies name, dir and type from the given config, leaving this category's sticker list as it
     * was.
     */
    public void update(StickerCateConfig config) {
        this.name = config.getName();
        this.dir = config.getDir();
        this.type = config.getType();
    }
}
