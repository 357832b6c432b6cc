/*
 * Hosts a send-code fragment for the account type passed in the launch intent, and closes at once
 * when that value is empty. The fragment reports back through a result callback, which the
 * activity uses to retitle the page. Results for REQUEST_CODE_MODIFY_PHONE that come back OK are
 * handed to every attached fragment. Pressing back first hides the soft keyboard.
 */
package com.solnorix.plugin.loan.unfreezing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseActivity
import com.solnorix.utils.base.StringUtil

class UnfreezeIdentifyActivity : BaseActivity() {
    companion object {
        /**
         * Only an OK result with this request code is passed on to the fragments in
         * onActivityResult.
         */
        private const val REQUEST_CODE_MODIFY_PHONE = 1000
    }

    override fun getLayoutResId(): Int = R.layout.activity_unfreeze
    override fun getPageAlias() = "verification_page"

    override fun initUi(savedInstanceState: Bundle?, intent: Intent?) {
        titleBar.setTitleBackground(R.color.MC4)
        titleBar.setTitleDividerVisibility(true)
        // This reads the activity's own intent rather than the intent parameter. An empty value
        // ends the screen before the main layout is made visible.
        val accountType = getIntent().getStringExtra("accountType")
        if (StringUtil.isEmpty(accountType)) {
            finish()
            return
        }
        findViewById<LinearLayout>(R.id.ll_main).visibility = View.VISIBLE
        val fragment = UnFreezeIdentifySendCodeFragment.newInstance(accountType!!)
        // Each result the fragment reports replaces the title bar text with its title.
        fragment.setResultCall {
            titleBar.setTitle(it.title)
        }
        // The commit runs immediately and is allowed after state is saved, so the fragment is in
        // place by the time initUi returns.
        supportFragmentManager.beginTransaction().replace(com.solnorix.phantom.plugin.loan.R.id.fl_container, fragment).commitNowAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every other request code or result code stops at the activity and is not forwarded.
        if (requestCode == REQUEST_CODE_MODIFY_PHONE && resultCode == Activity.RESULT_OK) {
            supportFragmentManager.fragments?.forEach { fragment ->
                //上述判断防止找不到当前fragment
                fragment.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onBackPressed() {
        val inputMethodManager = selfActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // A window token is only available from a focused view, so the keyboard is hidden only
        // then. Default back handling always runs afterwards.
        if (currentFocus != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
        super.onBackPressed()
    }
}
