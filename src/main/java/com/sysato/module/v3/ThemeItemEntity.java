/*
 * Holds a title and its content as two strings with getters only, so nothing here changes them
 * after parsing.
 */
package com.sysato.module.v3;

import java.io.Serializable;

/**
 * One subject (theme) with its description.
 */
public class ThemeItemEntity implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
