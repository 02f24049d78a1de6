/*
 * Holds one beauty effect: a display name, a thumbnail asset path, a numeric filter type that
 * picks the filter to build, and three optional strength ratios.
 */
package com.bramerel.collage.collageimage.photocollage.beautycamera;

public class BeautyEffectConfig {
    private String name;

    private String assetPath;

    private int filterType;

    public BeautyEffectConfig(String name, String assetPath, int filterType) {
        this.name = name;
        this.assetPath = assetPath;
        this.filterType = filterType;
    }

    public int getFilterType() {
        return filterType;
    }

    public float getGrindRatio() {
        return grindRatio;
    }

    public float getWhitenRatio() {
        return whitenRatio;
    }

    public float getRuddyRatio() {
        return ruddyRatio;
    }


    public String getName() {
        return name;
    }

    public String getAssetPath() {
        return assetPath;
    }

    /**
     * The three ratios start at 0, which createFilter treats as unset and so keeps the filter's
     * own strength. Only the setters change them.
     */
    private float grindRatio;

    private float whitenRatio;

    private float ruddyRatio;

    public void setGrindRatio(float grindRatio) {
        this.grindRatio = grindRatio;
    }

    public void setWhitenRatio(float whitenRatio) {
        this.whitenRatio = whitenRatio;
    }

    public void setRuddyRatio(float ruddyRatio) {
        this.ruddyRatio = ruddyRatio;
    }
}
