/*
 * Holds the GLSL the overlays compile: a vertex shader for a full quad, and fragment shaders that
 * share one skeleton. That skeleton has the common uniforms, a declarations slot, coordX/coordY
 * inside the crop window, texel and alpha sampling, a code slot and the output. The camera shader
 * reads an external OES texture with alpha fixed at 1 and gets its coordinates from a third slot,
 * filled with the back or front camera lines. With a full window, view (0.25, 0.1) reads back
 * camera (0.1, 0.75) and front camera (0.9, 0.75). The framebuffer shader flips t, so t 0 reads sY
 * + fH.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util;

/**
 * GLSL sources and the placeholders that OpenGLOverlay.initOperations fills with the operations'
 * declarations (getCategory) and code (getShaderCode). Placeholders are GLSL comments, so one
 * left unreplaced does no harm.
 */
public final class OpenGLESConstants {

    /** Uniforms and globals every fragment shader shares: crop window, texel/alpha, samplers 1..7. */
    public static final String COMMON_UNIFORMS = " uniform float sX;\n uniform float sY;\n uniform float fW;\n uniform float fH;\n"
            + " vec3 texel;\n float alpha;\n"
            + " uniform sampler2D inputImageTexture1;\n uniform sampler2D inputImageTexture2;\n"
            + " uniform sampler2D inputImageTexture3;\n uniform sampler2D inputImageTexture4;\n"
            + " uniform sampler2D inputImageTexture5;\n uniform sampler2D inputImageTexture6;\n"
            + " uniform sampler2D inputImageTexture7;\n";
    /**
     * sX and sY are the crop window's origin and fW and fH its size, in texture units. Every
     * shader maps the view's 0..1 coordinate into that window, so sX 0.25 with fW 0.5 turns s 0.5
     * into coordX 0.5. texel and alpha are globals, so operation code and helpers can reach them.
     */
    public static final String FRAGMENT_HEADER = COMMON_UNIFORMS;

    /** Replaced by the operations' declarations. */
    public static final String DECLARATION_PLACEHOLDER = "/*DECLARATIONS*/\n";
    /**
     * The slot sits before main, so helpers placed there, such as doVignette, can be called from
     * operation code.
     */
    public static final String FRAGMENT_DECLARATIONS = DECLARATION_PLACEHOLDER;

    /** Replaced by the operations' code, run after texel and alpha are sampled. */
    public static final String CODE_PLACEHOLDER = "/*CODE*/\n";
    /**
     * The slot follows the texel and alpha sampling in every shader, so code placed here sees the
     * sampled pixel, and what it writes reaches gl_FragColor.
     */
    public static final String FRAGMENT_MAIN_BODY = CODE_PLACEHOLDER;

    /** Replaced by the camera coordinates of the current camera. */
    public static final String COORDINATES_PLACEHOLDER = "/*COORDINATES*/\n";

    /** The lines that declare coordX/coordY from camCoord; BlenderOverlay swaps them for shifted ones. */
    public static final String CAMERA_COORDINATE_LINES = "float coordX=camCoord.x;\nfloat coordY=camCoord.y;\n";

    /** The camera texture is turned a quarter: the view's t runs along the texture's x. */
    public static final String BACK_CAMERA_COORDINATES = "vec2 camCoord=vec2(sY+ textureCoordinate.t*fH, 1.0 - sX - textureCoordinate.s*fW);\n"
            + CAMERA_COORDINATE_LINES;

    /** The front camera is also mirrored. */
    public static final String FRONT_CAMERA_COORDINATES = "vec2 camCoord=vec2(1.0 - sY - textureCoordinate.t*fH, 1.0 - sX - textureCoordinate.s*fW);\n"
            + CAMERA_COORDINATE_LINES;

    /** Complete shader of the live camera (CameraOverlay). */
    public static final String CAMERA_FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform samplerExternalOES inputImageTexture;\n"
            + " uniform float iGlobalTime;\n"
            + COMMON_UNIFORMS
            + DECLARATION_PLACEHOLDER
            + "void main() { \n"
            + COORDINATES_PLACEHOLDER
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha = 1.0;\n"
            + CODE_PLACEHOLDER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";

    /** Camera blender helpers: the shifted coordinates and a small box blur around them. */
    public static final String CAMERA_BLEND_HELPERS = "#define diffH deltaH\n#define diffV deltaV\n"
            + "vec3 blurPixel(){\n"
            + " vec2 cc=vec2(sY+ (textureCoordinate.t+diffV)*fH, 1.0 - sX - (textureCoordinate.s+diffH)*fW);\n"
            + " vec3 sum=vec3(0.0);\n"
            + " for(int k=-2;k<=2;k++){\n"
            + "  sum+=texture2D(inputImageTexture, cc+vec2(float(k)*0.006,0.0)).rgb;\n"
            + "  sum+=texture2D(inputImageTexture, cc+vec2(0.0,float(k)*0.006)).rgb;\n"
            + " }\n"
            + " return sum/10.0;\n}\n";

    /**
     * Scales by brt, then mixes toward the luminance grey by sat (0 gives grey) and toward 0.5 by
     * con (0 gives flat mid-grey); con 0.5 turns 1.0 into 0.75.
     */
    public static final String CONTRAST_SATURATION_BRIGHTNESS = "vec3 doContrastSaturationBrightness(vec3 color, float brt, float sat, float con){\n"
            + " vec3 brtColor=color*brt;\n"
            + " vec3 intensity=vec3(dot(brtColor, vec3(0.2125, 0.7154, 0.0721)));\n"
            + " vec3 satColor=mix(intensity, brtColor, sat);\n"
            + " return mix(vec3(0.5), satColor, con);\n}\n";

    /**
     * Adds a per-channel offset and clamps to 0..1, so 0.95 + 0.1 gives 1.0.
     */
    public static final String COLOR_BALANCE = "vec3 doColorBalance(vec3 color, float r, float g, float b){\n"
            + " return clamp(color+vec3(r, g, b), 0.0, 1.0);\n}\n";

    /**
     * Nothing within 0.3 of the centre is darkened, and beyond 0.75 the full factor v applies. A
     * corner at about 0.707 keeps about 1 - 0.97v, so v 0.5 leaves roughly half.
     */
    public static final String VIGNETTE = "vec3 doVignette(vec3 color, float v){\n"
            + " float d=distance(textureCoordinate, vec2(0.5, 0.5));\n"
            + " return color*(1.0 - v*smoothstep(0.3, 0.75, d));\n}\n";

    /** A quad in clip space; the texture coordinate comes from the position (y down). */
    public static final String VERTEX_SHADER = "attribute vec4 vPosition;\n"
            + "uniform mat4 uMVPMatrix;\n"
            + "varying vec2 textureCoordinate;\n"
            + "void main() {\n"
            + " gl_Position = uMVPMatrix * vPosition;\n"
            + " textureCoordinate = vec2((vPosition.x+1.0)*0.5, (1.0-vPosition.y)*0.5);\n"
            + "}\n";

    /**
     * textureCoordinate comes from VERTEX_SHADER, which maps vPosition (-1, 1), the top-left
     * corner, to (0, 0) and (1, -1) to (1, 1). Unlike the camera shader, this one keeps the
     * texture's alpha, so transparent overlay pixels stay transparent.
     */
    public static final String DEFAULT_FRAGMENT_SHADER = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + COMMON_UNIFORMS
            + DECLARATION_PLACEHOLDER
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ textureCoordinate.t*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + CODE_PLACEHOLDER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";

    /** Textures rendered into a framebuffer are upside down against bitmaps: t is flipped. */
    public static final String FBO_FRAGMENT_SHADER = "precision mediump float;\n"
            + " varying vec2 textureCoordinate;\n"
            + " uniform sampler2D inputImageTexture;\n"
            + COMMON_UNIFORMS
            + DECLARATION_PLACEHOLDER
            + "void main() { \n"
            + "\tfloat coordX= sX+ textureCoordinate.s*fW;\n"
            + "\tfloat coordY= sY+ (1.0-textureCoordinate.t)*fH;\n"
            + " texel = texture2D(inputImageTexture, vec2(coordX, coordY)).rgb;\n"
            + " alpha =  texture2D(inputImageTexture, vec2(coordX, coordY)).a;\n"
            + CODE_PLACEHOLDER
            + " gl_FragColor= vec4(texel, alpha); \n}\n";

    private OpenGLESConstants() {
    }
}
