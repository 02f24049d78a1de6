/*
 * Blends a picture file into the image. The file name serves both as the icon and as the option
 * that lists the texture, and getType reports the texture unit the shader samples.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.operation.effect;

/**
 * An effect bound to a texture file: the texture at path + ".png" (unit 5) is screened over the
 * image at half strength. Its own picture is the icon.
 */
public class GeneralBoundEffect extends AbstractEffect {
    /**
     * The same number builds the sampler name inputImageTexture5 and is returned by getType, so
     * the two always match.
     */
    private static final int TEXTURE_UNIT = 5;
    private String path;

    public GeneralBoundEffect(String name, String path) {
        super(name);
        this.path = path;
    }

    @Override
    protected String getEffectBody() {
        // Screen is 1 - (1 - c)(1 - b), mixed half and half with the original; c = 0.5 and b = 0.5
        // screen to 0.75 and end at 0.625.
        return "vec3 b=texture2D(inputImageTexture" + TEXTURE_UNIT + ", textureCoordinate).rgb;\n"
                + "return mix(c, 1.0-(1.0-c)*(1.0-b), 0.5);\n";
    }

    @Override
    public String getIconPath() {
        return path + ".png";
    }

    @Override
    public String[] getOptions() {
        return new String[]{path + ".png"};
    }

    @Override
    public int getType() {
        return TEXTURE_UNIT;
    }
}
