// Stand-in for the router library's result of resolving a URI: either an Intent for the target
// screen, or a failure with its reason.
package com.lorvonix.lib.xavier;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class XResponse {
    private final Intent intent;
    private final String failure;

    private XResponse(Intent intent, String failure) {
        this.intent = intent;
        this.failure = failure;
    }

    public static XResponse success(Intent intent) {
        return new XResponse(intent, null);
    }

    /** A response that opens component, with the URI as data and its query parameters as string extras. */
    public static XResponse activity(ComponentName component, Uri uri) {
        Intent intent = new Intent();
        intent.setComponent(component);
        intent.setData(uri);
        for (String key : uri.getQueryParameterNames()) {
            intent.putExtra(key, uri.getQueryParameter(key));
        }
        return success(intent);
    }

    public static XResponse failure(String reason) {
        return new XResponse(null, reason);
    }

    public boolean isSuccessful() {
        return intent != null;
    }

    /** The Intent of the resolved target, null on failure. */
    public Intent getIntent() {
        return intent;
    }

    /** Why resolving failed, null on success. */
    public String getFailure() {
        return failure;
    }

    public void start(Context context) {
        if (intent == null) {
            return;
        }
        Intent start = new Intent(intent);
        if (!(context instanceof Activity)) {
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(start);
    }

    public void startForResult(Activity activity, int requestCode) {
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(new Intent(intent), requestCode);
    }

    @Override
    public String toString() {
        return intent != null ? "XResponse{" + intent + "}" : "XResponse{failure=" + failure + "}";
    }
}
