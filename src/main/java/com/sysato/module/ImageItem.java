/*
 * One image with an id and two paths, empty by default, plus a selection flag.
 */
package com.sysato.module;

public class ImageItem extends TouguJsonObject {
    public String imageId = "";
    public String thumbnailPath = "";
    public String imagePath = "";
    public boolean isSelected = false;
}
