/*
 * Parses a sticker set from a JSON string with an "itemList" array of sticker objects and an
 * optional "soundName". init passes the base directory to every sticker so each can find its frame
 * folder. loadBitmaps then moves every sticker's decoding forward by one frame per call. Parse
 * errors are logged, and the set is still returned.
 */
package com.draviria.tracker.bean;

import android.util.Log;

import com.draviria.tracker.bean.conf.BaseStickerSet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StickerSet extends BaseStickerSet<Sticker> {
    /**
     * transient keeps the directory out of the serialized form.
     */
    private transient String dirPath; //路径

    /**
     * 解析json串
     *
     * @param json 标签贴纸json串
     * @return StickerSet 标签贴纸信息
     */
    public static StickerSet fromJson(String json) {
        StickerSet stickerSet = new StickerSet();
        List<Sticker> itemList = new ArrayList<>();
        try {
            // root
            JSONObject rootJson = new JSONObject(json);

            // itemList
            JSONArray itemListJsonArray = rootJson.getJSONArray("itemList");
            for (int i = 0, len = itemListJsonArray.length(); i < len; i++) {
                Sticker itemObj = Sticker.fromJsonObject(itemListJsonArray.getJSONObject(i));
                itemList.add(itemObj);
            }
            // Assigned only after every entry parses; one bad entry jumps to the catch and leaves
            // the list unassigned.
            stickerSet.setItemList(itemList);

            if (!rootJson.isNull("soundName")) {
                stickerSet.setSoundName(rootJson.getString("soundName"));
            }
        } catch (JSONException e) {
            Log.e("Tracker", "faild to parse StickerSet,error:" + e.toString() + ",json str:" + json);
        }
        Log.i("Tracker", "read fromJson:" + stickerSet);
        return stickerSet;
    }

    public void init(String dir) {
        dirPath = dir;
        // Must run before loadBitmaps, since each sticker builds its frame list here.
        for (Sticker sticker : itemList) {
            sticker.init(dir);
        }
    }

    /**
     * Call repeatedly until each sticker reports isBitmapLoadedAll; each call decodes at most one
     * frame per sticker.
     */
    public void loadBitmaps() {
        for (Sticker sticker : itemList) {
            sticker.loadBitmap();
        }
    }
}
