package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of ApiPostService.getDiagnosticEvaluate.
 */
public class DiagnosticEvaluateEntity extends ARespons {
}
