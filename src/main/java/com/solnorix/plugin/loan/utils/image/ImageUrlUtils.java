package com.solnorix.plugin.loan.utils.image;

import android.text.TextUtils;

/**
 * 图片地址处理
 */
public final class ImageUrlUtils {

    /**
     * The image service's resize parameter for a view of width x height px; the url as it is when
     * a size is unknown (0).
     */
    public static String getResizedUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?")
                + String.format("x-oss-process=image/resize,m_fill,w_%d,h_%d", width, height);
    }
}
