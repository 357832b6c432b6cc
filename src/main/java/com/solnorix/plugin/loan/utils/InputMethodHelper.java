/*
 * Clears the view references that InputMethodManager holds in its private fields, but only those
 * whose view belongs to the given context. Reflection reads each field in turn.
 */
package com.solnorix.plugin.loan.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public final class InputMethodHelper {

    /**
     * 修复输入法内存泄漏问题
     */
    public static void fixInputMethodLeak(Context destContext) {
        if (destContext == null) {
            return;
        }

        InputMethodManager im = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (im == null) {
            return;
        }

        String[] arrayOfString = {"mCurRootView", "mServedView", "mNextServedView"};

        for (String aString : arrayOfString) {
            try {
                Field f = im.getClass().getDeclaredField(aString);
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                Object obj_get = f.get(im);
                // Fields that hold null or a non-View are skipped and the loop moves on.
                if (obj_get != null && obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    if (v_get.getContext() == destContext) {
                        f.set(im, null);
                    } else {
                        // A view from another context stops the loop, leaving the remaining fields
                        // untouched.
                        break;
                    }
                }
            } catch (Exception e) {
                // A field missing on some platform version throws here and is only logged, so the
                // loop goes on to the next name.
                e.printStackTrace();
            }
        }
    }
}
