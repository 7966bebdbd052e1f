/*
 * Groups images under a bucket name; count starts at 0 and imageList at null.
 */
package com.sysato.module;

import java.util.List;

public class ImageBucket extends TouguJsonObject {
    public int count = 0;
    public String bucketName = "";
    public List<ImageItem> imageList;
}
