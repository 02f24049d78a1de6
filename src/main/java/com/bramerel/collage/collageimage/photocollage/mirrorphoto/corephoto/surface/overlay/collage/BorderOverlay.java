/*
 * Draws a solid red frame around the quad and discards every fragment inside it. setBorder turns a
 * thickness into fractions of the scaled content width and height, and bindUniforms passes these
 * to the shader as w and h. setBorder reads contentWidth, contentHeight and the user scales, so it
 * must be called after those are set.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

/**
 * Paints a border frame of the given thickness and discards the inside.
 */
public class BorderOverlay extends OpenGLOverlay {
	protected static String fragmentShaderSource = "precision mediump float;\n"
			+ " varying vec2 textureCoordinate;\n" + " uniform float w;\n" + " uniform float h;\n" + " void main() { \n"
			+ "  float ds=abs(textureCoordinate.s-0.5);\n" + "  float dt=abs(textureCoordinate.t-0.5);\n"
			+ "  if(ds>(0.5-w) || dt>(0.5-h)){gl_FragColor=vec4(1.0, 0.0, 0.0, 1.0); }else{discard;}" + "}\n";
	private float borderHeight;
	private float borderWidth;

	public BorderOverlay() {
		super("", -1, 0, 0);
	}

	public void setBorder(float b) {
		float aspectX=this.contentWidth*this.userScaleX;
		// For b = 20 on content 400 wide at scale 1, w = 0.05, so the outer 5% on each side is
		// painted.
		borderWidth=b/aspectX;
		float aspectY=this.contentHeight*this.userScaleY;
		borderHeight=b/aspectY;
	}

	@Override
	protected String getFragmentShader() {
	    return fragmentShaderSource;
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
