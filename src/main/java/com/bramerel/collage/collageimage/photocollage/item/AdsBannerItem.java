/*
 * Carries no data; AdsBannerDelegate recognises it by its class alone and shows a banner row for
 * it.
 */
package com.bramerel.collage.collageimage.photocollage.item;

public class AdsBannerItem implements DisplaybleItem {

    public AdsBannerItem() {
    }
}
