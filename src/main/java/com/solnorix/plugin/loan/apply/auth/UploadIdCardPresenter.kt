/*
 * Presenter for the ID-card upload screen, driving an IDriverIDCardView through three requests.
 * initData loads the stored front and back photos and the agreement info, and the view binds each
 * result. The two upload methods post the picture ids the view holds to the endpoint the view
 * chooses. They time each upload and report the cost and outcome through PageTracker.
 * uploadIdCardWithTips also shows the error message as a tip.
 */
package com.solnorix.plugin.loan.apply.auth

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo
import com.solnorix.plugin.loan.apply.auth.model.UploadIdResult
import com.solnorix.plugin.loan.apply.id.model.IdPhoto
import com.solnorix.plugin.loan.base.BasePresenter
import com.solnorix.plugin.loan.http.ResultCallback
import com.solnorix.plugin.loan.http.request.RequestBuilder
import com.solnorix.plugin.loan.tracking.PageTracker
import com.solnorix.utils.base.StringUtil
import com.solnorix.utils.collect.CollectionUtils

/**
 * The view supplies picture ids, source, upload URL and page alias, and receives bound data and
 * results.
 */
class UploadIdCardPresenter(view: IDriverIDCardView, source: String?)
    : BasePresenter<IDriverIDCardView>(view) {

    /**
     * Both requests start at once and each opens the progress dialog, so dismissal depends on
     * whichever callback runs.
     */
    fun initData() {
        queryIdPhotos()
        queryAuthInfo()
    }

    fun queryAuthInfo() {
        mView.showProgressDialog()
        val b: RequestBuilder<AuthPageInfo> = RequestBuilder(mView.getSelfActivity())
        b.setUrl("/app/user/query-six-element")
        b.setResultType(AuthPageInfo::class.java)
        b.setCallback(object : ResultCallback<AuthPageInfo> {
            // A null body neither binds nor dismisses the dialog.
            override fun onSuccess(info: AuthPageInfo?) {
                if (info != null) {
                    mView.bindAgreement(info)
                    mView.dismissProgressDialog()
                }
            }

            // The failure dialog carries the view's agreementCode alongside the message.
            override fun onFailure(errCode: String, errMsg: String) {
                mView.dismissProgressDialog()
                mView.showInitFailDialog(mView.agreementCode(), errMsg)
            }
        })
        val ibp = b.build()
        ibp.execute()
    }

    private fun queryIdPhotos() {
        mView.showProgressDialog()
        RequestBuilder<List<IdPhoto>>(mView.getSelfActivity())
                .setUrl("/app/user/query-user-idcard")
                .setResultType(object : TypeToken<List<IdPhoto>>() {}.type)
                .setCallback(object : ResultCallback<List<IdPhoto>> {
                    override fun onSuccess(idPhotoList: List<IdPhoto>?) {
                        // An empty or null list returns at once, before the photos are bound or
                        // the dialog is dismissed.
                        if (CollectionUtils.isEmpty(idPhotoList)) return

                        var frontIdPhoto: IdPhoto? = null
                        var backIdPhoto: IdPhoto? = null
                        // Each photo is matched by controlField; if a key appears twice the later
                        // entry wins, and a missing side stays null when passed to bindPhoto.
                        idPhotoList?.forEach {
                            if (TextUtils.equals("frontPicId", it.controlField)) {
                                frontIdPhoto = it
                            } else if (TextUtils.equals("backPicId", it.controlField)) {
                                backIdPhoto = it
                            }
                        }

                        mView.bindPhoto(frontIdPhoto, backIdPhoto)
                        mView.dismissProgressDialog()
                    }

                    override fun onFailure(errCode: String, errMsg: String) {
                        mView.dismissProgressDialog()
                    }
                })
                .build().execute()
    }

    /**
     * Precondition: both front and back picture ids are non-empty; otherwise it returns silently
     * without a request or any feedback.
     */
    fun uploadIdCard() {
        if (StringUtil.isAnyEmpty(mView.getFrontPicId(), mView.getBackPicId())) {
            return
        }
        // The start time is captured before the request so the callback can compute the elapsed
        // cost.
        val startTime = System.currentTimeMillis()
        // Clears any earlier error text before the new attempt.
        mView.showError("")
        mView.showProgressDialog()
        val b: RequestBuilder<UploadIdResult> = RequestBuilder(mView.getSelfActivity())
        b.setUrl(mView.getUploadApi())
        // source is sent only when non-empty, so the server sees no source key otherwise.
        if (StringUtil.isNotEmpty(mView.getSource())) {
            b.addParam("source", mView.getSource())
        }
        b.addParam("frontPicId", mView.getFrontPicId())
                .addParam("backPicId", mView.getBackPicId())
                .setResultType(UploadIdResult::class.java)
                .setCallback(object : ResultCallback<UploadIdResult> {
                    override fun onSuccess(result: UploadIdResult?) {
                        mView.dismissProgressDialog()
                        // succeed is 1 here and 0 in onFailure; type is always "net" from both
                        // upload methods.
                        reportUploadCost(startTime, "net", 1)
                        mView.doFinish(result)
                    }

                    override fun onFailure(errCode: String?, errMsg: String?) {
                        mView.dismissProgressDialog()
                        reportUploadCost(startTime, "net", 0)
                        mView.showError(errMsg)
                    }
                })
        b.build().execute()
    }

    /**
     * 提交信息，如果有错误，会以提示弹出
     */
    fun uploadIdCardWithTips() {
        if (StringUtil.isAnyEmpty(mView.getFrontPicId(), mView.getBackPicId())) {
            return
        }
        val startTime = System.currentTimeMillis()
        mView.showError("")
        mView.showProgressDialog()
        val b: RequestBuilder<UploadIdResult> = RequestBuilder(mView.getSelfActivity())
        b.setUrl(mView.getUploadApi())
        if (StringUtil.isNotEmpty(mView.getSource())) {
            b.addParam("source", mView.getSource())
        }
        b.addParam("frontPicId", mView.getFrontPicId())
                .addParam("backPicId", mView.getBackPicId())
                .setResultType(UploadIdResult::class.java)
                .setCallback(object : ResultCallback<UploadIdResult> {
                    override fun onSuccess(result: UploadIdResult?) {
                        mView.dismissProgressDialog()
                        reportUploadCost(startTime, "net", 1)
                        mView.doFinish(result)
                    }

                    override fun onFailure(errCode: String?, errMsg: String?) {
                        mView.dismissProgressDialog()
                        reportUploadCost(startTime, "net", 0)
                        mView.showError(errMsg)
                        // The only difference from uploadIdCard is this extra tip, so the message
                        // appears both inline and as a tip.
                        mView.showTips(errMsg)
                    }
                })
        b.build().execute()
    }

    /**
     * Example: startTime 1000 and current time 1450 give time_cost "450", succeed "1", type "net";
     * all values are sent as strings.
     */
    private fun reportUploadCost(startTime: Long, type: String, succeed: Int) {
        val cost = System.currentTimeMillis() - startTime
        val map = mutableMapOf<String, String>()
        map["time_cost"] = cost.toString()
        map["succeed"] = succeed.toString()
        map["type"] = type

        PageTracker.trackTap(mView.getPageAlias(), "loan_auth_upload_id_card_press_submit", map)
    }

    companion object
}
