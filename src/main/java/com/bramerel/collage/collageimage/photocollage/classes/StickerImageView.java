/*
 * A draggable sticker image placed on the collage overlay. It starts at a third of the larger of
 * the collage size and the screen width, centred in its parent. A touch makes it the only active
 * sticker among its siblings and records it in WorkSpace.selectedSticker. A drag moves it by
 * translation, and the active one is drawn with a blue outline.
 */
package com.bramerel.collage.collageimage.photocollage.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bramerel.collage.collageimage.photocollage.util.WorkSpace;

/**
 * A sticker picture on the collage overlay. Dragging moves it; touching makes it the active
 * sticker (outlined, the one the opacity slider changes) and tells the host.
 */
public class StickerImageView extends AppCompatImageView {
    private boolean active;
    private float lastX, lastY;
    private final Paint outline = new Paint();

    public StickerImageView(Context context, String imagePath) {
        super(context);
        // If both sizes are still 0, the 200 px default is used instead.
        int size = Math.max(WorkSpace.collageSize, WorkSpace.screenWidth) / 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size > 0 ? size : 200, size > 0 ? size : 200);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        setLayoutParams(params);
        setScaleType(ScaleType.FIT_CENTER);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(3);
        outline.setColor(0xFF2196F3);
        // The image is loaded asynchronously with the application context, so the view may show
        // empty briefly.
        Glide.with(context.getApplicationContext()).load(imagePath).into(this);
        // In the constructor the view has no parent yet, so this only marks it active. The sibling
        // stickers are cleared on the first touch.
        setActive(true);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        // Only activation clears the others. Deactivation just changes this view, so the recursive
        // call below never loops.
        if (active && getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) instanceof StickerImageView && parent.getChildAt(i) != this) {
                    ((StickerImageView) parent.getChildAt(i)).setActive(false);
                }
            }
        }
        this.active = active;
        invalidate();
    }

    public float getMyAlpha() {
        return getAlpha();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setActive(true);
                // This shared selection is kept apart from the active flag. Deactivating a sticker
                // does not clear WorkSpace.selectedSticker.
                WorkSpace.selectedSticker = this;
                if (getContext() instanceof GridImagesView.OnGridImagesViewListener) {
                    ((GridImagesView.OnGridImagesViewListener) getContext()).onSelectedSticker(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates are used because the view moves under the finger, and
                // view-relative coordinates would shift with each move.
                setTranslationX(getTranslationX() + event.getRawX() - lastX);
                setTranslationY(getTranslationY() + event.getRawY() - lastY);
                break;
        }
        // These are updated after every event, including ACTION_DOWN, so the first move's delta is
        // measured from the down point.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (active) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), outline);
        }
    }
}
