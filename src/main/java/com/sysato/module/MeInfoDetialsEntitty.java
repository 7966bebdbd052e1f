/*
 * Models a profile response whose data block holds user details, evaluation status and linked
 * social account names and icons. The outer class and DataBean both implement Serializable, so the
 * data graph can be written with Java serialization; any field later added to DataBean must itself
 * be serializable or marked transient, or writing fails with NotSerializableException. DataBean
 * fields are public and their getters and setters only read or assign them, so direct field access
 * and accessor calls are interchangeable.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

import java.io.Serializable;

public class MeInfoDetialsEntitty extends ARespons implements Serializable{

    /**
     * Null until setData is called; getData then returns whatever DataBean was assigned.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Every field here is a string apart from isEvaluation, so values that look numeric stay
     * unparsed and read as null when unset.
     */
    public static class DataBean implements Serializable{

        public String nickname;
        public String gender;
        public String region;
        public String investmentYears;
        public String investmentStyle;
        public String autograph;
        public String capital;
        public String userpic;
        public  String phone;
        public  String userid;
        public  String username;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * These accessors come before the eval_type and eval_time declarations; Java allows fields
         * to be used before they are declared in the class body.
         */
        public String getEval_type() {
            return eval_type;
        }

        public void setEval_type(String eval_type) {
            this.eval_type = eval_type;
        }

        public String getEval_time() {
            return eval_time;
        }

        public void setEval_time(String eval_time) {
            this.eval_time = eval_time;
        }

        public  String eval_type;  //评测类型
        public  String eval_time; //评测时间

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        /**
         * Three pairs of social account fields, each pair an iconurl and a name, all null until
         * set.
         */
        public String wx_iconurl;


        public String wx_name;

        public String qq_iconurl;
        public String qq_name;
        public String sina_wb_iconurl;
        public String sina_wb_name;


        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getRegion() {
            return region;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public String getInvestmentYears() {
            return investmentYears;
        }

        public void setInvestmentYears(String investmentYears) {
            this.investmentYears = investmentYears;
        }

        public String getInvestmentStyle() {
            return investmentStyle;
        }

        public void setInvestmentStyle(String investmentStyle) {
            this.investmentStyle = investmentStyle;
        }

        public String getAutograph() {
            return autograph;
        }

        public void setAutograph(String autograph) {
            this.autograph = autograph;
        }

        public String getCapital() {
            return capital;
        }

        public void setCapital(String capital) {
            this.capital = capital;
        }

        public String getUserpic() {
            return userpic;
        }

        public void setUserpic(String userpic) {
            this.userpic = userpic;
        }

        public String getWx_iconurl() {
            return wx_iconurl;
        }

        public void setWx_iconurl(String wx_iconurl) {
            this.wx_iconurl = wx_iconurl;
        }

        public String getWx_name() {
            return wx_name;
        }

        public void setWx_name(String wx_name) {
            this.wx_name = wx_name;
        }

        public String getQq_iconurl() {
            return qq_iconurl;
        }

        public void setQq_iconurl(String qq_iconurl) {
            this.qq_iconurl = qq_iconurl;
        }

        public String getQq_name() {
            return qq_name;
        }

        public void setQq_name(String qq_name) {
            this.qq_name = qq_name;
        }

        public String getSina_wb_iconurl() {
            return sina_wb_iconurl;
        }

        public void setSina_wb_iconurl(String sina_wb_iconurl) {
            this.sina_wb_iconurl = sina_wb_iconurl;
        }

        public String getSina_wb_name() {
            return sina_wb_name;
        }

        public void setSina_wb_name(String sina_wb_name) {
            this.sina_wb_name = sina_wb_name;
        }
        /**
         * A primitive int, so an unset value reads as 0 rather than null.
         */
        public int isEvaluation;

        /**
         * Null when unset; nothing here checks its format.
         */
        public String evaluationUrl;

        public int getIsEvaluation() {
            return isEvaluation;
        }

        public void setIsEvaluation(int isEvaluation) {
            this.isEvaluation = isEvaluation;
        }

        public String getEvaluationUrl() {
            return evaluationUrl;
        }

        public void setEvaluationUrl(String evaluationUrl) {
            this.evaluationUrl = evaluationUrl;
        }

    }
}
