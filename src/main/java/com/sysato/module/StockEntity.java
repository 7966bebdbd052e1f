/*
 * Plain holder of five strings for one quote (code, name, cur, change and changeRate), each with a
 * getter and setter and no validation.
 */
package com.sysato.module;

import java.io.Serializable;

/**
 * Quote of one index or stock from the legacy stock API.
 */
public class StockEntity implements Serializable {

    private String code;
    private String name;
    /**
     * The values are kept as Strings, so any arithmetic or comparison needs parsing by the caller,
     * which must handle null or non-numeric text.
     */
    private String cur;
    private String change;
    private String changeRate;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCur() {
        return cur;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public String getChange() {
        return change;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }
}
