/*
 * Replacement for EasyFloat's ShowPattern (com.lzf.easyfloat.enums), which no registry here serves:
 * CURRENT_ACTIVITY keeps a float on the activity that made it; ALL_TIME makes an app float that
 * moves along to every activity that comes to the front.
 */
package com.lzf.easyfloat.enums;

public enum ShowPattern {
    /**
     * The library also has FOREGROUND and BACKGROUND.
     */
    CURRENT_ACTIVITY,
    ALL_TIME
}
