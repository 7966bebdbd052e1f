package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.getEvaluatePermission.
 */
public class EvaluatePermissionEntity extends ARespons {
}
