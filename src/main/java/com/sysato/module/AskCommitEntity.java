package com.sysato.module;

import com.sysato.net.module.ARespons;

/**
 * Reply of putAskCimmit, putConsumeCimmit.
 */
public class AskCommitEntity extends ARespons {
}
