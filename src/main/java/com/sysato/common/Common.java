/*
 * Holds app-wide constants: fixed web page addresses for static pages, a builder for product
 * introduction addresses, two int constants and one mutable static slot for a risk tip shared
 * across the app.
 */
package com.sysato.common;

import com.sysato.module.RiskTipEntity;

/**
 * 常量
 *
 */

public class Common {
    public static final String disclaimerUrl = "https://app.stockapp.example/disclaimer"; //免责声明url
    //风险诊断Url
    public static final String diagnosticUrl = "https://app.stockapp.example/diagnostic";
    public static final String aboutUsUrl = "https://app.stockapp.example/aboutUs"; //关于我们url
    public static final String privacyAgreementUrl = "https://app.stockapp.example/privacyAgreement"; //隐私协议url
    public static final String systemMessageUrl = "https://app.stockapp.example/systemMessage"; //系统公告url
    public static final String feedBackUrl = "https://app.stockapp.example/feedBack"; //意见反馈url
    public static final String riskAssessmentIndexUrl = "https://app.stockapp.example/riskAssessmentIndex";//风险评估Url
    public static final String userServiceAgreementUrl = "https://app.stockapp.example/userServiceAgreement";//服务协议
    public static final String userInstructionsUrl = "https://app.stockapp.example/userInstructions";//使用指南
    public static final String questionUrl = "https://app.stockapp.example/question";//常见问题
    //产品介绍URL
    public static String getProductIntroUrl(long pid) {
        // The product id is put into the path, so pid 42 yields ".../products/42/intro".
        return "https://app.stockapp.example/products/"+pid+"/intro";
    }
    public static final int zeroValue = 0;
    public static final int oneValue = 1;
    /**
     * Not final and starts as null; any code may replace it, so readers must expect null.
     */
    public static RiskTipEntity riskTip = null;
}
