/*
 * IOperation for the unmodified image. It carries only an icon path and a name, and returns no
 * shader code, so it adds nothing to the shader.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation;

import android.graphics.Bitmap;

public class OriginalOperation implements IOperation {
	
	private String path;
	private String name;
	
	public OriginalOperation (String path ) {
		// The display name defaults to "Original".
		this(path, "Original");
	}
	
	public OriginalOperation (String path, String name ) {
		this.path = path;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getDescription() {
		// Every descriptive getter except the name and icon path returns null, so callers must
		// handle null.
		return null;
	}

	@Override
	public String getIconPath() {
		return path;
	}

	@Override
	public Bitmap getIcon() {
		return null;
	}


    @Override
    public String[] getOptions() {
        return null;
    }

    @Override
	public int getType() {
		// Type is always 0 for this operation.
		return 0;
	}

	@Override
	public String getShaderCode() {
		return null;
	}

	@Override
	public String getCategory() {
		return null;
	}


}
