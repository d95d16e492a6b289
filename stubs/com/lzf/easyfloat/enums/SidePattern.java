/*
 * Replacement for EasyFloat's SidePattern (com.lzf.easyfloat.enums), which no registry here serves:
 * DEFAULT leaves a dragged float where it is dropped; RESULT_HORIZONTAL moves it to the nearer of
 * the left and right edges when the drag ends.
 */
package com.lzf.easyfloat.enums;

public enum SidePattern {
    /**
     * The library has more, such as RESULT_LEFT and RESULT_RIGHT.
     */
    DEFAULT,
    RESULT_HORIZONTAL
}
