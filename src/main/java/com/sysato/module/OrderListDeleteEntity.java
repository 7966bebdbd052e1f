/*
 * Carries only a boolean data result, which reads false when the key is absent.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.getOrderListDelete.
 */
public class OrderListDeleteEntity extends ARespons {

    private boolean data;

    public boolean isData() {
        return data;
    }
}
