package com.solnorix.plugin.loan.utils.image;

/**
 * 图片来源
 */
public final class ImageSelector {

    public enum Mode {
        /**
         * Camera or album, the user chooses.
         */
        BOTH, CAMERA, ALBUM
    }
}
