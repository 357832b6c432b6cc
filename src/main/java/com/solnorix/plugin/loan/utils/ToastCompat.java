/*
 * Replaces the internal handler of a Toast, reached through reflection, with a handler that
 * swallows exceptions thrown while dispatching its messages. hookToastHandler swaps the field and
 * returns the same Toast. If any reflective step fails, the exception is printed and the Toast is
 * returned unchanged.
 */
package com.solnorix.plugin.loan.utils;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.lang.reflect.Field;

public class ToastCompat {

    public static Toast hookToastHandler(Toast toast) {
        AppMethodBeat.i(4515);
        AppMethodBeat.i(671050);
        try {
            Field fieldTN = Toast.class.getDeclaredField("mTN");
            fieldTN.setAccessible(true);
            Field fieldHandler = fieldTN.getType().getDeclaredField("mHandler");
            fieldHandler.setAccessible(true);
            Object tn = fieldTN.get(toast);
            Handler handler = (Handler) fieldHandler.get(tn);
            // The wrapper keeps the original handler as its delegate. Because it is built with
            // Handler's no-argument constructor, it binds to the calling thread's looper.
            fieldHandler.set(tn, new SafeHandler(handler));
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(671050);
        AppMethodBeat.o(4515);
        return toast;
    }

    private static class SafeHandler extends Handler {
        private Handler delegate;

        public SafeHandler(Handler delegate) {
            this.delegate = delegate;
        }

        @Override
        public void dispatchMessage(Message msg) {
            AppMethodBeat.i(5706);
            AppMethodBeat.i(672349);
            try {
                // super.dispatchMessage runs a message's own callback or else handleMessage, which
                // forwards to the original handler; any Exception from either is dropped.
                super.dispatchMessage(msg);
            } catch (Exception e) {
                // ignore
            }
            AppMethodBeat.o(672349);
            AppMethodBeat.o(5706);
        }

        @Override
        public void handleMessage(Message msg) {
            AppMethodBeat.i(5707);
            AppMethodBeat.i(672350);
            delegate.handleMessage(msg);
            AppMethodBeat.o(672350);
            AppMethodBeat.o(5707);
        }
    }
}
