// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): where a float window is shown.
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /** Only while the app is in the foreground. */
    FOREGROUND
}
