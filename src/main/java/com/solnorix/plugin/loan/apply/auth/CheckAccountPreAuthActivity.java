/*
 * Checks the user's account status with the server before authentication and sends the user onward
 * based on the reply. initUi copies the intent extras into request parameters and starts the
 * request; on success the reply may first show a guide dialog, then either opens its forwardUrl,
 * adding the _trackLabel_ extra to its query when present, or starts AuthActivity. Every outcome,
 * including failure, ends by finishing this activity, and the overridden finish always reports
 * RESULT_OK.
 */
package com.solnorix.plugin.loan.apply.auth;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;

import androidx.collection.ArrayMap;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.auth.dialog.AuthGuideDialog;
import com.solnorix.plugin.loan.apply.auth.imageselect.PgnSourceHolder;
import com.solnorix.plugin.loan.apply.auth.model.CheckUserAccountStatusRouter;
import com.solnorix.plugin.loan.base.BaseRiskActivity;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.wlresources.widget.dialog.HcbDialogWithoutFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 认证前校验账户状态的界面
 */
public class CheckAccountPreAuthActivity extends BaseRiskActivity {
    private String mFromPGN;
    private String mScence;
    /**
     * Filled once in initUi with every intent extra except the host-component key and sent as the
     * request's parameters; stays empty if the intent or its extras are null.
     */
    private Map<String, Object> mParams = new HashMap<>();

    private static final String KEY_FROM_PGN = "fromPGN";
    private static final String KEY_SCENCE = "scence";

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        if (intent != null) {
            this.mFromPGN = intent.getStringExtra(KEY_FROM_PGN);
            this.mScence = intent.getStringExtra(KEY_SCENCE);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    if (!"phantom_host_component".equals(key)) {
                        mParams.put(key, bundle.get(key));
                    }
                }
            }
        }
        checkAccountStatus();
        // Runs after the request has been started, and also when the intent is null.
        PgnSourceHolder.INSTANCE.captureFromIntent(intent);
    }

    private void checkAccountStatus() {
        // Dismissed at the start of both onSuccess and onFailure.
        showProgressDialog();
        new RequestBuilder<CheckUserAccountStatusRouter>(getSelfActivity())
                .setUrl("/app/user/check-user-account-status")
                .setResultType(CheckUserAccountStatusRouter.class)
                .addParams(mParams)
                .setCallback(new ResultCallback<CheckUserAccountStatusRouter>() {

                    @Override
                    public void onSuccess(final CheckUserAccountStatusRouter router) {
                        dismissProgressDialog();
                        HashMap<String, String> param = new HashMap<>();
                        // A null router is tracked with an empty forwardUrl and then goes to
                        // AuthActivity through navigateNext.
                        param.put("forwardUrl", router == null ? "" : router.forwardUrl);
                        PageTracker.trackTap(getPageAlias(), "check-user-success", param);
                        if (router != null && router.realNamePopTag) {
                            // Navigation is handed to the lambda passed to the dialog, so this
                            // path routes only when the dialog calls it back.
                            AuthGuideDialog dialog = new AuthGuideDialog(CheckAccountPreAuthActivity.this, () -> afterGuideDialog(router));
                            showDialogSafely(dialog);
                        } else {
                            navigateNext(router);
                        }
                    }

                    private void afterGuideDialog(CheckUserAccountStatusRouter router) {
                        navigateNext(router);
                    }

                    // 有跳转地址则跳转，否则进入认证页
                    private void navigateNext(CheckUserAccountStatusRouter router) {
                        // Example: a null or empty forwardUrl starts AuthActivity; any non-empty
                        // value is routed as a URI, rewritten by format when the _trackLabel_
                        // extra is not blank.
                        if (router != null && !TextUtils.isEmpty(router.forwardUrl)){
                            if (StringUtil.isNotBlank(getIntent().getStringExtra("_trackLabel_"))) {
                                LoanRouter.routeUri(getContext(),format(router.forwardUrl));
                            } else {
                                LoanRouter.routeUri(getContext(), router.forwardUrl);
                            }
                        } else {
                            startAuthActivity();
                        }
                        // Runs on both branches, so this activity closes right after launching the
                        // next screen.
                        finish();
                    }

                    // 如果校验接口返回错误码则走这个方法
                    @Override
                    public void onFailure(String code, String error) {
                        dismissProgressDialog();
                        HashMap<String, String> param = new HashMap<>();
                        param.put("errorMsg", error == null ? "" : error);
                        PageTracker.trackTap(getPageAlias(), "check-user-fail", param);
                        // With a null or empty error the activity finishes without a toast.
                        if (!TextUtils.isEmpty(error)) {
                            showToast(error);
                        }
                        // Finishing on failure still reports RESULT_OK through the overridden
                        // finish.
                        finish();
                    }
                }).build().execute();
    }

    @Override
    public void finish() {
        // The result is fixed, so a caller cannot tell success from failure by the result code.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 展示弹框理由
     */
    private void showTipReason(String reason) {

        HcbDialogWithoutFragment hcbDialog = new HcbDialogWithoutFragment.Builder(this).setTitle("开通失败")
                .setMessage(reason)
                .setNeutralButton((DialogInterface.OnClickListener) (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .create();
        Button button = hcbDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (button != null) {
            button.setText(R.string.confirm);
        }

        showDialogSafely(hcbDialog);
    }


    private void startAuthActivity() {
        Intent intent = new Intent(getSelfActivity(), AuthActivity.class);
        // The label is forwarded only when it is not blank, the same check used when routing to
        // forwardUrl.
        if (StringUtil.isNotBlank(getIntent().getStringExtra("_trackLabel_"))) {
            intent.putExtra("_trackLabel_", getIntent().getStringExtra("_trackLabel_"));
        }
        startActivity(intent);
    }

    private String format(String url) {
        Uri realUri = Uri.parse(url);
        Uri.Builder builder = Uri.parse(getUrlHostAndPath(url)).buildUpon();
        builder.encodedFragment(realUri.getEncodedFragment());
        for (String key : realUri.getQueryParameterNames()) {
            builder.appendQueryParameter(key, realUri.getQueryParameter(key));
        }
        builder.appendQueryParameter("_trackLabel_", getIntent().getStringExtra("_trackLabel_"));
        return builder.build().toString();
    }

    private String getUrlHostAndPath(String url) {
        // Cuts at the first question mark; a url without one is returned whole, and its fragment
        // is then set again to the same value through encodedFragment.
        if (url.contains("?")) {
            return url.substring(0, url.indexOf("?"));
        }
        return url;
    }

    @Override
    public ArrayMap<String, String> getPageValues() {
        ArrayMap<String, String> pageValue = new ArrayMap<>();
        // Either value is null when the launching intent lacked that extra or was null.
        pageValue.put("fromPGN", mFromPGN);
        pageValue.put("scence", mScence);
        return pageValue;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_check_account_status;
    }

    @Override
    public String getPageAlias() {
        // Used as the page name for the success and failure tap events.
        return "loan_auth_pre";
    }
}
