/*
 * Empty marker type that lets one adapter list hold all the row item classes together.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public interface DisplaybleItem {
}
