package com.solnorix.wlresources.widget.picker;

import android.content.Context;
import android.os.Vibrator;

/**
 * A short vibration each time a wheel settles on an item, while the wheel is attached.
 */
class HapticHelper {
    private final Vibrator vibrator;
    private boolean started;

    HapticHelper(Context context) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    void start() {
        started = true;
    }

    void stop() {
        started = false;
        if (vibrator != null) {
            vibrator.cancel();
        }
    }

    void performFeedback() {
        if (started && vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(10);
        }
    }
}
