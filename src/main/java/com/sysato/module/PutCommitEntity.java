package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of getFreePayOrderInfo, getMyOptionalStocksAdd and 7 other requests.
 */
public class PutCommitEntity extends ARespons {
}
