/*
 * Holds a list of candles, each a plain bean of open, high, low and close prices plus a volume.
 * The list is set and read as one object through setList and getList, and any candle field the
 * parser does not set stays 0.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Legacy stock API body (NetApi): daily, weekly or monthly candles.
 */
public class DayData implements ParserEntity {

    /**
     * Null until setList runs; getList returns this same list, not a copy, so every caller shares
     * it.
     */
    private List<Candle> list;

    public List<Candle> getList() {
        return list;
    }

    public void setList(List<Candle> list) {
        this.list = list;
    }

    /**
     * Prices are doubles and volume is a long, so a volume beyond the int range still fits.
     */
    public static class Candle implements Serializable {

        private double high;
        private double low;
        private long volume;
        private double close;
        private double open;

        public double getHigh() {
            return high;
        }

        public void setHigh(double high) {
            this.high = high;
        }

        public double getLow() {
            return low;
        }

        public void setLow(double low) {
            this.low = low;
        }

        public long getVolume() {
            return volume;
        }

        public void setVolume(long volume) {
            this.volume = volume;
        }

        public double getClose() {
            return close;
        }

        public void setClose(double close) {
            this.close = close;
        }

        public double getOpen() {
            return open;
        }

        public void setOpen(double open) {
            this.open = open;
        }
    }
}
