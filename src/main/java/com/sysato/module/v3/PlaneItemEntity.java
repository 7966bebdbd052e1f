/*
 * Bean with five string fields, limitNm, changeRate, name, rankNm and code. Implementing
 * ParserEntity lets it be returned wherever that type is expected.
 */
package com.sysato.module.v3;

import com.sysato.base.netapi.entity.ParserEntity;

public class PlaneItemEntity implements ParserEntity {

    private String limitNm;
    /**
     * A string, so any numeric sorting or sign check needs the caller to parse it and to handle
     * blank values.
     */
    private String changeRate;
    private String name;
    private String rankNm;
    private String code;

    public String getLimitNm() {
        return limitNm;
    }

    public void setLimitNm(String limitNm) {
        this.limitNm = limitNm;
    }

    public String getChangeRate() {
        return changeRate;
    }

    public void setChangeRate(String changeRate) {
        this.changeRate = changeRate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRankNm() {
        return rankNm;
    }

    public void setRankNm(String rankNm) {
        this.rankNm = rankNm;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
