/*
 * Holds a list of chart entries and a comment string. Each entry carries name, colName, colValue
 * and lineValue as strings, the same four fields as the chart entries of HolderEntity but in a
 * separate class, so a change to one does not carry over to the other.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;
import java.io.Serializable;
import java.util.List;

/**
 * Legacy stock API body (NetApi), parsed by fastjson.
 */
public class StockPoolAgencyEntity implements ParserEntity {

    /**
     * Null until setCharts runs; getCharts hands back this same list.
     */
    private List<ChartsBean> charts;
    private String comment;

    public List<ChartsBean> getCharts() {
        return charts;
    }

    public void setCharts(List<ChartsBean> charts) {
        this.charts = charts;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Values stay strings; a caller plotting colValue or lineValue parses them and must cope with
     * blank or non-numeric text.
     */
    public static class ChartsBean implements Serializable {

        private String colName;
        private String colValue;
        private String lineValue;
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
