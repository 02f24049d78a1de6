/*
 * Besides loading textures, switching stickers and taking a sound controller, an implementation
 * also receives activity lifecycle events through ActivityChangeCallback.
 */
package com.draviria.tracker.face;

import com.draviria.sticker.StickerMgr;
import com.draviria.tracker.bean.Sticker;
import com.draviria.tracker.bean.conf.StickerConfig;

import java.util.List;

/**
 * Loads sticker sets and hands their textures to the sticker filter.
 */
public interface IStickerMgr extends ActivityChangeCallback {
    List<Sticker> loadCurrentStickersTexture();

    List<Sticker> getCurrentStickers();

    void setSoundController(StickerMgr.SoundController soundController);

    void switchSticker(StickerConfig config);
}
