/*
 * Bundles four strings describing content to share (brief, title, url and img) and implements both
 * ParserEntity and Serializable; every field has a getter and a setter and none is checked.
 */
package com.sysato.module;

import com.sysato.base.netapi.entity.ParserEntity;
import java.io.Serializable;

/**
 * What a share dialog shares: summary, title, link and picture.
 */
public class ShareEntity implements ParserEntity, Serializable {

    private String brief;
    private String title;
    private String url;
    private String img;

    /**
     * Leaves all four fields null; they can be filled afterwards through the setters.
     */
    public ShareEntity() {
    }

    /**
     * Arguments come in the order brief, title, url, img, all Strings, so the compiler cannot
     * catch two swapped arguments.
     */
    public ShareEntity(String brief, String title, String url, String img) {
        this.brief = brief;
        this.title = title;
        this.url = url;
        this.img = img;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
