/*
 * Describes one animated sticker: fromJsonObject reads its layout and frame settings, init lists
 * the png frames in its folder, loadBitmap decodes one frame per call, and loadTexture uploads the
 * frame at a cyclic cursor to GL and exposes it through getCurrentTexture. init must run first,
 * and loadTexture only uses frames the decode cursor has already reached. Each decoded bitmap is
 * dropped once it becomes a texture, so later cycles reuse textures. release deletes the textures
 * and rewinds both cursors, so the next loadBitmap calls decode from the first frame again.
 */
package com.draviria.tracker.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.util.Log;

import com.blankj.utilcode.util.FileUtils;
import com.draviria.sticker.FacePositions;
import com.draviria.tracker.bean.conf.BaseSticker;
import com.draviria.tracker.common.Config;
import com.draviria.tracker.gles.LoadTextureUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class Sticker extends BaseSticker {

    /**
     * Sentinel shared by currentTexture and each frame's texture, meaning no GL texture exists
     * yet.
     */
    public static final int NO_TEXTURE = -1;

    /**
     * transient keeps the runtime loading state out of the serialized form.
     */
    private transient List<BitmapResource> bitmapFiles;// sticker元素合集
    private transient FacePoint facePoint;// 人脸坐标点
    /**
     * Count of frames already tried for decoding; it also caps how far loadTexture may go.
     */
    private transient int currentIndex;//当前加载的图片位置
    /**
     * Stays 0 if the folder is missing or has no png files, so loadBitmap does nothing and
     * isBitmapLoadedAll returns true.
     */
    private transient int bitmapSize;//sticker图片合集的总长度

    /**
     * Cycles through 0 to bitmapSize - 1 as frames are shown.
     */
    private int currentTextureIndex;//当前纹理在图片集中的位置
    /**
     * Keeps the last texture that uploaded successfully, so a frame that failed to load leaves the
     * previous frame on screen.
     */
    private int currentTexture = NO_TEXTURE;//当前纹理id

    /**
     * 解析json对象
     *
     * @param json 贴纸json对象
     * @return Sticker 贴纸信息
     */
    public static Sticker fromJsonObject(JSONObject json) throws JSONException {
        Sticker sticker = new Sticker();
        // type, facePos, frameFolder, frameWidth and frameHeight are required and throw
        // JSONException if missing; the other keys are read only when present and keep their
        // defaults otherwise.
        sticker.setType(json.getInt("type"));
        sticker.setFacePos(json.getInt("facePos"));

        // isNull is true both for an absent key and for an explicit JSON null.
        if (!json.isNull("scaleWidthOffset")) {
            sticker.setScaleWidthOffset((float) json.getDouble("scaleWidthOffset"));
        }
        if (!json.isNull("scaleHightOffset")) {
            sticker.setScaleHightOffset((float) json.getDouble("scaleHightOffset"));
        }
        if (!json.isNull("scaleXOffset")) {
            sticker.setScaleXOffset((float) json.getDouble("scaleXOffset"));
        }
        if (!json.isNull("scaleYOffset")) {
            sticker.setScaleYOffset((float) json.getDouble("scaleYOffset"));
        }
        if (!json.isNull("alignPos")) {
            sticker.setAlignPos(json.getInt("alignPos"));
        }
        if (!json.isNull("alignX")) {
            sticker.setAlignX(json.getInt("alignX"));
        }
        if (!json.isNull("alignY")) {
            sticker.setAlignY(json.getInt("alignY"));
        }

        sticker.setFrameFolder(json.getString("frameFolder"));
        if (!json.isNull("frameNum")) {
            sticker.setFrameNum(json.getInt("frameNum"));
        }
        if (!json.isNull("frameDuration")) {
            sticker.setFrameDuration(json.getInt("frameDuration"));
        }
        sticker.setFrameWidth(json.getInt("frameWidth"));
        sticker.setFrameHeight(json.getInt("frameHeight"));

        if (!json.isNull("trigerType")) {
            sticker.setTrigerType(json.getInt("trigerType"));
        }
        return sticker;
    }

    public int getCurrentTexture() {
        return currentTexture;
    }

    /**
     * 获取相对于人脸坐标的中心点
     */
    public int getCenterPoint() {
        // Requires init to have found at least one frame, because facePoint is assigned only then.
        return facePoint.getCenterPoint();
    }

    /**
     * 获取相对于人脸坐标的左边端点
     */
    public int getLeftPoint() {
        return facePoint.getLeftPoint();
    }

    /**
     * 获取相对于人脸坐标的右边端点
     */
    public int getRightPoint() {
        return facePoint.getRightPoint();

    }

    /**
     * 获取按人脸宽度缩放后的宽度
     */
    public float getWidthXOffset(float faceWidth) {
        // Scale factor times face width; 1.5 with a face 200 wide gives 300.
        return getScaleWidthOffset() * faceWidth;
    }

    /**
     * 获取按人脸宽度缩放后的高度
     */
    public float getHeightYOffset(float faceWidth) {
        // Height is also scaled by face width, not face height, which keeps the sticker's aspect
        // tied to one measure.
        return getScaleHightOffset() * faceWidth;
    }

    /**
     * 获取按人脸宽度换算的x偏移
     */
    public float getXOffset(float faceWidth) {
        return getScaleXOffset() * faceWidth;
    }

    /**
     * 获取按人脸宽度换算的y偏移
     */
    public float getYOffset(float faceWidth) {
        return getScaleYOffset() * faceWidth;
    }

    /**
     * Per-frame state: the path, the decoded bitmap until upload, then the texture id.
     */
    private class BitmapResource {
        String file;//文件路径
        Bitmap bitmap;//位图
        int texture = NO_TEXTURE;//纹理id

        public BitmapResource(String file) {
            this.file = file;
        }
    }

    /**
     * 初始化frameFolder
     *
     * @param dir 文件路径
     */
    public void init(String dir) {
        String filePath = dir + File.separator + getFrameFolder();
        Log.i("Tracker", " dir path:" + filePath);
        if (!new File(filePath).exists()) {
            Log.i("Tracker", "invalid dir path:" + filePath);
            return;
        }
        bitmapFiles = new ArrayList<>();
        // Only names ending in "png" are kept, with a case-sensitive match.
        for (File file : FileUtils.listFilesInDirWithFilter(filePath, file -> file.getName().endsWith("png"))) {
            bitmapFiles.add(new BitmapResource(file.getAbsolutePath()));
        }

        bitmapSize = bitmapFiles.size();

        Log.i("Tracker", "dir:" + getFrameFolder() + ",file size:" + bitmapSize);
        // The face anchor is resolved only when there is something to draw.
        if (bitmapSize != 0) {
            facePoint = FacePositions.toFacePoint(getFacePos());
        }
    }

    public boolean isBitmapLoadedAll() {
        return currentIndex >= bitmapSize;
    }

    public void loadBitmap() {
        // Decodes a single frame per call so callers can spread the decoding over many calls.
        if (currentIndex < bitmapSize) {
            BitmapResource bitmapResource = bitmapFiles.get(currentIndex);
            try {
                // A failed decode leaves bitmap null but the cursor still advances, so loadTexture
                // later skips this frame.
                bitmapResource.bitmap = loadBitmap(bitmapResource.file);
            } catch (Exception e) {
                Log.e("Tracker", "failed to load bitmap,path:" + bitmapResource.file);
            }
            currentIndex++;
        }
    }

    public void loadTexture() {
        // With currentIndex 2 and currentTextureIndex 2, frame 2 has not been decoded yet, so
        // nothing changes. When bitmapSize is 0 both are 0, which also stops the modulo below from
        // dividing by zero.
        if (currentTextureIndex >= currentIndex) {//该位置的图片尚未加载
            if (Config.isDebug) {
                Log.d("Tracker", String.format("dir:%s,currentTextureIndex:%s > currentIndex:%s",
                        getFrameFolder(), currentTextureIndex, currentIndex));
            }
            return;
        }

        //加载纹理
        BitmapResource bitmapResource = bitmapFiles.get(currentTextureIndex);
        // Uploads each frame once; the bitmap is then cleared to free memory, since the texture
        // now holds the pixels.
        if (bitmapResource.texture == NO_TEXTURE) {
            if (bitmapResource.bitmap != null) {
                bitmapResource.texture = LoadTextureUtils.loadTexture(bitmapResource.bitmap, -1, true);
                bitmapResource.bitmap = null;
                if (Config.isDebug) {
                    Log.d("Tracker", String.format("load dir:%s,currentTextureIndex:%s", bitmapResource.file, currentTextureIndex));
                }
            } else {
                if (Config.isDebug) {
                    Log.d("Tracker", String.format("load dir:%s,currentTextureIndex:%s,bitmap is null", bitmapResource.file, currentTextureIndex));
                }
            }
        }

        // currentTexture is left unchanged if this frame has no texture.
        if (bitmapResource.texture != NO_TEXTURE) {
            this.currentTexture = bitmapResource.texture;
        }

        currentTextureIndex++;
        // Wraps the cursor; with 5 frames, index 4 becomes 5 and then 0, so the animation loops
        // over textures already uploaded.
        currentTextureIndex %= bitmapSize;
    }

    /**
     * 释放纹理
     */
    public void release() {
        if (bitmapFiles == null) {
            return;
        }
        // Sized for every frame, but i counts only live textures and is passed as the delete
        // count.
        int[] textures = new int[bitmapFiles.size()];
        int i = 0;
        for (BitmapResource bitmapResource : bitmapFiles) {
            if (bitmapResource.texture != NO_TEXTURE) {
                textures[i++] = bitmapResource.texture;
                bitmapResource.texture = NO_TEXTURE;
            }
        }

        if (i > 0) {
            GLES20.glDeleteTextures(i, textures, 0);
        }

        // Resetting both cursors means frames are decoded and uploaded again on the next load
        // cycle.
        currentIndex = 0;
        currentTextureIndex = 0;
    }

    private Bitmap loadBitmap(String path) throws InterruptedException, ExecutionException {
        BitmapFactory.Options op = new BitmapFactory.Options();
        // Decodes to 32-bit ARGB; decodeFile returns null if the file cannot be decoded.
        op.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(path, op);
    }
}
