/*
 * Plain ParserEntity bean holding risk-tip text, advert image, link and timing, and the user's
 * risk type with its labels. Accessors only read or assign fields, with no validation.
 */
package com.sysato.module;

import com.sysato.base.netapi.entity.ParserEntity;

public class RiskTipEntity implements ParserEntity {

    private String risk_title;
    /**
     * A primitive int: an unset ad_time reads as 0, and this class applies no unit or range to it.
     */
    private int ad_time;
    private String ad_image;
    private String ad_url;
    /**
     * Also a primitive int defaulting to 0, while the related strings are set on their own, so
     * nothing keeps them in step with it.
     */
    private int userRiskType;
    private String userRiskTypeDesc;
    private String risk_content;

    /**
     * Both strings default to null; mainMeUserType is a string even though userRiskType is an int.
     */
    private String userRiskTypeSecondTitle;
    private String mainMeUserType;

    public int getAd_time() {
        return ad_time;
    }

    public void setAd_time(int ad_time) {
        this.ad_time = ad_time;
    }

    public String getRisk_title() {
        return risk_title;
    }

    public void setRisk_title(String risk_title) {
        this.risk_title = risk_title;
    }

    public String getAd_image() {
        return ad_image;
    }

    public void setAd_image(String ad_image) {
        this.ad_image = ad_image;
    }

    public String getAd_url() {
        return ad_url;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public int getUserRiskType() {
        return userRiskType;
    }

    public void setUserRiskType(int userRiskType) {
        this.userRiskType = userRiskType;
    }

    public void setUserRiskTypeDesc(String userRiskTypeDesc) {
        this.userRiskTypeDesc = userRiskTypeDesc;
    }

    public String getUserRiskTypeDesc() {
        return userRiskTypeDesc;
    }

    public String getRisk_content() {
        return risk_content;
    }

    public void setRisk_content(String risk_content) {
        this.risk_content = risk_content;
    }

    public String getUserRiskTypeSecondTitle() {
        return userRiskTypeSecondTitle;
    }

    public void setUserRiskTypeSecondTitle(String userRiskTypeSecondTitle) {
        this.userRiskTypeSecondTitle = userRiskTypeSecondTitle;
    }

    public String getMainMeUserType() {
        return mainMeUserType;
    }

    public void setMainMeUserType(String mainMeUserType) {
        this.mainMeUserType = mainMeUserType;
    }
}
