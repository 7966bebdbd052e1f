package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.sendVerifyCode.
 */
public class VerifyCodeEntity extends ARespons {
}
