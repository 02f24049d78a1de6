/*
 * Fieldless marker whose class alone identifies the row it stands for.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class LineSmallItem implements DisplaybleItem {
}
