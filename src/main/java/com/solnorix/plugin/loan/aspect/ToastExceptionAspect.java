/*
 * Before any matched call to Toast.show(), the advice takes the toast being shown from the join
 * point and hands it to ToastCompat.hookToastHandler.
 */
package com.solnorix.plugin.loan.aspect;

import android.widget.Toast;

import com.solnorix.plugin.loan.utils.ToastCompat;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class ToastExceptionAspect {

    @Before("call(* android.widget.Toast.show())")
    public void onToastShow(JoinPoint joinPoint) {
        Toast toast = (Toast) joinPoint.getTarget();
        ToastCompat.hookToastHandler(toast);
    }
}
