/*
 * Pairs a status code with a track result. The four shared failure constants use codes -1 to -4
 * with NO_TRACK_RESULT, while the public constructor always gives code 0 with the result the
 * renderer produced.
 */
package com.draviria.tracker.bean;

/**
 * Outcome of rendering one YUV frame: a failure code, or the track result of a rendered frame.
 */
public class KwRenderResult {
    public static final KwRenderResult RENDER_RESULT_NO_WORK = new KwRenderResult(-1, KwTrackResult.NO_TRACK_RESULT);
    public static final KwRenderResult RENDER_RESULT_INVALID_INPUT_BUFFER = new KwRenderResult(-2, KwTrackResult.NO_TRACK_RESULT);
    public static final KwRenderResult RENDER_RESULT_INVILID_TEXTURE = new KwRenderResult(-3, KwTrackResult.NO_TRACK_RESULT);
    public static final KwRenderResult RENDER_RESULT_IGNORE_FRAME = new KwRenderResult(-4, KwTrackResult.NO_TRACK_RESULT);

    private final int code;
    private final KwTrackResult trackResult;

    /**
     * Private, so negative codes come only from the constants above.
     */
    private KwRenderResult(int code, KwTrackResult trackResult) {
        this.code = code;
        this.trackResult = trackResult;
    }

    public KwRenderResult(KwTrackResult trackResult) {
        this(0, trackResult);
    }
}
