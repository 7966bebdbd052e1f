package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.getSaveThirdInfo.
 */
public class ThirdInfoEntity extends ARespons {
}
