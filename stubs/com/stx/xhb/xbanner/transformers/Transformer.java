/*
 * Replacement for XBanner's Transformer (com.stx.xhb.xbanner.transformers), which no registry here
 * serves. Default is the ViewPager's own slide, with no page transform.
 */
package com.stx.xhb.xbanner.transformers;

import androidx.viewpager.widget.ViewPager;

/**
 * Only Default exists here; the library's enum lists many transforms.
 */
public enum Transformer {
    Default(null);

    private final ViewPager.PageTransformer pageTransformer;

    Transformer(ViewPager.PageTransformer pageTransformer) {
        this.pageTransformer = pageTransformer;
    }

    public ViewPager.PageTransformer getPageTransformer() {
        return pageTransformer;
    }
}
