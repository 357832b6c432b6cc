/*
 * Displays a tab's web page by hosting an MBWebViewFragment as a child fragment. initUi keeps the
 * incoming bundle in mData and calls load. load checks tab.webUrl, builds the child's arguments
 * from that bundle plus url and fullscreen, and places the child in fl_html_fragment. onRetryInit
 * reruns load with the same mData. getContentPageName takes the page name from the child when the
 * child implements IContainer.
 */
package com.solnorix.plugin.loan.home.tab.borrow

import android.net.Uri
import android.os.Bundle
import android.webkit.URLUtil
import com.amh.mb_webview.mb_webview_core.ui.MBWebViewFragment
import com.tencent.matrix.trace.core.AppMethodBeat
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.home.tab.BaseTabFragment
import com.solnorix.plugin.loan.home.tab.TabHeaderHost
import com.lorvonix.lib.tracker.service.pub.IContainer

class HtmlTabFragment : BaseTabFragment() {

    private var mBWebViewFragment: MBWebViewFragment? = null
    private var mData: Bundle? = null
    override fun onResume() {
        AppMethodBeat.i(1611)
        AppMethodBeat.i(665217)
        super.onResume()
        (context as? TabHeaderHost)?.showHeader()
        AppMethodBeat.o(665217)
        AppMethodBeat.o(1611)
    }

    override fun getContentPageName(): String {
        AppMethodBeat.i(1612)
        AppMethodBeat.i(665220)
        val contentPageName: String
        if (mBWebViewFragment == null) {
            // Before any child exists, a missing tab yields clazzName; otherwise the base class
            // supplies the name.
            contentPageName = if (tab == null) clazzName else super.getContentPageName()
        } else {
            contentPageName = if (mBWebViewFragment !is IContainer) clazzName else (mBWebViewFragment as IContainer).contentPageName
        }
        AppMethodBeat.o(665220)
        AppMethodBeat.o(1612)
        return contentPageName
    }

    override fun initUi(savedInstanceState: Bundle?, data: Bundle?) {
        AppMethodBeat.i(1613)
        AppMethodBeat.i(665222)
        try {
            this.mData = data
            load()
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception thrown by load is shown as a failure dialog instead of propagating.
            showInitFailDialog("页面加载异常")
        }
        AppMethodBeat.o(665222)
        AppMethodBeat.o(1613)
    }

    private fun load() {
        AppMethodBeat.i(1614)
        AppMethodBeat.i(665226)
        val tab = tab
        // URLUtil.isNetworkUrl accepts only http and https URLs, so a null tab or any other scheme
        // shows the fail dialog and no child is created.
        if (tab == null || !URLUtil.isNetworkUrl(tab.webUrl)) {
            showInitFailDialog("webUrl is not network Url")
        } else {
            mBWebViewFragment = MBWebViewFragment()
            val bundle = Bundle()
            val builder = Uri.parse(tab.webUrl)
                    .buildUpon()
            // With no mData, or no such key in it, toString on null appends the literal text
            // "null" as the parameter value.
            builder.appendQueryParameter("amh-refer-spm", mData?.getString("amh-refer-spm").toString())
            mData?.let { bundle.putAll(it) }
            // This is set after putAll, so any url entry copied from mData is overwritten.
            bundle.putString("url", builder.toString())
            bundle.putString("fullscreen", "true")
            (mBWebViewFragment as MBWebViewFragment).arguments = bundle
            val fragmentTransaction = childFragmentManager.beginTransaction()
            mBWebViewFragment?.let { fragment ->
                fragmentTransaction!!.replace(R.id.fl_html_fragment, fragment).commitAllowingStateLoss()
            }
        }
        AppMethodBeat.o(665226)
        AppMethodBeat.o(1614)
    }

    override fun onRetryInit(retryCount: Int) {
        AppMethodBeat.i(1615)
        AppMethodBeat.i(665228)
        super.onRetryInit(retryCount)
        load()
        AppMethodBeat.o(665228)
        AppMethodBeat.o(1615)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_tab_html
    }

    override fun onDestroyView() {
        AppMethodBeat.i(1618)
        AppMethodBeat.i(665232)
        super.onDestroyView()
        AppMethodBeat.o(665232)
        AppMethodBeat.o(1618)
    }

}
