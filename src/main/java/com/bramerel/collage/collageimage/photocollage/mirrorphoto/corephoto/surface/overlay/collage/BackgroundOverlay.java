/*
 * Fills the whole surface with one flat color or, after initOperations has run, with the texture
 * on unit 0 tiled four times across each axis. bindUniforms pushes the color and the pattern flag
 * to the shader on each bind, so setColor and initOperations take effect on the next draw.
 * setColor always switches back to the flat color. Moving, rotating and scaling are turned off,
 * and the overlay loads no image and deletes no textures of its own.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.collage;

import android.opengl.GLES20;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.IOperation;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;

/**
 * Fills the surface with a solid color, or with a tiled pattern texture once
 * operations have been set.
 */
public class BackgroundOverlay extends OpenGLOverlay {
	protected float blueValue;
	protected float greenValue;
	protected float redValue;
	protected static String fragmentShaderSource = "precision mediump float;\n"
			+ " varying vec2 textureCoordinate;\n" + " uniform float isPatternF;\n" + " uniform vec3 color;\n"
			+ " uniform sampler2D inputImageTexture;\n" + " void main() { \n"
			+ "  if(isPatternF>0.5){gl_FragColor = texture2D(inputImageTexture, fract(textureCoordinate*4.0));}else{gl_FragColor =vec4(color, 1.0);}\n"
			+ "}\n";
	/**
	 * The shader compares this with 0.5: 1 samples the pattern and 0 draws the flat color.
	 */
	protected float patternEnabled;

	public BackgroundOverlay() {
		super("", -1, 0, 0);
		translateEnabled = false;
		rotateEnabled = false;
		scaleEnabled = false;
		setColor(0xFF888888);
		this.patternEnabled = 0;
	}

	public void setColor(int color) {
		// The alpha byte is dropped, and each channel is divided by 256, so the default 0xFF888888
		// gives 136 / 256 = 0.53125 per channel.
		blueValue = color & 0x000000FF;
		greenValue = (color >> 8) & 0x000000FF;
		redValue = (color >> 16) & 0x000000FF;
		redValue /= 256;
		greenValue /= 256;
		blueValue /= 256;
		patternEnabled = 0;
	}

	@Override
	protected String getFragmentShader() {
		return fragmentShaderSource;
	}

	@Override
	protected void bindUniforms() {
		super.bindUniforms();
		GLES20.glUniform1f(GLES20.glGetUniformLocation(programId, "isPatternF"), patternEnabled);
		GLES20.glUniform1i(GLES20.glGetUniformLocation(programId, "inputImageTexture"), 0);
		GLES20.glUniform3f(GLES20.glGetUniformLocation(programId, "color"), redValue, greenValue, blueValue);
	}

	@Override
	public void loadImage() {
	}

	@Override
	public void initOperations(IOperation[] procList) {
		super.initOperations(procList);
		this.patternEnabled = 1;
	}
	@Override
	public void deleteTextures() {
	    
	}
}
