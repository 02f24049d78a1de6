/*
 * Holds one distortion effect choice: a display name, an asset directory name and the tracker
 * filter type to apply; NO_FUNNY is a shared instance with an empty name and dir and type NONE.
 */
package com.draviria.ui.bean;

import com.draviria.tracker.KwFilterType;

public class FunnyConfig {
    public static final FunnyConfig NO_FUNNY = new FunnyConfig("", "", KwFilterType.NONE);
    String name;
    String dir;
    KwFilterType distortionType;

    public FunnyConfig(){

    }

    public FunnyConfig( String name, String dir, KwFilterType type){
        this.name = name;
        this.distortionType = type;
        this.dir = dir;
    }

    /**
     * Matches by name only, and only when both names are non-null, so two configs with null names
     * do not match.
     */
    public boolean equals(FunnyConfig config){
        if(config != null && config.getName() != null && name != null && name.equals(config.getName())){
            return true;
        }
        return false;
    }

    public String getDir() {
        return dir;
    }

    public KwFilterType getDistortionType() {
        return distortionType;
    }

    public String getName() {
        return name;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDistortionType(KwFilterType distortionType) {
        this.distortionType = distortionType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Copies the name and distortion type from the given config but keeps this object's dir.
     */
    public void update(FunnyConfig config) {
        this.name = config.getName();
        this.distortionType = config.getDistortionType();
    }
}
