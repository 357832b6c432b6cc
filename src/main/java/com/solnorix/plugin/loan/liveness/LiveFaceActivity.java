/*
 * Runs a face liveness check screen. It reads funder, type, amount and channel from the launch
 * intent, or restores them from saved state, and hands them to a LivenessPresenter. It then shows
 * a start page with an agreement checkbox and a start button that asks the presenter to verify.
 * The ILivenessView callback goFace launches the face-capture route for a result. onActivityResult
 * parses the returned JSON into FaceData and, given a token and data URL, submits them to the
 * presenter. The success and failure callbacks then either finish the screen, sometimes routing
 * onward, or show a retry panel.
 */
package com.solnorix.plugin.loan.liveness;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.solnorix.json.JsonParser;
import com.solnorix.phantom.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.dialog.stayDialog.StayDialogController;
import com.solnorix.plugin.loan.liveness.mode.FaceData;
import com.solnorix.plugin.loan.liveness.mode.LivenessPresenterGhost;
import com.solnorix.plugin.loan.liveness.mode.LivenessResultBean;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.MBAgreementsView;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.wlresources.widget.dialog.HcbLoadingDialog;
import com.lorvonix.lib.permission.MbPermission;

import java.util.HashMap;
import java.util.Map;

public class LiveFaceActivity extends BaseActivity implements ILivenessView {

    /**
     * Bundle keys written in onSaveInstanceState and read back in initUi; the presenter key holds
     * a Serializable LivenessPresenterGhost.
     */
    private static final String STATE_FUNDERID = "FunderId";
    private static final String STATE_TYPE = "type";
    private static final String STATE_PRESENTER = "state_presenterGhost";
    /**
     * Request code passed to LoanRouter.startRouteForResult in goFace and matched in
     * onActivityResult, which ignores all other request codes.
     */
    private static final int REQUEST_CODE_LIVE_VERIFY = 101;

    /**
     * Title and address shown by the agreement view on the start page; the start button does
     * nothing but toast until that agreement is checked.
     */
    private static final String AGREEMENT_NAME = "人脸识别服务敏感个人信息处理规则";
    private static final String AGREEMENT_URL = "https://static.loanapp.example/customer-service-mobile/service-home/#/service-home/question-detail?id=4911&categoryId=234&userAgreement=true";

    /**
     * Set in initUi when saved state exists; it selects presenter restore instead of parsing the
     * intent and starting fresh.
     */
    private boolean mIsRestore;
    private String mFunderId;
    private String mType;
    private LivenessPresenter mPresenter;
    private LivenessPresenterGhost mLivenessPresenterGhost;
    /**
     * Start and end pages are inflated lazily from their ViewStubs and stay null until then, so
     * callers check them before toggling visibility.
     */
    private ViewGroup mStartPage;
    private ViewGroup mEndPage;
    private StayDialogController mStayDialogHelper;
    private ViewStub mStartStub;
    private ViewStub mEndStub;

    private HcbLoadingDialog mLoadingDialog;

    /**
     * Camera permission hint, shown by goFace when the camera permission is missing and hidden
     * again on any activity result.
     */
    private TextView mTvPermission;

    @Override
    protected int getLayoutResId() {
        return com.solnorix.plugin.loan.R.layout.liveness_layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Funder and type are saved beside the ghost because getPageValues reads them from these
        // fields for tracking after recreation.
        outState.putString(STATE_FUNDERID, mFunderId);
        outState.putString(STATE_TYPE, mType);
        // The ghost is the presenter's serializable snapshot; initUi passes it to
        // LivenessPresenter.restore.
        outState.putSerializable(STATE_PRESENTER, mPresenter.getGhost());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void showProgressDialog(String message) {
        // The dialog is created once and reused; it is non-cancelable, so the user cannot dismiss
        // it while a request runs.
        if (mLoadingDialog == null) {
            mLoadingDialog = new HcbLoadingDialog();
            mLoadingDialog.setCancelable(false);
        }
        // An empty message clears the text rather than keeping the previous call's message.
        if (TextUtils.isEmpty(message)) {
            mLoadingDialog.setText(null);
        } else {
            mLoadingDialog.setText(message);
        }
        // Showing can throw once the activity can no longer host a dialog; the failure is only
        // logged.
        try {
            mLoadingDialog.show(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mLoadingDialog == null) {
            return;
        }
        try {
            // dismissAllowingStateLoss lets the dismiss go through even after state has been
            // saved.
            mLoadingDialog.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches without an amount, so parseIntent falls back to the 0 default.
     */
    public static void actionStart(Activity activity, String funderId, String type, int requestCode) {
        Intent intent = new Intent(activity, LiveFaceActivity.class);
        intent.putExtra("funderId", funderId);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, requestCode);
    }

    /*
     * 带金额参数启动人脸页
     */
    public static void actionStart(Activity activity, String funderId, String type, double amount, String loanChannel, int requestCode) {
        // The amount goes in as a double extra; parseIntent reads it with getDoubleExtra, and the
        // string lookup of the same key returns null, so the double stands.
        Intent intent = new Intent(activity, LiveFaceActivity.class);
        intent.putExtra("funderId", funderId);
        intent.putExtra("type", type);
        intent.putExtra("amount", amount);
        intent.putExtra("loan_channel", loanChannel);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Must run after mPresenter exists, since it ends by calling setParams. The amount may arrive
     * as a double or a string: for a string extra "1500.5", getDoubleExtra gives the 0 default and
     * Double.parseDouble then sets 1500.5, while an unparsable string leaves 0.
     */
    private void parseIntent(Intent intent) {
        mFunderId = intent.getStringExtra("funderId");
        mType = intent.getStringExtra("type");
        // eventCode and eventParam come only from the intent and are not written to the bundle
        // here; after recreation the presenter has them only through its ghost.
        String eventCode = intent.getStringExtra("eventCode");
        String eventParam = intent.getStringExtra("eventParam");
        double amount = getIntent().getDoubleExtra("amount",0f);
        String extraAmount = getIntent().getStringExtra("amount");
        if (!TextUtils.isEmpty(extraAmount)) {
            try {
                amount = Double.parseDouble(extraAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String loanChannel =getIntent().getStringExtra("loan_channel");
        mPresenter.setParams(mFunderId, mType, eventCode, eventParam, amount, loanChannel);
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // Saved state takes priority over the intent, so a recreated activity never re-parses its
        // launch extras.
        if (savedInstanceState != null) {
            mIsRestore = true;
            mFunderId = savedInstanceState.getString(STATE_FUNDERID);
            mType = savedInstanceState.getString(STATE_TYPE);
            mLivenessPresenterGhost = (LivenessPresenterGhost) savedInstanceState.getSerializable(STATE_PRESENTER);
        } else {
            mIsRestore = false;
        }

        String scene = intent.getStringExtra("scene");
        String stepCode = intent.getStringExtra("stepCode");
        // The stay dialog exists only when both scene and stepCode are present; every later use
        // null-checks it.
        if (StringUtil.isNotEmpty(scene) && StringUtil.isNotEmpty(stepCode)) {
            mStayDialogHelper = new StayDialogController(scene, stepCode, LiveFaceActivity.this);
        }
        mTvPermission = findViewById(R.id.tvPermission);
        mStartStub = findViewById(com.solnorix.plugin.loan.R.id.live_start);
        mEndStub = findViewById(com.solnorix.plugin.loan.R.id.live_result);

        // Created before restore or parseIntent, both of which call into the presenter.
        mPresenter = new LivenessPresenter(this);

        if (mIsRestore) {
            mPresenter.restore(mLivenessPresenterGhost);
            updateStartPage();
        } else {
            parseIntent(intent);
            // Only a fresh start calls start(false); the restore path skips it.
            mPresenter.start(false);
            updateStartPage();
        }
    }

    /**
     * A ViewStub can be inflated only once, so the stub is inflated on the first call and later
     * calls just show the page again and rebind the agreement and button listeners.
     */
    public void updateStartPage() {
        if (mStartPage == null) {
            mStartPage = (ViewGroup) mStartStub.inflate();
        }
        mStartPage.setVisibility(View.VISIBLE);
        // Looked up after inflation because the agreement view lives inside the start page layout.
        MBAgreementsView agreementsView = findViewById(R.id.agreement);
        agreementsView.setAgreement(AGREEMENT_NAME, AGREEMENT_URL);
        agreementsView.setDelegate(new MBAgreementsView.AgreementDelegate() {
            @Override
            public void onAgreeChanged(boolean isAgreed) {
                super.onAgreeChanged(isAgreed);
                if (isAgreed) {
                    PageTracker.trackTapSimple(getPageAlias(), "agree_agreement");
                }
            }

            @Override
            public boolean shouldHandleClick(String name, String url) {
                PageTracker.trackTapSimple(getPageAlias(), "click_agreement");
                return super.shouldHandleClick(name, url);
            }
        });

        TextView mBtnStartLive = findViewById(com.solnorix.plugin.loan.R.id.btn_start_live_detection);
        mBtnStartLive.setText("开始验证");
        mBtnStartLive.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Verification starts only when the agreement is checked; otherwise a toast asks
                // the user to read and accept the rules.
                if (agreementsView.isAgreed()) {
                    PageTracker.trackTapSimple(getPageAlias(), "click_start_btn");
                    LiveFaceActivity.this.mPresenter.startVerify();
                }else {
                    showToast("请阅读规则并同意");
                }
            }
        });
        // Returning to the start page hides any result page left by an earlier attempt.
        if (mEndPage != null) {
            mEndPage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the success panel, then closes. A non-empty result is treated as a route: after 1000
     * ms the activity sets RESULT_OK and finishes, and the route opens 100 ms later on the main
     * looper, about 1100 ms after success. An empty result just finishes with RESULT_OK after 2000
     * ms.
     */
    @Override
    public void showLivenessSuccess(String result) {
        PageTracker.trackTap(getPageAlias(), "loan_faceid_recognition_success", getPageValues());
        if (mEndPage != null) {
            mEndPage.setVisibility(View.VISIBLE);
        }
        if (mStartPage != null) {
            mStartPage.setVisibility(View.GONE);
        }
        findViewById(com.solnorix.plugin.loan.R.id.rl_success).setVisibility(View.VISIBLE);
        findViewById(com.solnorix.plugin.loan.R.id.rl_fail).setVisibility(View.GONE);
        // Both delays are posted on mStartPage, so this relies on updateStartPage having inflated
        // it.
        if (StringUtil.isNotEmpty(result)) {
            mStartPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //有下一步的url时，先关闭本页，稍后再跳转到下一页
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Map<String, String> values = new HashMap<>();
                            values.put("url", result);
                            PageTracker.trackTap(getPageAlias(), "loan_faceid_success_jump", values);
                            LoanRouter.routeUri(LiveFaceActivity.this, result);
                        }
                    }, 100);
                    // setResult and finish run before the posted route runnable, so the caller
                    // already has RESULT_OK while the next page opens.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 1000);

        } else {
            mStartPage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PageTracker.trackTapSimple(getPageAlias(), "loan_faceid_success_close");
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }, 2000);
        }
    }

    /**
     * Shows the failure panel with fixed texts and a retry button that raises the presenter's
     * verify count, tracks it as num and starts verification again; mEndPage must already be
     * inflated by updateFaceResult.
     */
    @Override
    public void submitVerifyError(String sdkToken, String sdkMessage) {
        mEndPage.setVisibility(View.VISIBLE);
        findViewById(com.solnorix.plugin.loan.R.id.rl_success).setVisibility(View.GONE);
        findViewById(com.solnorix.plugin.loan.R.id.rl_fail).setVisibility(View.VISIBLE);
        TextView btnTryAgain = findViewById(com.solnorix.plugin.loan.R.id.tv_try_again);
        TextView tvFailedText = findViewById(com.solnorix.plugin.loan.R.id.tv_failed_subTitle);
        TextView tvText = findViewById(com.solnorix.plugin.loan.R.id.tv_failed_text);

        tvFailedText.setText("人脸认证失败");
        tvText.setText("请确认本人身份信息后，再次尝试");
        btnTryAgain.setText("再试一次");
        btnTryAgain.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                int failCount = mPresenter.increaseVerifyCount();
                Map<String, String> values = new HashMap<>();
                values.put("num", "" + failCount);
                PageTracker.trackTap(getPageAlias(), "loan_faceid_retry_tap", values);
                mPresenter.startVerify();
            }
        });
    }

    /**
     * Uses the server's failPage texts, icon and button text when present, and fixed texts
     * otherwise. A button text is only applied when non-empty, so the layout's default text
     * remains in that case.
     */
    @Override
    public void showLivenessFailed(LivenessResultBean result) {
        PageTracker.trackTap(getPageAlias(), "loan_faceid_recognition_fail", getPageValues());
        mEndPage.setVisibility(View.VISIBLE);
        findViewById(com.solnorix.plugin.loan.R.id.rl_success).setVisibility(View.GONE);
        findViewById(com.solnorix.plugin.loan.R.id.rl_fail).setVisibility(View.VISIBLE);
        TextView btnTryAgain = findViewById(com.solnorix.plugin.loan.R.id.tv_try_again);
        if (result != null && result.failPage != null) {
            if (StringUtil.isNotEmpty(result.failPage.imageUrl)) {
                // The icon is only replaced when imageUrl is non-empty; icon_liveness_fail is
                // passed as the loader's placeholder.
                ImageLoaderHelper.loadImage(result.failPage.imageUrl, (ImageView) findViewById(com.solnorix.plugin.loan.R.id.iv_failed_icon), com.solnorix.plugin.loan.R.drawable.icon_liveness_fail);
            }
            TextView tvFailedText = findViewById(com.solnorix.plugin.loan.R.id.tv_failed_subTitle);
            TextView tvText = findViewById(com.solnorix.plugin.loan.R.id.tv_failed_text);

            tvFailedText.setText(result.failPage.subTitle);
            tvText.setText(result.failPage.text);

            if (StringUtil.isNotEmpty(result.failPage.buttonText)) {
                btnTryAgain.setText(result.failPage.buttonText);
            }
        } else {
            TextView tvFailedText = findViewById(com.solnorix.plugin.loan.R.id.tv_failed_subTitle);
            TextView tvText = findViewById(com.solnorix.plugin.loan.R.id.tv_failed_text);
            tvFailedText.setText("人脸认证失败");
            tvText.setText("请确认本人身份信息后，再次尝试");
            btnTryAgain.setText("再试一次");
        }
        // 活体失败后点击再试一次
        btnTryAgain.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // A null result or requiredRedo true means retry in place. requiredRedo false ends
                // the flow, either routing to buttonUrl 100 ms after finish or just finishing;
                // neither path calls setResult.
                if (result != null && !result.requiredRedo) {
                    if (result.failPage != null && StringUtil.isNotEmpty(result.failPage.buttonUrl)) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Map<String, String> values = new HashMap<>();
                                values.put("url", result.failPage.buttonUrl);
                                PageTracker.trackTap(getPageAlias(), "loan_faceid_failed_jump", values);
                                LoanRouter.routeUri(LiveFaceActivity.this, result.failPage.buttonUrl);
                            }
                        }, 100);
                        finish();
                    } else {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_faceid_failed_close");
                        finish();
                    }
                } else {
                    int failCount = mPresenter.increaseVerifyCount();
                    Map<String, String> values = new HashMap<>();
                    values.put("num", "" + failCount);
                    PageTracker.trackTap(getPageAlias(), "loan_faceid_retry_tap", values);
                    mPresenter.startVerify();
                }
            }
        });

    }

    /**
     * Inflates the end page on first use and hides both pages, so nothing shows while
     * submitFaceData runs; the success and failure callbacks later reveal the end page.
     */
    public void updateFaceResult() {
        if (mEndPage == null) {
            mEndPage = (ViewGroup) mEndStub.inflate();
        }
        mEndPage.setVisibility(View.GONE);
        if (mStartPage != null) {
            mStartPage.setVisibility(View.GONE);
        }
    }

    @Override
    public void goFace(String faceName, String faceIdentityNum) {
        // Capture needs both the name and the ID number; without them it only toasts. The verify
        // count is raised before the route starts, so each launch is counted.
        if (!TextUtils.isEmpty(faceName) && !TextUtils.isEmpty(faceIdentityNum)) {
            mPresenter.increaseVerifyCount();
            // Only checks, without requesting; the hint stays visible while the capture page
            // handles the camera, and onActivityResult hides it.
            if (!MbPermission.checkWithOutRequest(this, new String[]{Manifest.permission.CAMERA})) {
                mTvPermission.setVisibility(View.VISIBLE);
            }
            String url;
            // Name and ID number go into the capture route's query string; its result returns to
            // onActivityResult under REQUEST_CODE_LIVE_VERIFY.
            url = String.format("ymm://verify/facelive?idcardName=%s&idcardNum=%s&fileUploadBizType=loan-oss-pri&isNeedAuthorizeView=false", faceName, faceIdentityNum);
            LoanRouter.startRouteForResult(this, url, REQUEST_CODE_LIVE_VERIFY);
            PageTracker.trackTapSimple(getPageAlias(), "start_faceid");
            // The stay dialog is dismissed once capture starts so it cannot cover the capture
            // flow.
            closeStayDialog();
        } else {
            showToast("缺少实名信息，无法进行认证");
        }
    }

    private void closeStayDialog() {
        if (mStayDialogHelper == null) {
            return;
        }
        mStayDialogHelper.dismiss();
    }

    @Override
    public ArrayMap<String, String> getPageValues() {
        ArrayMap<String, String> values = new ArrayMap<>();
        values.put("scenario", mType);
        values.put("capital", mFunderId);
        return values;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission hint is cleared for every request and result code, including cancel.
        if (mTvPermission.getVisibility() == View.VISIBLE) {
            mTvPermission.setVisibility(View.GONE);
        }
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_LIVE_VERIFY:
                // The capture route returns JSON under result_route; a missing or malformed
                // payload lands in the catch and shows the generic service-error toast.
                String resultJson = data.getStringExtra("result_route");
                try {
                    final FaceData bean = JsonParser.getInstance().fromJson(resultJson, FaceData.class);
                    String token = bean.bizToken;
                    String faceJson = bean.dataUrl;
                    // Both bizToken and dataUrl must be non-empty to submit; a token with an empty
                    // dataUrl, for example, is tracked as failed and toasted.
                    if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(faceJson)) {
                        Map<String, String> values = new HashMap<>();
                        values.put("state", "success");
                        PageTracker.trackTap(getPageAlias(), "faceid_result", values);
                        updateFaceResult();
                        mPresenter.submitFaceData(faceJson, token);
                    } else {
                        Map<String, String> values = new HashMap<>();
                        values.put("state", "failed");
                        values.put("errorMsg", bean.errorMsg);
                        values.put("errorCode", String.valueOf(bean.errorCode));
                        PageTracker.trackTap(getPageAlias(), "faceid_result", values);
                        // 用户主动取消时不提示
                        if (!"USER_CANCEL".equals(bean.errorMsg)) {
                            // Falls back to the generic message when errorMsg is empty.
                            showToast(TextUtils.isEmpty(bean.errorMsg) ? "人脸服务异常" : bean.errorMsg);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Map<String, String> values = new HashMap<>();
                    values.put("state", "failed");
                    values.put("errorMsg", e.getMessage());
                    PageTracker.trackTap(getPageAlias(), "faceid_result", values);
                    showToast("人脸服务异常");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The canceled result is set before the branch, so it is already in place if the stay
        // dialog is shown instead of closing.
        setResult(RESULT_CANCELED, new Intent());
        // Back is intercepted only when a stay dialog exists and reports stay info; otherwise the
        // normal back handling runs.
        if (mStayDialogHelper != null && mStayDialogHelper.hasStayInfo()) {
            mStayDialogHelper.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public String getPageAlias() {
        // Fixed alias passed to every tracking call on this screen.
        return "loan_faceid_detection_start_v3";
    }

}
