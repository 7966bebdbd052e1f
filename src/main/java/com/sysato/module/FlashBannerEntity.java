/*
 * Immutable pair of title and picture, set once by the constructor. With no setters and no other
 * constructor, both values stay as passed, null included.
 */
package com.sysato.module;

import java.io.Serializable;

/**
 * Title and picture of one banner page.
 */
public class FlashBannerEntity implements Serializable {

    private String title;
    private String img;

    public FlashBannerEntity(String title, String img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
