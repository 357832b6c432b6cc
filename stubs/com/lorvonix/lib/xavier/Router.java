// Stand-in for the router library's node type: a router that resolves the URIs under the name it is
// added with (a branch's module router, a module's sub-router) into a response.
package com.lorvonix.lib.xavier;

import android.content.Context;
import android.net.Uri;

public interface Router {
    XResponse route(Context context, Uri uri);
}
