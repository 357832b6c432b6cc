/*
 * Turns an HTML string into styled text with Html.fromHtml, passing null through as null.
 */
package com.solnorix.plugin.loan.utils;

import android.text.Html;
import android.text.Spanned;

public final class HtmlUtil {

    /**
     * convert html string to spanned.
     */
    public static Spanned toSpanned(String htmlStr) {
        if (htmlStr == null) {
            return null;
        }
        return Html.fromHtml(htmlStr);
    }

}
