/*
 * Loads the image at url into the view through xUtils' image loader, rounding corners to radius.
 */
package com.valrenia.toupiao.utils;

import android.widget.ImageView;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class XUtilsImageUtils {
    /**
     * 加载网络图片，radius 为圆角半径
     */
    public static void display(ImageView imageView, String url, int radius) {
        x.image().bind(imageView, url, new ImageOptions.Builder().setRadius(radius).build());
    }
}
