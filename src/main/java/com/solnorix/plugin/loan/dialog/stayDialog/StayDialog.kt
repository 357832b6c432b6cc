/*
 * Shows a retention popup filled from a StayInfo. The image and title are hidden when their values
 * are empty. Up to two button labels come from the first two entries of bottoms. Each button logs
 * a tap tagged with the scene and step codes before acting: the active button only closes the
 * popup, and the ghost button finishes the host activity.
 */
package com.solnorix.plugin.loan.dialog.stayDialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.solnorix.plugin.loan.R
import com.solnorix.plugin.loan.base.BaseDialog
import com.solnorix.plugin.loan.base.inter.ActivityHost
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.plugin.loan.utils.ImageLoaderHelper
import kotlinx.android.synthetic.main.dialog_stay.*
import unnamed.StayInfo

internal class StayDialog(
        private val iActivity: ActivityHost,
        private val sceneCode: String,
        private val stepCode: String,
        private val stayInfo: StayInfo)
    : BaseDialog(iActivity.selfActivity) {

    override fun getLayoutResId(): Int {
        return R.layout.dialog_stay
    }

    override fun initUi(savedInstanceState: Bundle?) {
        when {
            // TextUtils.isEmpty treats null and "" alike, so a missing picUrl hides the image view
            // instead of asking the loader to load nothing.
            TextUtils.isEmpty(stayInfo.picUrl) -> {
                ivPic.visibility = View.GONE
            }
            else -> {
                ivPic.visibility = View.VISIBLE
                ImageLoaderHelper.loadImage(stayInfo.picUrl, ivPic)
            }
        }

        when {
            TextUtils.isEmpty(stayInfo.title) -> {
                tvTitle.visibility = View.GONE
            }
            else -> {
                tvTitle.text = stayInfo.title
                tvTitle.visibility = View.VISIBLE
            }
        }

        // Only entries 0 and 1 are read and any further entries are ignored. A null list or a null
        // text keeps the label set in the layout.
        val buttonInfos = stayInfo.bottoms
        if (buttonInfos != null) {
            if (buttonInfos.isNotEmpty()) {
                val buttonInfo = buttonInfos[0]
                val buttonText = buttonInfo.text
                if (buttonText != null) {
                    tvActiveButton.text = buttonText
                }
            }

            if (buttonInfos.size > 1) {
                val buttonInfo2 = buttonInfos[1]
                val buttonText2 = buttonInfo2.text
                if (buttonText2 != null) {
                    tvGhostButton.text = buttonText2
                }
            }
        }

        tvActiveButton.setOnClickListener {
            val pageAlias = iActivity.pageAlias
            val params = hashMapOf<String, String>(
                    "sceneCode" to sceneCode,
                    "stepCode" to stepCode)
            PageTracker.trackTap(pageAlias, "click_retain_alert_stay", params)

            // Staying only closes the popup and leaves the host page open.
            dismiss()
        }

        tvGhostButton.setOnClickListener {
            val pageAlias = iActivity.pageAlias
            val params = hashMapOf<String, String>(
                    "sceneCode" to sceneCode,
                    "stepCode" to stepCode)
            PageTracker.trackTap(pageAlias, "click_retain_alert_leave", params)

            // Leaving finishes the host activity directly, without calling dismiss on this dialog
            // first.
            iActivity.finish()
        }
    }
}
