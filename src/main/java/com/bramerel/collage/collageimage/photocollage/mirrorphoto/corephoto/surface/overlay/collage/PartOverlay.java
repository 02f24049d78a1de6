/*
 * Holds one collage cell's image path, fill color and tag, and sizes its content to cover the
 * cell. updateFit enlarges the content until it fills the cell, adding 10 to the matching view
 * side, then stores the fit scales. It also overwrites contentWidth and contentHeight with the
 * enlarged size. forceRedraw marks layout as needed and recomputes bounds.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

/**
 * Collage part whose content is scaled to cover its cell; keeps a background
 * color and a tag.
 */
public class PartOverlay extends OpenGLOverlay {
	private int tag;
	private int color = 0xFF888888;

	public PartOverlay(String imagePath, int viewWidth, int viewHeight, int textureType) {
		super(imagePath, viewWidth, viewHeight, textureType);
		this.rotateEnabled = false;
	}

	public void setColor(int color) {
		this.color = color;
	}

	@Override
	public void updateFit() {
		float vw, vh, cw, ch;
		float w, h;
		vh = this.viewHeight;
		vw = this.viewWidth;
		cw = this.contentWidth;
		ch = this.contentHeight;
		// For a 400x600 view and 800x800 content, 1.5 >= 1, so h = 610 and w = 610, which gives
		// fit scales of 1.525 and about 1.017.
		if (vh >= vw) {
			if (vh / vw >= ch / cw) {
				h = vh + 10.0f;
				w = cw * h / ch;
			} else {
				w = vw + 10.0f;
				h = ch * w / cw;
			}
		} else {
			if (vw / vh >= cw / ch) {
				w = vw + 10.0f;
				h = ch * w / cw;
			} else {
				h = vh + 10.0f;
				w = cw * h / ch;
			}
		}
		float fitx = w / vw;
		float fity = h / vh;
		this.fitScaleX = fitx;
		this.fitScaleY = fity;
		this.contentWidth = w;
		this.contentHeight = h;
	}

	@Override
	public String getImagePath() {
		return this.imagePath;
	}

	public int getColor() {
		return color;
	}

	public int getTag() {
		return this.tag;
	}

	/**
	 * Any non-null path counts, including an empty one.
	 */
	public boolean hasImage() {
		return this.imagePath != null;
	}
	public void forceRedraw() {
		this.needsLayout = true;
		super.updateBounds();
	}
	@Override
	public void setImagePath(String path) {
		this.imagePath = path;
	}
	public void setTag(int tag) {
		this.tag = tag;
	}
}
