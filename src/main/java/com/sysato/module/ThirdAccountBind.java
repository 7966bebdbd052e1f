package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of checkPhoneNumber, getSaveThirdBind.
 */
public class ThirdAccountBind extends ARespons {
}
