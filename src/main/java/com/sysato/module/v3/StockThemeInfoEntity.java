/*
 * Holds a list of subject names with a getter only; it reads null until parsed.
 */
package com.sysato.module.v3;

import java.io.Serializable;
import java.util.List;

/**
 * Subjects (themes) of one stock.
 */
public class StockThemeInfoEntity implements Serializable {

    private List<String> subjects;

    public List<String> getSubjects() {
        return subjects;
    }
}
