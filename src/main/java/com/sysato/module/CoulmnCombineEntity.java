package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.getColumnCombine.
 */
public class CoulmnCombineEntity extends ARespons {
}
