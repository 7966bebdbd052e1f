// Stand-in for EasyFloat 1.x (com.lzf.easyfloat): which screen edge a released float window moves to.
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /** Stays where it was released. */
    DEFAULT
}
