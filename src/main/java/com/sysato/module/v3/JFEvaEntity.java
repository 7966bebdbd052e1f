/*
 * Bean holding a stock rating result: code, stock name, a time string, a float rating and several
 * rating strings. It also holds two int counts, a nested string list in latestEps and an integer
 * list in ratingDis. Implementing ParserEntity lets it be used wherever the network layer expects
 * that type. It has no logic beyond getters and setters.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

import java.util.List;

public class JFEvaEntity implements ParserEntity {

    private String code;
    private String stockName;
    private String time;
    /**
     * rating is a float while jfRating and businessRating are strings, so comparing them means
     * parsing the string side first.
     */
    private float rating;
    private String jfRating;
    private String businessName;
    private String businessRating;
    private int ratingTotalCount;//总人数
    private int ratingAvgCount;//平均评分
    /**
     * Each inner list is one row of strings, and no row length is fixed here, so check sizes
     * before indexing into a row.
     */
    private List<List<String>> latestEps;
    /**
     * Elements are boxed Integers, so any of them can be null, and unboxing a null one throws
     * NullPointerException.
     */
    private List<Integer> ratingDis;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        this.rating = rating;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public int getRatingAvgCount() {
        return ratingAvgCount;
    }

    public void setRatingAvgCount(int ratingAvgCount) {
        this.ratingAvgCount = ratingAvgCount;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getJfRating() {
        return jfRating;
    }

    public void setJfRating(String jfRating) {
        this.jfRating = jfRating;
    }

    public String getBusinessRating() {
        return businessRating;
    }

    public void setBusinessRating(String businessRating) {
        this.businessRating = businessRating;
    }

    public int getRatingTotalCount() {
        return ratingTotalCount;
    }

    public void setRatingTotalCount(int ratingTotalCount) {
        this.ratingTotalCount = ratingTotalCount;
    }

    public List<List<String>> getLatestEps() {
        return latestEps;
    }

    public void setLatestEps(List<List<String>> latestEps) {
        this.latestEps = latestEps;
    }

    public List<Integer> getRatingDis() {
        return ratingDis;
    }

    public void setRatingDis(List<Integer> ratingDis) {
        this.ratingDis = ratingDis;
    }


}
