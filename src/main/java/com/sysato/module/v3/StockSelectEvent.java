/*
 * Event object carrying one boolean, hasSelected, given at construction and changeable afterwards
 * through setHasSelected.
 */
package com.sysato.module.v3;

public class StockSelectEvent {
    private boolean hasSelected;

    public StockSelectEvent(boolean isHasSelected) {
        this.hasSelected = isHasSelected;
    }

    @Override
    public String toString() {
        return "StockSelectEvent{" +
                "hasSelected=" + hasSelected +
                '}';
    }

    /**
     * Plain accessor with no get or is prefix; toString reports the same value under the
     * hasSelected label.
     */
    public boolean hasSelected() {
        return hasSelected;
    }

    public void setHasSelected(boolean hasSelected) {
        this.hasSelected = hasSelected;
    }
}
