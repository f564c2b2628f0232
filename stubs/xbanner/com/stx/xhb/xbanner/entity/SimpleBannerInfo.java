// Stand-in for XBanner's (com.stx.xhb.xbanner) entity.SimpleBannerInfo: a banner model that names its image.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    /** What the banner's loader shows, e.g. the image URL. */
    public abstract Object getXBannerUrl();
}
