package com.solnorix.plugin.loan.liveness;

import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.liveness.mode.LivenessIdentity;
import com.solnorix.plugin.loan.liveness.mode.LivenessPresenterGhost;
import com.solnorix.plugin.loan.liveness.mode.LivenessResultBean;
import com.solnorix.utils.base.StringUtil;

/**
 * Drives the face check: loads the real-name data, starts the capture through the view and
 * submits the captured data with the page's parameters.
 */
public class LivenessPresenter extends BasePresenter<ILivenessView> {

    private LivenessPresenterGhost mGhost = new LivenessPresenterGhost();

    public LivenessPresenter(ILivenessView view) {
        super(view);
    }

    public LivenessPresenterGhost getGhost() {
        return mGhost;
    }

    public void restore(LivenessPresenterGhost ghost) {
        if (ghost != null) {
            mGhost = ghost;
        }
    }

    public void setParams(String funderId, String type, String eventCode, String eventParam, double amount, String loanChannel) {
        mGhost.funderId = funderId;
        mGhost.type = type;
        mGhost.eventCode = eventCode;
        mGhost.eventParam = eventParam;
        mGhost.amount = amount;
        mGhost.loanChannel = loanChannel;
    }

    public int increaseVerifyCount() {
        return ++mGhost.verifyCount;
    }

    /**
     * Loads the real-name data; with verify true the capture starts once it is there.
     */
    public void start(final boolean verify) {
        new RequestBuilder<LivenessIdentity>(mView.getSelfActivity())
                .setUrl("/app/user/query-liveness-identity")
                .addParam("funderId", mGhost.funderId)
                .addParam("type", mGhost.type)
                .setResultType(LivenessIdentity.class)
                .setCallback(new ResultCallback<LivenessIdentity>() {
                    @Override
                    public void onSuccess(LivenessIdentity result) {
                        if (result != null) {
                            mGhost.name = result.name;
                            mGhost.idNo = result.idNo;
                        }
                        if (verify) {
                            mView.goFace(mGhost.name, mGhost.idNo);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        if (verify) {
                            mView.showToast(msg);
                        }
                    }
                })
                .build()
                .execute();
    }

    public void startVerify() {
        if (StringUtil.isNotEmpty(mGhost.name) && StringUtil.isNotEmpty(mGhost.idNo)) {
            mView.goFace(mGhost.name, mGhost.idNo);
        } else {
            start(true);
        }
    }

    public void submitFaceData(final String faceJson, final String token) {
        mView.showProgressDialog("");
        new RequestBuilder<LivenessResultBean>(mView.getSelfActivity())
                .setUrl("/app/user/submit-liveness-data")
                .addParam("funderId", mGhost.funderId)
                .addParam("type", mGhost.type)
                .addParam("eventCode", mGhost.eventCode)
                .addParam("eventParam", mGhost.eventParam)
                .addParam("amount", mGhost.amount)
                .addParam("loanChannel", mGhost.loanChannel)
                .addParam("verifyCount", mGhost.verifyCount)
                .addParam("bizToken", token)
                .addParam("faceData", faceJson)
                .setResultType(LivenessResultBean.class)
                .setCallback(new ResultCallback<LivenessResultBean>() {
                    @Override
                    public void onSuccess(LivenessResultBean result) {
                        mView.dismissProgressDialog();
                        if (result != null && result.pass) {
                            mView.showLivenessSuccess(result.nextUrl);
                        } else {
                            mView.showLivenessFailed(result);
                        }
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.dismissProgressDialog();
                        mView.submitVerifyError(token, msg);
                    }
                })
                .build()
                .execute();
    }
}
