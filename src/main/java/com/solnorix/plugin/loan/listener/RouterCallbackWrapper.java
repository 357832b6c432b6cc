package com.solnorix.plugin.loan.listener;

import android.text.TextUtils;
import android.widget.Toast;

import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.utils.ToastCompat;
import com.solnorix.utils.AppContextHolder;

/**
 * Shows a failure toast for any message other than exactly "Success", including null. It then
 * forwards the message to the delegate when one was given.
 */
public class RouterCallbackWrapper implements RouterCallback {
    private final RouterCallback delegate;
    private final String routeUrl;

    public RouterCallbackWrapper(String routeUrl, RouterCallback delegate) {
        this.delegate = delegate;
        this.routeUrl = routeUrl;
    }

    @Override
    public void callback(String message) {
        if (!TextUtils.equals(message, "Success")) {
            Toast toast = Toast.makeText(AppContextHolder.getContext(), R.string.route_fail, Toast.LENGTH_SHORT);
            ToastCompat.hookToastHandler(toast);
            toast.show();
        }

        if (null != delegate) {
            delegate.callback(message);
        }
    }
}
