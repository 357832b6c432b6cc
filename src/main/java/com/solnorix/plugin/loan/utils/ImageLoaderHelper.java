package com.solnorix.plugin.loan.utils;

import android.text.TextUtils;
import android.widget.ImageView;

import com.solnorix.utils.AppContextHolder;
import com.lorvonix.lib.loader.ImageLoadListener;
import com.lorvonix.lib.loader.ImageLoader;
import com.lorvonix.lib.loader.ImageRequest;

import java.io.File;

/**
 * 图片加载
 */
public final class ImageLoaderHelper {

    /**
     * Receives true once the image has loaded and false on an empty URL or a load error.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * 网络图片加载
     */
    public static void loadImage(String imageUrl, ImageView imageView, int resBundleDrawable, final ResultCallback callback) {
        // An empty URL reports false at once without starting a request, so the view keeps
        // whatever it already shows and gets no placeholder.
        if (TextUtils.isEmpty(imageUrl)) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }

        // The same drawable serves as the placeholder while loading and as the image shown on
        // error.
        ImageLoader.with(AppContextHolder.getContext())
                .load(imageUrl)
                .placeHolder(resBundleDrawable)
                .errorPlaceHolder(resBundleDrawable)
                .diskCacheStrategy(ImageRequest.DiskCacheStrategy.RESULT)
                .loadListener(new ImageLoadListener() {
                    public void onCompleted() {
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    public void onError() {
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                })
                .into(imageView);
    }

    /**
     * 网络图片加载
     */
    public static void loadImage(String imageUrl, ImageView imageView, int resBundleDrawable) {
        ImageLoader.with(AppContextHolder.getContext())
                .load(imageUrl)
                .placeHolder(resBundleDrawable)
                .errorPlaceHolder(resBundleDrawable)
                .diskCacheStrategy(ImageRequest.DiskCacheStrategy.RESULT)
                .into(imageView);
    }

    /**
     * 加载自定义路径图片
     */
    public static void loadImage(String imageUrl, ImageView imageview) {
        // No placeholder is set, so the view keeps its current content until the load ends.
        ImageLoader.with(AppContextHolder.getContext())
                .load(imageUrl)
                .diskCacheStrategy(ImageRequest.DiskCacheStrategy.RESULT)
                .into(imageview);
    }

    /**
     * 文件图片加载
     */
    public static void loadImage(File file, ImageView imageview) {
        StringBuilder imageUrlBuilder = new StringBuilder();
        imageUrlBuilder.append("file://").append(file.getAbsolutePath());
        loadImage(imageUrlBuilder.toString(), imageview);
    }

    /**
     * 文件图片加载
     */
    public static void loadImage(File file, ImageView imageview, int resourceId) {
        StringBuilder imageUrlBuilder = new StringBuilder();
        imageUrlBuilder.append("file://").append(file.getAbsolutePath());
        loadImage(imageUrlBuilder.toString(), imageview, resourceId);
    }

}
