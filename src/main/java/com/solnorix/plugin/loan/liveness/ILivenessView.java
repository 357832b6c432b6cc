package com.solnorix.plugin.loan.liveness;

import com.solnorix.plugin.loan.base.inter.ActivityHost;
import com.solnorix.plugin.loan.liveness.mode.LivenessResultBean;

public interface ILivenessView extends ActivityHost {

    void showLivenessSuccess(String result);

    void submitVerifyError(String sdkToken, String sdkMessage);

    void showLivenessFailed(LivenessResultBean result);

    void goFace(String faceName, String faceIdentityNum);

    void updateFaceResult();
}
