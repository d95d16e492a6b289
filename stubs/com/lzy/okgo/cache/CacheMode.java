/*
 * Replacement for OkGo's CacheMode (com.lzy.okgo.cache), which no registry here serves.
 */
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * The library has more modes, such as DEFAULT.
     */
    NO_CACHE,
    FIRST_CACHE_THEN_REQUEST
}
