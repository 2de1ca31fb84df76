// Stand-in for XBanner's Transformer: the page-turn effects a banner can use. Default is the
// plain ViewPager slide.
package com.stx.xhb.xbanner.transformers;

public enum Transformer {
    Default
}
