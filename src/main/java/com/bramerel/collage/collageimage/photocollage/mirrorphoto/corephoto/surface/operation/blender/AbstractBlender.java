/*
 * Base blender that keeps the two switches each subclass reads when it builds its shader code.
 * effectEnabled decides whether a call to effect() is spliced into the GLSL. fullMode picks
 * between the whole-image variant and the split variant that uses srcTexel, desTexel, splitV and
 * blurV. Every getter returns null or a default until a subclass overrides it.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.blender;

import android.graphics.Bitmap;

public class AbstractBlender implements IBlender {
	
	protected boolean effectEnabled;
	protected boolean fullMode;

	@Override
	public String getName() {
		return null;
	}

	@Override
	public String getDescription() {
		return null;
	}

	@Override
	public String getIconPath() {
		return null;
	}

	@Override
	public Bitmap getIcon() {
		return null;
	}

	@Override
	public String getShaderCode() {
		return null;
	}

	@Override
	public void setEffectEnabled(boolean activate) {
		effectEnabled = activate;
	}

	@Override
	public void setFullMode(boolean full) {
		fullMode = full;
	}

    @Override
    public String[] getOptions() {
        // Returns an empty array rather than null, unlike OriginalOperation.
        return new String[0];
    }

    @Override
	public int getType() {
		return 0;
	}

	@Override
	public String getCategory() {
		return null;
	}
}
