/*
 * ARespons subclass that adds no fields, used as a distinct response type.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

public class SetPwdEntity extends ARespons {
}
