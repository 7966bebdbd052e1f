/*
 * Bean for a heat reading: two float grades, a description string, an int array trends and a
 * ChartBean. The ChartBean holds two float series and a date string array. Only ChartBean
 * overrides toString; it prints each array through Arrays.toString, so the output shows the
 * contents rather than the array identities.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

import java.util.Arrays;

public class MarketHeatEntity implements ParserEntity {

    private float industryGrade;
    private float grade;
    private String trendDesc;
    private ChartBean chart;
    /**
     * Arrays are stored and returned by reference, so a caller that edits a returned array changes
     * this object's data.
     */
    private int[] trends;

    public float getIndustryGrade() {
        return industryGrade;
    }

    public void setIndustryGrade(float industryGrade) {
        this.industryGrade = industryGrade;
    }

    public float getGrade() {
        return grade;
    }

    public void setGrade(float grade) {
        this.grade = grade;
    }

    public String getTrendDesc() {
        return trendDesc;
    }

    public void setTrendDesc(String trendDesc) {
        this.trendDesc = trendDesc;
    }

    public ChartBean getChart() {
        return chart;
    }

    public void setChart(ChartBean chart) {
        this.chart = chart;
    }

    public int[] getTrends() {
        return trends;
    }

    public void setTrends(int[] trends) {
        this.trends = trends;
    }

    /**
     * Nothing here ties the three arrays to one length, so code that reads index i from each array
     * should check all three lengths.
     */
    public static class ChartBean {

        private float[] industyTrend;
        private float[] marketTrend;
        private String[] date;

        /**
         * Works even before any setter runs, because Arrays.toString prints null for each unset
         * array.
         */
        @Override
        public String toString() {
            return "ChartBean{" +
                    "industyTrend=" + Arrays.toString(industyTrend) +
                    ", marketTrend=" + Arrays.toString(marketTrend) +
                    ", date=" + Arrays.toString(date) +
                    '}';
        }

        public float[] getIndustyTrend() {
            return industyTrend;
        }

        public void setIndustyTrend(float[] industyTrend) {
            this.industyTrend = industyTrend;
        }

        public float[] getMarketTrend() {
            return marketTrend;
        }

        public void setMarketTrend(float[] marketTrend) {
            this.marketTrend = marketTrend;
        }

        public String[] getDate() {
            return date;
        }

        public void setDate(String[] date) {
            this.date = date;
        }
    }
}
