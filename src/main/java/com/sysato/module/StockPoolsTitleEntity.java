/*
 * Declares a response type whose nested DataBean has no fields, and the outer class adds no data
 * field of its own.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;
import java.io.Serializable;

/**
 * Reply of ApiPostService.getNewStockPoolsTitle.
 */
public class StockPoolsTitleEntity extends ARespons {


    public static class DataBean implements Serializable {
    }
}
