// Stand-in for the ad service's default handler: records each view, click and close reported
// ("view:<url>", ...), and on a click opens the ad's url (a ymm:// or wlqq:// route as it is, a web
// address in the host's web page) through the router.
package com.lorvonix.lib.advert.data.log;

import android.content.Context;
import android.net.Uri;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.xavier.XRouter;

import java.util.ArrayList;
import java.util.List;

public final class DefaultAdvertHandler {
    public static final DefaultAdvertHandler INSTANCE = new DefaultAdvertHandler();

    private final List<String> reports = new ArrayList<>();

    private DefaultAdvertHandler() {
    }

    public void reportView(Advertisement advertisement) {
        report("view", advertisement);
    }

    public void reportClick(Advertisement advertisement) {
        report("click", advertisement);
    }

    public void reportClose(Advertisement advertisement) {
        report("close", advertisement);
    }

    public void handleClick(Context context, Advertisement advertisement) {
        String url = advertisement == null ? null : advertisement.getUrl();
        if (url == null || url.isEmpty()) {
            return;
        }
        if (!url.startsWith("ymm://") && !url.startsWith("wlqq://")) {
            url = "wlqq://activity/common_web?url=" + Uri.encode(url);
        }
        XRouter.resolve(context, url).start(context);
    }

    /** The reports so far, as "view:<url>", "click:<url>", "close:<url>", oldest first. */
    public synchronized List<String> getReports() {
        return new ArrayList<>(reports);
    }

    private synchronized void report(String kind, Advertisement advertisement) {
        reports.add(kind + ":" + (advertisement == null ? null : advertisement.getUrl()));
    }
}
