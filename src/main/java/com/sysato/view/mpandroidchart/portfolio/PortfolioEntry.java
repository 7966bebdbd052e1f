/*
 * A chart entry that also carries a date string, which is read back later to label the visible x
 * range.
 */
package com.sysato.view.mpandroidchart.portfolio;

import com.github.mikephil.charting.data.Entry;

public class PortfolioEntry extends Entry {
    public String date;
    public PortfolioEntry(float x, float y, String date) {
        super(x, y);
        this.date = date;
    }
}
