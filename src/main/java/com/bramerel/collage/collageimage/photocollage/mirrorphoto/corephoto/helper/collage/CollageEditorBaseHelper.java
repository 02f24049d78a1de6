/*
 * Provides a collage editor helper whose surface draws through an offscreen framebuffer.
 * createGlsv always installs the inner EditorGLSV and ignores its argument. On each size change,
 * EditorGLSV builds a new border overlay and a fresh framebuffer backed by a surface-sized texture
 * on unit 7. drawFrame draws the background, then every loaded overlay and the border into that
 * framebuffer. loadImages adds overlays on the GL thread, and selectOverlayAt turns a touch into a
 * selection and notifies the listener only when the selection changes.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.collage;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.PhotoEditorBaseHelper;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.helper.holder.EditorBaseActivityHolder;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.EditorBaseGLSV;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.listener.GLSVListener;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.FBOOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.OpenGLOverlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay.Overlay;
import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.util.OpenGLUtils;
import com.bramerel.collage.collageimage.photocollage.util.MyUtils;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

public class CollageEditorBaseHelper extends PhotoEditorBaseHelper {


    public CollageEditorBaseHelper(EditorBaseActivityHolder editorBaseActivityHolder) {
        super(editorBaseActivityHolder);
    }

    @Override
    protected void createGlsv(EditorBaseGLSV glsv) {
        // The glsv argument is ignored. The surface is always a new EditorGLSV with this helper as
        // its listener.
        super.createGlsv(new EditorGLSV(this.activity, this));
    }

    class EditorGLSV
            extends EditorBaseGLSV
            implements GLSurfaceView.Renderer {

        /**
         * Holds one framebuffer name. It is null until the first onSurfaceChanged, and drawFrame
         * reads it without a null check, so frames must only be drawn after a surface change.
         */
        private IntBuffer framebuffer;

        public EditorGLSV(Context context, GLSVListener listener) {
            super(context, listener);
            // Text uses unit 8, so it does not collide with unit 7, which holds the framebuffer
            // texture.
            textTextureUnit = 8;
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            super.onSurfaceChanged(gl, width, height);
            // The border overlay is rebuilt at the new surface size on every change and is
            // constructed with 7, the unit the framebuffer texture is created on. Its bindUniforms
            // binds framebuffer 0 first, so although drawFrame has the offscreen framebuffer bound
            // when the border draws, the border lands in the default framebuffer.
            this.borderOverlay = new OpenGLOverlay("", 0, (int) this.surfaceWidth, (int) this.surfaceHeight, 7, 1) {

                @Override
                protected void bindUniforms() {
                    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                    super.bindUniforms();
                }
            };
            // On a resize, the previous framebuffer name is deleted before a new one is generated.
            if (this.framebuffer != null) {
                GLES20.glDeleteFramebuffers(1, this.framebuffer);
            }
            // GL_TEXTURE7 is made active first, so the RGBA surface-sized texture is
            // created on unit 7.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE7);
            int texture = OpenGLUtils.createEmptyTexture(width, height, GLES20.GL_RGBA);
            this.framebuffer = IntBuffer.allocate(1);
            // Exactly one name is generated, because capacity is 1. It is then bound, so the
            // texture attachment and the status check below both apply to it.
            GLES20.glGenFramebuffers(this.framebuffer.capacity(), this.framebuffer);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.get(0));
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            // The status is only logged. In either case the new framebuffer stays bound and setup
            // continues.
            if (status == 36053) {
                MyUtils.logWarning("EditorGLSV", "FBO setup successfully. ");
            } else {
                MyUtils.logWarning("EditorGLSV", "Error to setup FBO. ");
            }
        }

        @Override
        public void drawFrame() {
            GLES20.glViewport(0, 0, (int) this.surfaceWidth, (int) this.surfaceHeight);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // This first pass goes to whichever framebuffer is bound when the frame starts. After
            // an earlier frame that is framebuffer 0, because the border draw rebinds it.
            this.backgroundOverlay.draw2();
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebuffer.get(0));
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // Overlays draw in list order, so an overlay loaded later paints over earlier ones.
            this.backgroundOverlay.draw2();
            for (Overlay overlay : this.overlays) {
                overlay.draw2();
            }
            // The border's offset and scale are reset to identity every frame, so a user transform
            // never persists on it.
            this.borderOverlay.setOffsetX(0.0F);
            this.borderOverlay.setOffsetY(0.0F);
            this.borderOverlay.setUserScaleX(1.0F);
            this.borderOverlay.setUserScaleY(1.0F);
            this.borderOverlay.draw2();
        }

        @Override
        public void loadImages(final File[] files) {
            // The work is queued onto the GL thread, where drawFrame iterates the same overlay
            // list. A null array adds nothing. Each overlay gets the list size as its index, so
            // indices run 0, 1, 2… in load order.
            queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (files != null) {
                        for (File file : files) {
                            FBOOverlay overlay = new FBOOverlay(file.getAbsolutePath(), 0, (int) EditorGLSV.this.surfaceWidth, (int) EditorGLSV.this.surfaceHeight, EditorGLSV.this.overlays.size(), 1);
                            EditorGLSV.this.overlays.add(overlay);
                        }
                    }
                }
            });
        }

        @Override
        public Overlay selectOverlayAt(MultiTouchController.PointInfo pointInfo) {
            // Lookup order is text, then stickers if present, then the first overlay. With no
            // overlays and no hit, nothing is selected and null is returned.
            Overlay overlay = this.textManager.findOverlayAt(pointInfo);
            if (overlay == null && this.stickerManager != null) {
                overlay = this.stickerManager.findOverlayAt(pointInfo);
            }
            // When neither text nor a sticker is hit, the first overlay is chosen no matter where
            // the touch landed. On a non-empty collage, a touch therefore always selects
            // something.
            if (overlay == null) {
                if (this.overlays.isEmpty()) {
                    return null;
                }
                overlay = this.overlays.get(0);
            }
            // The listener is notified and a render requested only on a change. Touching the
            // selected overlay again just returns it.
            if (overlay != this.selectedOverlay) {
                this.selectedOverlay = overlay;
                this.listener.onOverlaySelected(overlay);
                requestRender();
            }
            return overlay;
        }

    }
}
