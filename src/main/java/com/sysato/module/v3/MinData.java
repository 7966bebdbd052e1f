/*
 * Pairs a list of points, each with price, avgPrice and volume, with a single preClose value. No
 * code here links the two, so any change or percentage against preClose is worked out by the
 * reader, and preClose reads 0 when unset.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Legacy stock API body (NetApi): minute points of one trading day.
 */
public class MinData implements ParserEntity {

    /**
     * Null until setList runs; getList hands back this same list, not a copy.
     */
    private List<Point> list;
    private double preClose;

    public List<Point> getList() {
        return list;
    }

    public void setList(List<Point> list) {
        this.list = list;
    }

    public double getPreClose() {
        return preClose;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public static class Point implements Serializable {

        private double price;
        private double avgPrice;
        private long volume;

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getAvgPrice() {
            return avgPrice;
        }

        public void setAvgPrice(double avgPrice) {
            this.avgPrice = avgPrice;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }
    }
}
