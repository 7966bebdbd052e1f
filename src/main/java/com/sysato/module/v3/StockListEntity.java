package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.util.List;

/**
 * Legacy stock API body (NetApi): a window of a stock list, one row of strings per stock.
 */
public class StockListEntity implements ParserEntity {

    private int start;
    private List<List<String>> stocks;
    private int total;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public List<List<String>> getStocks() {
        return stocks;
    }

    public void setStocks(List<List<String>> stocks) {
        this.stocks = stocks;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
