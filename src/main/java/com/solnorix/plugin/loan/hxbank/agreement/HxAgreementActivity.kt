/*
 * Hosts the bank agreement screen: a WebView filling fl_container shows a page whose URL the
 * presenter fetches, and a button below it submits consent. initUi builds the WebView and then
 * asks the presenter to load the page, and the presenter answers through setupPageView. Once the
 * page reports full progress, the presenter's countdown starts and drives changeButton until the
 * button is enabled. Failed requests come back through onRetryInit, which re-runs the request that
 * matches the error code.
 */
package com.solnorix.plugin.loan.hxbank.agreement

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar

import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.view.PluginWebView
import com.solnorix.utils.base.StringUtil

class HxAgreementActivity : BaseActivity(), IHxAgreementView {
    private var mWebView: PluginWebView? = null
    /**
     * Created during field initialization with this activity as its view, so it already exists
     * when initUi runs.
     */
    private var presenter: HxAgreementPresenter = HxAgreementPresenter(this)

    override fun getLayoutResId(): Int = R.layout.activity_hx_agreement

    override fun getPageAlias(): String = "loan_hxb_agreement"

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        mWebView = PluginWebView(this)
        val flContainer = findViewById<FrameLayout>(R.id.fl_container)
        flContainer.addView(mWebView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        val settings = mWebView!!.settings
        settings.javaScriptEnabled = true

        // The file-URL access setters exist only from API 16, hence the guard; both are turned off
        // while JavaScript stays on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.allowFileAccessFromFileURLs = false
            settings.allowUniversalAccessFromFileURLs = false
        }

        mWebView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                findViewById<ProgressBar>(R.id.pb_progress).visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
                // Progress can reach 100 more than once, for example on a reload, but
                // startCountdown ignores every call after its first.
                if (newProgress >= 100) {
                    presenter.startCountdown()
                }
                // Values below 5 are raised to 5 so a sliver of the bar stays visible early on;
                // for example, 2 shows as 5 and 40 shows as 40.
                findViewById<ProgressBar>(R.id.pb_progress).progress = if (newProgress < 5) 5 else newProgress
            }
        })
        // A plain WebViewClient keeps navigation inside this WebView instead of handing links to
        // another app.
        mWebView?.webViewClient = WebViewClient()
        mWebView?.visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_container).visibility = View.VISIBLE
        findViewById<Button>(R.id.btn_hx_agree_next).setOnClickListener {
            presenter.submitAgreement()
            PageTracker.trackTapSimple(pageAlias, "loan_hxb_agreement_agree_btn")
        }
        presenter.loadAgreementPage()
    }

    override fun setupPageView(url: String) {
        // An empty URL, which the presenter sends when the server returned none, leaves the
        // WebView blank.
        if (StringUtil.isEmpty(url)) {
            return
        }
        mWebView?.loadUrl(url)
    }
    override fun changeButton(enabled: Boolean, message: String) {
        findViewById<Button>(R.id.btn_hx_agree_next).isEnabled = enabled
        findViewById<Button>(R.id.btn_hx_agree_next).text = message
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so it no longer updates this activity's button after destruction.
        presenter.cancelCountdown()
    }

    override fun onRetryInit(errorCode: Int) {
        super.onRetryInit(errorCode)
        // The codes come from the presenter's failure dialogs; any other code gets only the base
        // handling.
        when {
            errorCode == NET_PAGE_ERROR -> presenter.loadAgreementPage()
            errorCode == NET_SUBMIT_ERROR -> presenter.submitAgreement()
        }
    }
}
