// Stand-in for the face tracker's GL sticker filter (an OpenGL renderer, not served): it keeps the
// sticker manager and draws nothing.
package com.draviria.tracker.ap;

import com.draviria.filter.filter.base.gpuimage.GPUImageFilter;
import com.draviria.tracker.face.IStickerMgr;

public class StickerFilter extends GPUImageFilter {
    private IStickerMgr stickerMgr;

    public void setStickerMgr(IStickerMgr stickerMgr) {
        this.stickerMgr = stickerMgr;
    }
}
