/*
 * Draws the same red frame as BorderOverlay through the frame-buffer overlay base, reusing
 * BorderOverlay's static shader string. setBorder divides the thickness by the scaled content
 * size, so it must follow sizing, and bindUniforms sets only w and h.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.FBOOverlay;

/**
 * Frame-buffer overlay that draws a border frame with the border shader.
 */
public class FBOBgOverlay extends FBOOverlay {
	private float borderHeight;
	private float borderWidth;

	public FBOBgOverlay() {
		super("", -1, 0, 0,0,0);
	}

	public void setBorder(float b) {
		float aspectX=this.contentWidth*this.userScaleX;
		borderWidth=b/aspectX;
		float aspectY=this.contentHeight*this.userScaleY;
		borderHeight=b/aspectY;
	}

	@Override
	protected String getFragmentShader() {
	    // The string is a non-final static, so a change to it reaches both overlays.
	    return BorderOverlay.fragmentShaderSource;
	}
	
	@Override
	protected void bindUniforms(){
	    GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "w"), borderWidth);
        GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "h"), borderHeight);
	}
	@Override
	public void loadImage() {
	}
	@Override
	public void deleteTextures() {
	    
	}
}
