package com.draviria.sticker.utils;

/**
 * Bitmap helper held by the frame renderer; the renderer calls none of its members.
 */
public class FTBitmapUtils {
}
