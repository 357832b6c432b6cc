/*
 * JavaScript request handler registered under the group "ad". It receives the hosting dialog and
 * the advertisement being shown.
 */
package com.lorvonix.lib.advert.view.dialog.web;

import androidx.fragment.app.DialogFragment;

import com.lorvonix.lib.advert.data.Advertisement;
import com.lorvonix.lib.web.framework.AbstractRequestHandler;
import com.lorvonix.lib.web.framework.JsRequestHandler;

import java.lang.ref.WeakReference;

@JsRequestHandler(group = "ad")
public class AdRequestHandler extends AbstractRequestHandler {

    /**
     * Held weakly, so this handler does not by itself keep the dialog reachable.
     */
    private WeakReference<DialogFragment> fragmentRef;
    private Advertisement advertisement;

    public AdRequestHandler(DialogFragment fragment, Advertisement advertisement) {
        fragmentRef = new WeakReference<>(fragment);
        this.advertisement = advertisement;
    }
}
