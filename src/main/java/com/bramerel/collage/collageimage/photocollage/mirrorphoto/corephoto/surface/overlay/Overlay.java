/*
 * Holds the placement state every overlay shares: view and content size, fit scales, user scales,
 * position and rotation, plus the MVP matrix built from them. updateFit derives fit scales and the
 * fitted content size from fitMode. updateBounds then places the content through moveTo, which
 * rejects moves that would leave less than 80 pixels visible and records the box used by
 * containsPoint. Touch input reaches moveTo through applyTouch, and draw2 in OpenGLOverlay calls
 * applyTransform.
 */
package com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.surface.overlay;

import android.opengl.Matrix;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.corephoto.controller.MultiTouchController;

public abstract class Overlay {
    /**
     * Model-view-projection matrix, rebuilt by applyTransform as translate, then rotate, then
     * scale.
     */
    protected float[] matrix;
    protected float[] rotationMatrix;
    /**
     * Radians; applyTransform converts the value to degrees.
     */
    protected float rotation;
    /**
     * Offset of the content centre from the view centre in view pixels; moveTo's bounds check
     * compares it against half the view size.
     */
    protected float positionX;
    protected float positionY;
    protected float userScaleX;
    protected float userScaleY;
    protected float fitScaleX;
    protected float fitScaleY;
    /**
     * Starts as the loaded image's pixel size; after updateFit in fit modes 0 and 1 it holds the
     * fitted size in view pixels.
     */
    protected float contentWidth;
    protected float contentHeight;
    protected float viewWidth;
    protected float viewHeight;
    protected float offsetX;
    protected float offsetY;
    protected float frameWidth;
    protected float frameHeight;
    protected String imagePath;
    protected int fitMode;
    protected boolean translateEnabled;
    protected boolean rotateEnabled;
    protected boolean scaleEnabled;
    protected int sourceType;
    /**
     * True until the first updateBounds, which then resets position, scale and rotation.
     */
    protected boolean needsLayout;
    protected float minX;
    protected float minY;
    protected float maxX;
    protected float maxY;
    /**
     * Scratch copy of matrix, needed because Matrix.multiplyMM must not write into one of its own
     * inputs.
     */
    protected float[] savedMatrix;

    public Overlay(String imagePath, int sourceType, int w, int h, int fitMode) {
        this.matrix = new float[16];
        this.savedMatrix = new float[16];
        this.rotationMatrix = new float[16];
        this.viewWidth = (float) w;
        this.viewHeight = (float) h;
        this.imagePath = imagePath;
        this.sourceType = sourceType;
        this.fitMode = fitMode;
        this.translateEnabled = true;
        this.rotateEnabled = true;
        this.scaleEnabled = true;
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
        this.frameWidth = 1.0f;
        this.frameHeight = 1.0f;
        this.fitScaleX = 1.0f;
        this.fitScaleY = 1.0f;
        this.userScaleX = 1.0f;
        this.userScaleY = 1.0f;
        this.needsLayout = true;
    }

    private void fitInside() {
        float newVH;
        float newVW;
        // Keeps the aspect ratio and fits the content inside the view. For a 1000x2000 view with
        // 1000x1000 content, the view ratio 2 is at least the content ratio 1, so width limits:
        // the content becomes 1000x1000 and the fit scales are 1 and 0.5.
        if (this.viewHeight >= this.viewWidth) {
            if (this.viewHeight / this.viewWidth >= this.contentHeight
                    / this.contentWidth) {
                newVW = this.viewWidth;
                newVH = (this.contentHeight * this.viewWidth)
                        / this.contentWidth;
            } else {
                newVH = this.viewHeight;
                newVW = (this.contentWidth * this.viewHeight)
                        / this.contentHeight;
            }
        } else if (this.viewWidth / this.viewHeight >= this.contentWidth
                / this.contentHeight) {
            newVH = this.viewHeight;
            newVW = (this.contentWidth * this.viewHeight)
                    / this.contentHeight;
        } else {
            newVW = this.viewWidth;
            newVH = (this.contentHeight * this.viewWidth)
                    / this.contentWidth;
        }
        // Fit scales are relative to the view because the unscaled quad already fills it.
        this.fitScaleX = newVW / this.viewWidth;
        this.fitScaleY = newVH / this.viewHeight;
        this.contentWidth = newVW;
        this.contentHeight = newVH;
    }

    // Scales the content so that it covers the whole view.
    private void fitOutside() {
        float newVH;
        float newVW;
        if (this.viewHeight >= this.viewWidth) {
            // With the same view and content, height limits instead: the content becomes 2000x2000
            // and the fit scales are 2 and 1, so half the width lies outside the view.
            if (this.viewHeight / this.viewWidth >= this.contentHeight
                    / this.contentWidth) {
                newVH = this.viewHeight;
                newVW = (this.contentWidth * this.viewHeight)
                        / this.contentHeight;
            } else {
                newVW = this.viewWidth;
                newVH = (this.contentHeight * this.viewWidth)
                        / this.contentWidth;
            }
        } else if (this.viewWidth / this.viewHeight >= this.contentWidth
                / this.contentHeight) {
            newVW = this.viewWidth;
            newVH = (this.contentHeight * this.viewWidth)
                    / this.contentWidth;
        } else {
            newVH = this.viewHeight;
            newVW = (this.contentWidth * this.viewHeight)
                    / this.contentHeight;
        }

        this.fitScaleX = newVW / this.viewWidth;
        this.fitScaleY = newVH / this.viewHeight;
        this.contentWidth = newVW;
        this.contentHeight = newVH;
    }

    /**
     * Sizes the quad to the content's own pixel size, ignoring aspect; 500x500 content in a
     * 1000x2000 view gives scales 0.5 and 0.25.
     */
    protected void fillScale() {
        this.fitScaleX = this.contentWidth / this.viewWidth;
        this.fitScaleY = this.contentHeight / this.viewHeight;
    }

    protected void updateFit() {
        // Fit modes 0 and 1 rewrite the content size but keep its aspect ratio, so repeating the
        // call for the same view gives the same scales.
        if (this.contentWidth == 0.0f || this.contentHeight == 0.0f) {
            this.fitScaleX = 1.0f;
            this.fitScaleY = 1.0f;
        } else if (this.fitMode == 0) {
            fitInside();
        } else if (this.fitMode == 1) {
            fitOutside();
        } else {
            fillScale();
        }
    }

    protected void updateBounds() {
        float newScaleX;
        float newX;
        float newY;
        float newScaleY;
        // The first call resets to centred, unscaled and unrotated. Later calls re-run moveTo with
        // the current values, so a new view or content size gets a fresh bounds check and hit box.
        if (this.needsLayout) {
            this.needsLayout = false;
            this.rotation = 0.0f;
            newScaleX = 1.0f;
            newX = 0.0f;
            newY = 0.0f;
            newScaleY = 1.0f;
        } else {
            newX = this.positionX;
            newY = this.positionY;
            newScaleX = this.userScaleX;
            newScaleY = this.userScaleY;
        }
        // Mode 0 sets both position and scale. If moveTo rejects the values, nothing changes,
        // including the hit box.
        moveTo(newX, newY, newScaleX, newScaleY, this.rotation, 0);
    }

    protected void applyTransform() {
        Matrix.setIdentityM(this.matrix, 0);
        // Clip space spans 2 units across the view, so positionX 250 in a 1000-wide view moves the
        // quad by 0.5. positionY is negated, so positive values move the quad down.
        if (this.translateEnabled) {
            Matrix.translateM(this.matrix, 0, 2.0f * this.positionX
                    / this.viewWidth, -2.0f * this.positionY / this.viewHeight, 0.0f);
        }
        if (this.rotateEnabled) {
            // The rotation about -z turns the quad clockwise on screen for positive angles; π/2
            // rad becomes 90 degrees.
            Matrix.setRotateM(this.rotationMatrix, 0, (float) ((this.rotation * 180.0f) / Math.PI), 0.0f, 0.0f, -1.0f);
            this.savedMatrix = this.matrix.clone();
            Matrix.multiplyMM(this.matrix, 0, this.savedMatrix, 0, this.rotationMatrix, 0);
        }
        if (this.scaleEnabled) {
            // User and fit scales multiply, so user scale 2 with fit scale 0.5 draws at the view's
            // full width.
            Matrix.scaleM(this.matrix, 0, this.userScaleX * this.fitScaleX, this.userScaleY * this.fitScaleY, 1.0f);
        }
    }

    public boolean applyTouch(MultiTouchController.PositionAndScale newPosAndScale, int flipV, int fitType) {
        // Bit 2 selects separate horizontal and vertical scales instead of a uniform one.
        return moveTo(newPosAndScale.getX(), newPosAndScale.getY(), (flipV & 2) != 0 ? newPosAndScale.getScaleX() : newPosAndScale.getScale(), (flipV & 2) != 0 ? newPosAndScale.getScaleY() : newPosAndScale.getScale(), newPosAndScale.getAngle(), fitType);
    }

    protected boolean moveTo(float newX, float newY, float scaleX, float scaleY, float newRotation, int mode) {
        // Example: with a view 1000 wide and content 800 wide at scale 1, newX 900 puts the left
        // edge at 500, past 420 (half the view minus 80), so the move is rejected, while newX 300
        // passes.
        float newMinX = newX - ((this.contentWidth / 2.0f) * scaleX);
        float newMinY = newY - ((this.contentHeight / 2.0f) * scaleY);
        // Keeps at least 80 pixels of the content inside the view.
        if (newMinX > (this.viewWidth / 2.0f) - 80.0f || ((this.contentWidth / 2.0f) * scaleX) + newX < 80.0f - (this.viewWidth / 2.0f) || newMinY > (this.viewHeight / 2.0f) - 80.0f || ((this.contentHeight / 2.0f) * scaleY) + newY < 80.0f - (this.viewHeight / 2.0f)) {
            return false;
        }
        // Mode 1 moves only, mode 2 scales only, and any other mode does both; the bounds check
        // above still used both candidate values.
        if (mode == 1) {
            this.positionX = newX;
            this.positionY = newY;
        } else if (mode == 2) {
            this.userScaleX = scaleX;
            this.userScaleY = scaleY;
        } else {
            this.positionX = newX;
            this.positionY = newY;
            this.userScaleX = scaleX;
            this.userScaleY = scaleY;
        }
        // containsPoint tests against these bounds, those of the new position and scale.
        this.minX = this.positionX - ((this.contentWidth / 2.0f) * this.userScaleX);
        this.minY = this.positionY - ((this.contentHeight / 2.0f) * this.userScaleY);
        this.maxX = ((this.contentWidth / 2.0f) * this.userScaleX) + this.positionX;
        this.maxY = ((this.contentHeight / 2.0f) * this.userScaleY) + this.positionY;
        // Angles within 0.05 rad above a multiple of π snap to it, or below one for negative
        // angles. For example 0.03 and -0.04 become 0, and 3.17 becomes π.
        if (Math.abs(((double) newRotation) % Math.PI) <= 0.05d) {
            newRotation -= (float) (newRotation % Math.PI);
        }
        this.rotation = newRotation;
        return true;
    }

    public abstract void draw2();

    public abstract void loadImage();

    public boolean containsPoint(float x, float y) {
        // Inclusive test against the box of the last accepted move, in the same centred pixel
        // coordinates as positionX and positionY; rotation is not taken into account.
        return x >= this.minX && x <= this.maxX && y >= this.minY && y <= this.maxY;
    }

    public void setViewSize(int w, int h) {
        // Non-positive sizes are ignored; otherwise the fit and bounds are recomputed for the new
        // size.
        if (w > 0 && h > 0) {
            this.viewWidth = (float) w;
            this.viewHeight = (float) h;
            updateFit();
            updateBounds();
        }
    }

    public float getRotation() {
        return this.rotation;
    }

    public float getPositionX() {
        return this.positionX;
    }

    public float getPositionY() {
        return this.positionY;
    }

    public float getFitScaleX() {
        return this.fitScaleX;
    }

    public float getFitScaleY() {
        return this.fitScaleY;
    }

    public float getContentHeight() {
        return this.contentHeight;
    }

    public String getImagePath() {
        return this.imagePath;
    }

    public float getContentWidth() {
        return this.contentWidth;
    }

    public float getUserScaleX() {
        return this.userScaleX;
    }

    public float getUserScaleY() {
        return this.userScaleY;
    }

    public void setFrameWidth(float val) {
        this.frameWidth = val;
    }

    public void setFrameHeight(float val) {
        this.frameHeight = val;
    }

    /**
     * Unlike setViewSize, these setters do not refit or re-bound, so the stored scales stay as
     * they are until updateFit runs.
     */
    public void setViewWidth(float val) {
        this.viewWidth = val;
    }

    public void setViewHeight(float val) {
        this.viewHeight = val;
    }

    public void setFitScaleX(float s) {
        this.fitScaleX = s;
    }

    public void setFitScaleY(float s) {
        this.fitScaleY = s;
    }

    public void setContentHeight(float val) {
        this.contentHeight = val;
    }

    public void setContentWidth(float val) {
        this.contentWidth = val;
    }

    public void setUserScaleX(float s) {
        this.userScaleX = s;
    }

    public void setUserScaleY(float s) {
        this.userScaleY = s;
    }

    public void setPositionX(float x) {
        this.positionX = x;
    }

    public void setPositionY(float y) {
        this.positionY = y;
    }

    public void setRotation(float val) {
        this.rotation = val;
    }

    public void setImagePath(String val) {
        this.imagePath = val;
    }

    public void setOffsetX(float val) {
        this.offsetX = val;
    }

    public void setOffsetY(float val) {
        this.offsetY = val;
    }
}
