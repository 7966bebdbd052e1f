package com.sysato.view.mpandroidchart.portfolio;

import java.util.List;

/**
 * Series for the portfolio line chart: one Stock per line, each a list of dated percentages.
 */
public class PortfolioResponse {
    public List<Stock> stocks;

    public static class Stock {
        public String name;
        public List<Data> data;
    }

    public static class Data {
        public String date;
        public float percentage;
    }
}
