package com.sysato.utils.permissions;

import java.util.List;

/**
 * Answer to a permission request.
 */
public interface OnPermission {

    /** Some permissions were granted; isAll when every requested one was. */
    void hasPermission(List<String> granted, boolean isAll);

    /** Some permissions were denied; quick when the user chose never to be asked again. */
    void noPermission(List<String> denied, boolean quick);
}
