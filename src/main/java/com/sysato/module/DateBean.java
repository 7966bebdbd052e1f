/*
 * Mutable cell record that code fills through setters. It is not Serializable and has only the
 * default constructor, so a new cell starts with null strings, type 0 and both flags false.
 * canSelect and select are independent flags, so a cell can be marked selected while not
 * selectable unless callers keep the two consistent.
 */
package com.sysato.module;

/**
 * One cell of the calendar range picker: a month title (type 0) or a day (type 1).
 */
public class DateBean {

    private String date;
    private String centerString;
    /**
     * A fresh cell has type 0, the month-title value, until setType changes it.
     */
    private int type;
    private boolean canSelect;
    private boolean select;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCenterString() {
        return centerString;
    }

    public void setCenterString(String centerString) {
        this.centerString = centerString;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
