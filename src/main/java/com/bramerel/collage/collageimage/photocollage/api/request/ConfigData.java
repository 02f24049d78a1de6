/*
 * Mutable holder of three public strings, with no behavior or validation.
 */
package com.bramerel.collage.collageimage.photocollage.api.request;

public class ConfigData {
    public String name;
    public String id;
    public String linkimage;
}
