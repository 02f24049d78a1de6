/*
 * Gives shader code for a 3 x 3 tiling that can recolour the tiles whose row plus column index is
 * odd: tile (1, 0) has sum 1 and is recoloured, tile (1, 1) has sum 2 and is not.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.mirrorphoto.surface.operation.mirror;

public class Repeat9 extends AbstractMirror {

    /**
     * A 3x3 grid of unreflected tiles; the effect marks alternate tiles like a chessboard.
     */
    public Repeat9() {
        super(1,1);
        thumbnailName = "repeat9";
    }

    @Override
    public String getShaderCode() {
        // In the camera path, coordX and coordY already include the crop window, so they are
        // wrapped at a third directly.
        if (useCoords) {
            return "float s=coordX;\n" +
                    "float t=coordY;\n" +
                    "t=mod(t,0.333);\n" +
                    "s=mod(s,0.333);\n" +
                    "texel = texture2D(inputImageTexture, vec2(s,t)).rgb;\n" +
                    (effectEnabled ? "if(mod(floor(coordX*3.0)+floor(coordY*3.0),2.0)>0.5){texel=effect(texel);}\n" : "");
        }
        // fract of the coordinate times three restarts at each third and spans the whole window: s
        // 0.5 gives 0.5 and s 0.4 gives 0.2.
        return "vec2 nCoord=fract(textureCoordinate*3.0);\n" +
                "float s=nCoord.s;\n" +
                "float t=nCoord.t;\n" +
                "texel = texture2D(inputImageTexture, vec2(sX+s*fW,sY+t*fH)).rgb;\n" +
                (effectEnabled ? "if(mod(floor(textureCoordinate.s*3.0)+floor(textureCoordinate.t*3.0),2.0)>0.5){texel=effect(texel);}\n" : "");
    }

    @Override
    public String getDescription() {
        return null;
    }
}
