/*
 * Holds the state the mirror layouts share: tile counts fixed at construction, the effect and
 * coordinate-mode flags that subclasses read when building shader text, and the index and
 * thumbnail name behind getName and getIconPath. The remaining IOperation getters return null or
 * 0.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

import android.graphics.Bitmap;

public abstract class AbstractMirror implements IMirror{
    protected int horizontalRepeat;
    protected int verticalRepeat;
    protected boolean effectEnabled;
    protected int index;
    protected boolean useCoords;
    protected String thumbnailName;
    public AbstractMirror(int horizontalRepeat, int verticalRepeat) {
        this.horizontalRepeat = horizontalRepeat;
        this.verticalRepeat = verticalRepeat;
    }

    @Override
    public Bitmap getIcon() {
        return null;
    }

    @Override
    public String getCategory() {
        return null;
    }

    @Override
    public String[] getOptions() {
        return null;
    }

    @Override
    public int getId() {
        return 0;
    }

    @Override
    public void setUseCoords(boolean useCoords) {
        this.useCoords = useCoords;
    }


    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }

    @Override
    public int getHorizontalRepeat() {
        return horizontalRepeat;
    }

    @Override
    public int getVerticalRepeat() {
        return verticalRepeat;
    }

    @Override
    public String getIconPath() {
        // A thumbnailName of "lrmirror" gives "thumbs/mirrors/lrmirror.jpg".
        return "thumbs/mirrors/" + thumbnailName + ".jpg";
    }

    @Override
    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public String getName() {
        // Index 3 gives "m-3"; before setIndex is called the name is "m-0".
        return "m-"+index;
    }
}
