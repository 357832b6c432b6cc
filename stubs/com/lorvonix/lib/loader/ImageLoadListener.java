// Stand-in for the image loader library's listener of one load.
package com.lorvonix.lib.loader;

public interface ImageLoadListener {
    void onCompleted();

    void onError();
}
