/*
 * Bean for one stock's quote detail: code, name and an int status, plus prices and change values
 * as doubles. It also holds an int volume, a date string, two pressure levels, two support levels
 * and an analysis text. All setters come before the getters, and nothing is derived. riseRatio and
 * risePrice are stored as given, not computed from nowPrice and prevPrice, so they can disagree
 * when set separately.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

public class ZXGDetailInfo implements ParserEntity {
    private String code;
    private String name;
    /**
     * An int whose values this class never interprets.
     */
    private int status;

    /**
     * Prices are doubles, so decimal values are binary approximations: 0.1 + 0.2 prints as
     * 0.30000000000000004 unless formatted.
     */
    private double openPrice;//开盘价
    private double prevPrice;//昨收
    private double nowPrice;//现价
    private double riseRatio;//涨跌幅
    private double risePrice;//涨跌额

    /**
     * Being an int, vol holds at most 2147483647; amount is a double and has no such bound.
     */
    private int vol;//成交量
    private double amount;//成交金额

    private double maxPrice;//最高价
    private double minPrice;//最低价

    /**
     * Kept as text, so ordering quotes by time depends on the string's format.
     */
    private String date;//行情时间

    /**
     * The four level prices default to 0.0 when unset, which looks the same as a real zero level.
     */
    private double zqylwPrice;//中期压力位价格
    private double dqylwPrice;//短期压力位价格

    private double dqzcwPrice;//短期支撑位价格
    private double zqzcwPrice;//中期支撑位价格

    /**
     * Null until setEvaluateContent is called.
     */
    private String evaluateContent;//企业分析
    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setPrevPrice(double prevPrice) {
        this.prevPrice = prevPrice;
    }

    public void setNowPrice(double nowPrice) {
        this.nowPrice = nowPrice;
    }

    public void setRiseRatio(double riseRatio) {
        this.riseRatio = riseRatio;
    }

    public void setRisePrice(double risePrice) {
        this.risePrice = risePrice;
    }

    public void setVol(int vol) {
        this.vol = vol;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setMaxPrice(double maxPrice) {
        this.maxPrice = maxPrice;
    }

    public void setMinPrice(double minPrice) {
        this.minPrice = minPrice;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setZqylwPrice(double zqylwPrice) {
        this.zqylwPrice = zqylwPrice;
    }

    public void setDqylwPrice(double dqylwPrice) {
        this.dqylwPrice = dqylwPrice;
    }

    public void setDqzcwPrice(double dqzcwPrice) {
        this.dqzcwPrice = dqzcwPrice;
    }

    public void setZqzcwPrice(double zqzcwPrice) {
        this.zqzcwPrice = zqzcwPrice;
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getPrevPrice() {
        return prevPrice;
    }

    public double getNowPrice() {
        return nowPrice;
    }

    public double getRiseRatio() {
        return riseRatio;
    }

    public double getRisePrice() {
        return risePrice;
    }

    public int getVol() {
        return vol;
    }

    public double getAmount() {
        return amount;
    }

    public double getMaxPrice() {
        return maxPrice;
    }

    public double getMinPrice() {
        return minPrice;
    }

    public String getDate() {
        return date;
    }

    public double getZqylwPrice() {
        return zqylwPrice;
    }

    public double getDqylwPrice() {
        return dqylwPrice;
    }

    public double getDqzcwPrice() {
        return dqzcwPrice;
    }

    public double getZqzcwPrice() {
        return zqzcwPrice;
    }

    public String getEvaluateContent() {
        return evaluateContent;
    }
}
