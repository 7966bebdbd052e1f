/*
 * Adds nothing to ARespons; it only gives this response its own type.
 */
package com.sysato.module;

import com.sysato.net.module.ARespons;

public class BindingMobileEntity extends ARespons {
}
