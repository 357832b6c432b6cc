// Stand-in for the image loader library's request of one image; into(ImageView) hands it on to Glide
// (placeholder, error image, disk cache strategy, listener). It fetches nothing from the network: an
// http(s) url gets the error image and onError, as a load that failed.
package com.lorvonix.lib.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ImageRequest {

    /** What the disk cache keeps: nothing, the source, the result after transformations, or both. */
    public enum DiskCacheStrategy {
        NONE(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE),
        SOURCE(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA),
        RESULT(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE),
        ALL(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);

        final com.bumptech.glide.load.engine.DiskCacheStrategy glide;

        DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy glide) {
            this.glide = glide;
        }
    }

    private final Context context;
    private final String url;
    private int placeHolder;
    private int errorPlaceHolder;
    private DiskCacheStrategy diskCacheStrategy;
    private ImageLoadListener listener;

    ImageRequest(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public ImageRequest placeHolder(int resId) {
        placeHolder = resId;
        return this;
    }

    public ImageRequest errorPlaceHolder(int resId) {
        errorPlaceHolder = resId;
        return this;
    }

    public ImageRequest diskCacheStrategy(DiskCacheStrategy strategy) {
        diskCacheStrategy = strategy;
        return this;
    }

    public ImageRequest loadListener(ImageLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void into(ImageView imageView) {
        if (url != null && url.matches("(?i)^https?://.*")) {
            if (errorPlaceHolder != 0) {
                imageView.setImageResource(errorPlaceHolder);
            }
            if (listener != null) {
                listener.onError();
            }
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        if (placeHolder != 0) {
            request = request.placeholder(placeHolder);
        }
        if (errorPlaceHolder != 0) {
            request = request.error(errorPlaceHolder);
        }
        if (diskCacheStrategy != null) {
            request = request.diskCacheStrategy(diskCacheStrategy.glide);
        }
        final ImageLoadListener l = listener;
        if (l != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    l.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    l.onCompleted();
                    return false;
                }
            });
        }
        request.into(imageView);
    }
}
