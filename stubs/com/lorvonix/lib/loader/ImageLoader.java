// Stand-in for the image loader library's entry point: ImageLoader.with(context).load(url) starts an
// ImageRequest; Glide does the loading.
package com.lorvonix.lib.loader;

import android.content.Context;

public final class ImageLoader {
    private final Context context;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageRequest load(String url) {
        return new ImageRequest(context, url);
    }
}
