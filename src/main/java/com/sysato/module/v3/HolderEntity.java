/*
 * Pairs a flat list of strings, baseData, with a list of chart entries, each carrying a name, a
 * column name and value, and a line value, all as strings. Both lists are set and read whole with
 * no checks, so either is null when the reply lacks it.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class HolderEntity implements ParserEntity {

    /**
     * Kept as raw strings; any numeric meaning has to be parsed by the reader.
     */
    private List<String> baseData;
    private List<ChartsBean> charts;

    public List<String> getBaseData() {
        return baseData;
    }

    public void setBaseData(List<String> baseData) {
        this.baseData = baseData;
    }

    public List<ChartsBean> getCharts() {
        return charts;
    }

    public void setCharts(List<ChartsBean> charts) {
        this.charts = charts;
    }

    /**
     * Values stay strings, so a caller that plots colValue or lineValue parses them itself and
     * must cope with blank or non-numeric text.
     */
    public static class ChartsBean implements Serializable {

        private String name;
        private String colName;
        private String colValue;
        private String lineValue;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getColName() {
            return colName;
        }

        public void setColName(String colName) {
            this.colName = colName;
        }

        public String getColValue() {
            return colValue;
        }

        public void setColValue(String colValue) {
            this.colValue = colValue;
        }

        public String getLineValue() {
            return lineValue;
        }

        public void setLineValue(String lineValue) {
            this.lineValue = lineValue;
        }
    }
}
