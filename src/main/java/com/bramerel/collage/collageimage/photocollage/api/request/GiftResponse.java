/*
 * Wraps a public list of Gifs under the field category, null until assigned.
 */
package com.bramerel.collage.collageimage.photocollage.api.request;

import com.bramerel.collage.collageimage.photocollage.mirrorphoto.model.Gifs;

import java.util.ArrayList;

public class GiftResponse {
    public ArrayList<Gifs> category;
}
