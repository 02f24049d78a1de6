/*
 * Marker with no fields; only its class distinguishes it in a mixed list.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class PhotoEditorItem implements DisplaybleItem {
}
