// Stand-in for the router library's filter: sees each URI a module router is asked to resolve before
// it is routed; intercept returns true to refuse it (resolving then fails).
package com.lorvonix.lib.xavier;

import android.content.Context;
import android.net.Uri;

public interface RouteFilter {
    boolean intercept(Context context, Uri uri);
}
