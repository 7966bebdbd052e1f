/*
 * Read-only contract exposing an id, title, image URL and video URL as strings.
 */
package com.sysato.module;

public interface Video {
    String getId();
    String getTitle();
    String getImgUrl();
    String getVideo_url();
}
