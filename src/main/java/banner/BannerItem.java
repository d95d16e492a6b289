/*
 * Holds one image resource id for a banner page, fixed at construction.
 */
package banner;

/**
 * 轮播图的一页，显示一张本地图片。
 */
public class BannerItem {

    private final int imageRes;

    public BannerItem(int imageRes) {
        this.imageRes = imageRes;
    }
}
