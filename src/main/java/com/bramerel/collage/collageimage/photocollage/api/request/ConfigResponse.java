/*
 * Wraps a public list of ConfigData entries, which stays null until assigned.
 */
package com.bramerel.collage.collageimage.photocollage.api.request;

import java.util.ArrayList;

public class ConfigResponse {
    public ArrayList<ConfigData> images;
}
