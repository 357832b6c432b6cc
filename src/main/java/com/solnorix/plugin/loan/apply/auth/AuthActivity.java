/*
 * Runs the four-element identity page of a loan flow: name, ID number, bank card and phone are
 * collected (possibly prefilled and masked), ID card photos are picked and uploaded, and the user
 * confirms. The activity builds an AdAuthPresenter with itself as the IAuthView, so the
 * presenter's results come back through the overridden update and success methods. On confirm,
 * fields are validated, risk data is reported, and then either the four elements or only the ID
 * photos are submitted depending on whether the phone field is still editable. Prefilled real
 * values live in each field's tag while the text shows a masked copy, and the validation methods
 * read the tag back whenever the text still contains an asterisk.
 */
package com.solnorix.plugin.loan.apply.auth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindView;

import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.agreement.model.AgreementLinkAdapter;
import com.solnorix.plugin.loan.apply.DetainAuthorDialog;
import com.solnorix.plugin.loan.apply.auth.model.AuthPageInfo;
import com.solnorix.plugin.loan.apply.auth.model.FourElementsInfo;
import com.solnorix.plugin.loan.apply.fourelements.model.SyncLoanInfo;
import com.solnorix.plugin.loan.apply.id.model.IdPhoto;
import com.solnorix.plugin.loan.base.BaseRiskActivity;
import com.solnorix.plugin.loan.dialog.NormalDialog;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.image.ImagePicker;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.BoldTextView;
import com.solnorix.plugin.loan.view.EventRelativeLayout;
import com.solnorix.plugin.loan.view.RatioRelativeLayout;
import com.solnorix.plugin.loan.view.TrackedEditText;
import com.solnorix.utils.LogUtil;
import com.solnorix.utils.base.StringUtil;

import java.io.File;
import java.util.HashMap;

/**
 * 四要素认证首页
 */
public class AuthActivity extends BaseRiskActivity implements IAuthView {

    /**
     * Check code handed to showInitFailDialog when risk reporting fails, so onRetryInit can tell a
     * risk retry apart from a page-info retry.
     */
    private static final int TYPE_PERMISSION = 1000;
    /**
     * Bundle keys used by onSaveInstanceState and onRestoreInstanceState to carry mBackFromSetting
     * and mResultUrl across recreation.
     */
    private static final String KEY_BACK_FROM_SETTINGS = "from_settings";
    private static final String KEY_ROUTE_URL = "route_url";
    private static final long DURATION = 1000;//每隔1s执行一次
    private static final long COUNTDOWN_TIME_SECONDS = 60000;// 60s

    //id photo processor
    private static final int SELECT_ID_FRONT_PIC = 1;
    /**
     * Request types passed to mImageHelper.pick and handed back as the type argument of
     * onUploadSuccess, which is how an upload result is matched to the front or back slot.
     */
    private static final int SELECT_ID_BACK_PIC = 2;
    private static final ImageSelector.Mode SELECT_ID_MODE = ImageSelector.Mode.BOTH;

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R.id.btn_activity_back)
    ImageButton mBtnActivityBack;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.not_scroll_kuangshi_view)
    LinearLayout mNotScrollKuangshiView;
    @BindView(R.id.scrollChildView)
    LinearLayout mScrollGroupView;
    @BindView(R.id.textLayout)
    ViewGroup mTextLayout;
    @BindView(R.id.tv_ctitle)
    TextView mTvCTitle;
    @BindView(R.id.tv_label1)
    BoldTextView mTvLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.imageLayout)
    ImageView mImgLayout;
    @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_id_front_hint)
    ImageView mIvFrontHint;
    @BindView(R.id.iv_id_front_pic)
    ImageView mIvIdFrontPic;
    /**
     * Root layout whose touch dispatch is watched so that the presenter's ad delay restarts
     * whenever the user lifts a finger.
     */
    @BindView(R.id.rootView)
    EventRelativeLayout mRootLayout;


    @BindView(R.id.rlEditInfo)
    ViewGroup mEditInfoLayout;
    @BindView(R.id.et_real_name)
    TrackedEditText mEtRealName;
    @BindView(R.id.et_id_no)
    TrackedEditText mEtIdNo;
    @BindView(R.id.et_mobile_phone)
    TrackedEditText mEtMobilePhone;
    @BindView(R.id.et_bankcard_no)
    TrackedEditText mEtBankcardNo;
    @BindView(R.id.tv_four_elements_passed)
    TextView mTvFourElementsPassed;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.ll_identify)
    LinearLayout mLlIdentify;
    @BindView(R.id.et_identify_code)
    TrackedEditText mEtIdentifyCode;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.iv_id_back_hint)
    ImageView mIvBackHint;
    @BindView(R.id.iv_id_back_pic)
    ImageView mIvIdBackPic;

    @BindView(com.solnorix.phantom.plugin.loan.R.id.agreement)
    AgreementsView mAgreement;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.scroll_kuangshi_view)
    LinearLayout mScrollKuangshiView;
    @BindView(R.id.fl_confirm)
    RatioRelativeLayout mFlConfirm;
    @BindView(R.id.tv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.iv_top_background)
    ImageView mIvTopBackground;

    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;


    /**
     * Created in initUi after the click listeners that call it, which is safe only because those
     * listeners run on later user taps.
     */
    private ImagePicker mImageHelper;
    private AdAuthPresenter mPresenter;

    /**
     * At most one countdown is live at a time: sendIdentifyCodeSuccess cancels any previous one
     * before starting, and the timer is cleared to null when it finishes or is cancelled.
     */
    private CountDownTimer mTimer;

    /**
     * Server ids of the uploaded or prefilled ID photos; checkInfoValidity refuses to confirm
     * while either is blank, and both are passed to uploadIdCards.
     */
    private String mIdFrontPicId;
    private String mIdBackPicId;
    private DetainAuthorDialog mDetainAuthorDialog;

    /**
     * Restored from the saved state, and when true onResume runs uploadRisk again so the risk
     * report is retried after the user returns.
     */
    private boolean mBackFromSetting;

    /**
     * Elapsed-realtime stamp taken in doConfirm only; authSuccess measures the confirm duration
     * from it.
     */
    private long mSubmitStartTime;

    /**
     * Route returned by authSuccess, kept in the saved state so it is available again after
     * recreation.
     */
    private String mResultUrl;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_auth;
    }

    @Override
    public String getPageAlias() {
        return "loan_auth";
    }

    @Override
    protected String getPageType() {
        return "auth";
    }

    /**
     * Page tracking values; keys defaultEntry0 to defaultEntry5 are added as prefilled data
     * arrives, and getPageValues hands out this same mutable map.
     */
    private ArrayMap<String, String> mPageValues = new ArrayMap<>();

    @Override
    public ArrayMap<String, String> getPageValues() {
        return mPageValues;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // The presenter must exist before the touch listener, the queries below and the lifecycle
        // callbacks touch it.
        mPresenter = new AdAuthPresenter(this);

        PageTracker.bindFocusTracking(getPageAlias(), mEtRealName, "loan_auth_name_focus");
        PageTracker.bindFocusTracking(getPageAlias(), mEtIdNo, "loan_auth_idnumber_focus");
        PageTracker.bindFocusTracking(getPageAlias(), mEtBankcardNo, "loan_auth_bankCardNumber_focus");
        PageTracker.bindFocusTracking(getPageAlias(), mEtMobilePhone, "loan_auth_phoneNumber_focus");
        PageTracker.bindFocusTracking(getPageAlias(), mEtIdentifyCode, "loan_auth_fillVerifyCode_focus");

        mBtnActivityBack.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                AuthActivity.this.onBackPressed();
            }
        });

        mBtnGetCode.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                sendIdentifyCode();
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_getVerifyCode_click");
            }
        });

        mIvIdFrontPic.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                mImageHelper.pick(SELECT_ID_FRONT_PIC, SELECT_ID_MODE);
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_idCardFront_click");
            }
        });

        mIvIdBackPic.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                mImageHelper.pick(SELECT_ID_BACK_PIC, SELECT_ID_MODE);
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_idCardBack_click");
            }
        });

        mFlConfirm.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_confirm");
                checkAndConfirm();
            }
        });

        mAgreement.setDelegate(new AgreementsView.AgreementDelegate() {
            @Override
            public boolean shouldOpenLink(String title, String links) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_agreement");
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_agreement_click");

                return true;
            }
        });

        // Every type other than SELECT_ID_FRONT_PIC is treated as the back photo; the url returned
        // by the upload is stored as the photo id, and the hint overlay is hidden once the picked
        // file is shown.
        mImageHelper = new ImagePicker(this) {
            @Override
            public void onUploadSuccess(int type, File image, String url) {
                if (type == SELECT_ID_FRONT_PIC) {
                    mIdFrontPicId = url;
                    ImageLoaderHelper.loadImage(image, mIvIdFrontPic, R.drawable.ic_upload_id_front_photo);
                    mIvFrontHint.setVisibility(View.GONE);
                } else {
                    mIdBackPicId = url;
                    ImageLoaderHelper.loadImage(image, mIvIdBackPic, R.drawable.ic_upload_id_back_photo);
                    mIvBackHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUploadFailed(int type, String errorMsg) {
                AuthActivity.this.showToast(errorMsg);
            }
        };

        // Only ACTION_UP and ACTION_CANCEL restart the ad delay, so the timer counts from the
        // moment the user stops touching the screen.
        mRootLayout.setDispatchTouchListener(new EventRelativeLayout.DispatchTouchListener() {
            @Override
            public void onDispatchTouch(final MotionEvent ev) {
                if (ev.getAction() == MotionEvent.ACTION_UP
                        || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    LogUtil.logInfo("DialogControl", "在当前页面用户停止操作，准备计时");
                    mPresenter.startAdDelay();
                }
            }
        });

        // Page text and ads are requested first; the layout listener is installed afterwards and
        // reacts to every later layout pass.
        mPresenter.queryAuthPageInfo();
        mPresenter.loadAds();

        updateViewPosition();
    }

    @Override
    public void onBackPressed() {
        // The package name of the running host app decides whether the detain dialog is used.
        final String scheme = getPackageName();
        // 目前只有货主版有风控弹出拦阻弹窗
        if (("com.wlqq4consignor".equals(scheme) || "com.xiwei.logistics.consignor".equals(scheme))) {
            // The dialog is created once and reused. The first back press shows it and is
            // consumed; a back press while it is already showing, or while finishing, falls
            // through to the normal behaviour.
            if (mDetainAuthorDialog == null) {
                mDetainAuthorDialog = new DetainAuthorDialog(this);
            }
            if (!isFinishing() && !mDetainAuthorDialog.isShowing()) {
                mDetainAuthorDialog.show();
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stopping the countdown here keeps its ticks from writing to a button of a destroyed
        // activity.
        cancelTimer();
        mPresenter.refreshAds();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with cancelAdDelay in onPause, so the ad delay only runs while the page is in the
        // foreground.
        mPresenter.startAdDelay();
        if (mBackFromSetting) {
            uploadRisk();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.cancelAdDelay();
    }

    /**
     * Switches between two copies of the same block, one inside the scroll content and one outside
     * it, on every global layout. The outside copy is shown only when the free space measured by
     * getMaxHeight exceeds 78 dp, the height reserved for that block. Each visibility is set only
     * when it differs, since setting it needlessly would request another layout and fire this
     * listener again.
     */
    public void updateViewPosition() {

        findViewById(R.id.rootView).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (getMaxHeight() > DataFormatter.dpToPx(AuthActivity.this, 78)) {
                    if (mScrollKuangshiView.getVisibility() != View.GONE) {
                        mScrollKuangshiView.setVisibility(View.GONE);
                    }
                    if (mNotScrollKuangshiView.getVisibility() != View.VISIBLE) {
                        mNotScrollKuangshiView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mScrollKuangshiView.getVisibility() != View.VISIBLE) {
                        mScrollKuangshiView.setVisibility(View.VISIBLE);
                    }
                    if (mNotScrollKuangshiView.getVisibility() != View.GONE) {
                        mNotScrollKuangshiView.setVisibility(View.GONE);
                    }
                }

            }
        });

    }

    /**
     * Measures the gap left between the bottom of the scroll content and the top of the confirm
     * button, in screen pixels. When the in-scroll copy is visible its 78 dp is subtracted from
     * the content height, so the result does not depend on which copy is showing. Example: if 78
     * dp is 234 px, with the scroll view at y 200, content 1400 px tall with the in-scroll copy
     * shown, and the button at y 1800, the content counts as 1166 and the gap is 1800 - 1166 - 200
     * = 434, which is more than 234.
     */
    private int getMaxHeight() {
        int[] scrollViewLocation = new int[2];
        mScrollView.getLocationOnScreen(scrollViewLocation);
        int noScrollViewHeight = DataFormatter.dpToPx(this, 78);
        int scrollViewHeight = mScrollGroupView.getHeight();
        if (mScrollKuangshiView.getVisibility() != View.GONE) {
            scrollViewHeight = scrollViewHeight - noScrollViewHeight;
        }
        int[] confirmLocation = new int[2];
        mFlConfirm.getLocationOnScreen(confirmLocation);
        int maxHeight = confirmLocation[1] - scrollViewHeight - scrollViewLocation[1];

        return maxHeight;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_BACK_FROM_SETTINGS, mBackFromSetting);
        outState.putString(KEY_ROUTE_URL, mResultUrl);


    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The route url is read back only when the settings flag was saved as true; otherwise
        // mResultUrl stays as it is.
        mBackFromSetting = savedInstanceState.getBoolean(KEY_BACK_FROM_SETTINGS, false);

        if (mBackFromSetting) {
            mResultUrl = savedInstanceState.getString(KEY_ROUTE_URL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the picker can finish a camera or gallery selection and start the upload
        // that ends in onUploadSuccess or onUploadFailed.
        mImageHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRetryInit(int check) {
        // TYPE_PERMISSION comes from the risk-report failure dialog and retries uploadRisk; any
        // other check reloads the page info.
        if (check == TYPE_PERMISSION) {
            uploadRisk();
        } else {
            mPresenter.queryAuthPageInfo();
        }
    }

    @Override
    public void updatePageInfo(AuthPageInfo info) {
        // The subtitle is replaced only when the server sends one, so an empty value keeps the
        // layout's default text.
        mTvTitle.setText(info.title);
        if (!TextUtils.isEmpty(info.ctitle)) {
            mTvCTitle.setText(info.ctitle);
        }
        // The header is either a single server image or three HTML-formatted labels, never both.
        if (info.showHeadImg()) {
            mTextLayout.setVisibility(View.GONE);
            mImgLayout.setVisibility(View.VISIBLE);

            ImageLoaderHelper.loadImage(info.backTextPicUrl, mImgLayout);
        } else {
            mTextLayout.setVisibility(View.VISIBLE);
            mImgLayout.setVisibility(View.GONE);
            mTvLabel1.setText(Html.fromHtml(info.vtitle));
            mTvLabel2.setText(Html.fromHtml(info.content));
            mTvLabel3.setText(Html.fromHtml(info.tip));
        }

        mTvConfirm.setText(info.buttonName);
        mAgreement.setAgreements(new AgreementLinkAdapter(info.contractList));
        ImageLoaderHelper.loadImage(info.backGroundUrl, mIvTopBackground);
        ImageLoaderHelper.loadImage(info.buttonBackGroundUrl, mIvConfirm);
        // The loan type is kept so that uploadRisk can route SHIPPER loans elsewhere when
        // authorization is refused.
        mLoanType = info.loanType;
    }

    @Override
    public void updateIdPhoto(IdPhoto frontPhoto, IdPhoto backPhoto) {
        // A null photo leaves its slot empty, and confirming then stops on the missing-photo
        // toast. The hint overlay is hidden only if the remote image actually loads, so a failed
        // load still prompts the user to upload.
        if (frontPhoto != null) {
            mIdFrontPicId = frontPhoto.imageId;
            ImageLoaderHelper.loadImage(frontPhoto.url, mIvIdFrontPic,
                    R.drawable.ic_upload_id_front_photo, new ImageLoaderHelper.ResultCallback() {
                        @Override
                        public void onResult(boolean success) {
                            mIvFrontHint.setVisibility(success ? View.GONE : View.VISIBLE);
                        }
                    });
            mPageValues.put("defaultEntry4", "identityCard_on");
        }

        if (backPhoto != null) {
            mIdBackPicId = backPhoto.imageId;
            mPageValues.put("defaultEntry5", "identityCard_off");
            ImageLoaderHelper.loadImage(backPhoto.url, mIvIdBackPic, R.drawable.ic_upload_id_back_photo, new ImageLoaderHelper.ResultCallback() {
                @Override
                public void onResult(boolean success) {
                    mIvBackHint.setVisibility(success ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    @Override
    public void updateFourElements(FourElementsInfo fourElements) {

        // Tracking entries are recorded from the raw values before the fields get the masked text.
        fillPvVaulesFourElementsInfo(fourElements);
        mEditInfoLayout.requestFocus();

        // The fields show masked text while the tags hold the real values; checkAndGetFourElements
        // falls back to the tag whenever the text still contains an asterisk.
        mEtRealName.setText(DataFormatter.maskName(fourElements.userName));
        mEtIdNo.setText(DataFormatter.maskIdCardNo(fourElements.idcards));
        mEtBankcardNo.setText(DataFormatter.maskAllButLast4(fourElements.bankCard));
        mEtMobilePhone.setText(DataFormatter.maskPhoneNumber(fourElements.phone));

        mEtRealName.setTag(fourElements.userName);
        mEtIdNo.setTag(fourElements.idcards);
        mEtBankcardNo.setTag(fourElements.bankCard);
        mEtMobilePhone.setTag(fourElements.phone);
        // 如果为脱敏姓名 获取焦点后清空
        mEtRealName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEtRealName.getTextString().contains("*")) {
                    mEtRealName.setText("");
                }
            }
        });
        mEtIdNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEtIdNo.getTextString().contains("*")) {
                    mEtIdNo.setText("");
                }
            }
        });
        mEtBankcardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEtBankcardNo.getTextString().contains("*")) {
                    mEtBankcardNo.setText("");
                }
            }
        });
        mEtMobilePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && mEtMobilePhone.getTextString().contains("*")) {
                    mEtMobilePhone.setText("");
                }
            }
        });
        // 0: 姓名、身份证号不可编辑
        // 1: 四要素均不可编辑
        if (fourElements.type == 0) {
            mEtRealName.setEnabled(false);
            mEtIdNo.setEnabled(false);
        } else if (fourElements.type == 1) {
            mEtRealName.setEnabled(false);
            mEtIdNo.setEnabled(false);
            mEtBankcardNo.setEnabled(false);
            mEtMobilePhone.setEnabled(false);

            mTvFourElementsPassed.setVisibility(View.VISIBLE);
        }
        mAgreement.setAgree(fourElements.checkedContract);
        // When sendSms is set, the code row becomes visible, and checkInfoValidity then requires a
        // code; otherwise the row keeps its layout visibility.
        if (fourElements.sendSms) {
            mLlIdentify.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Adds one tracking entry, defaultEntry0 to defaultEntry3, for each prefilled value that is
     * not empty; empty values add nothing.
     */
    private void fillPvVaulesFourElementsInfo(FourElementsInfo mFourElements) {
        if (StringUtil.isNotEmpty(mFourElements.userName)) {
            mPageValues.put("defaultEntry0", "name");
        }
        if (StringUtil.isNotEmpty(mFourElements.idcards)) {
            mPageValues.put("defaultEntry1", "identityCard");
        }

        if (StringUtil.isNotEmpty(mFourElements.bankCard)) {
            mPageValues.put("defaultEntry2", "bankCard");
        }

        if (StringUtil.isNotEmpty(mFourElements.phone)) {
            mPageValues.put("defaultEntry3", "bankPhoneNamber");
        }
    }

    @Override
    public void sendIdentifyCodeSuccess() {
        // Any running countdown is cancelled first so two timers never update the button at once,
        // and the button stays disabled for the full 60 s.
        cancelTimer();
        mBtnGetCode.setEnabled(false);
        mTimer = new CountDownTimer(COUNTDOWN_TIME_SECONDS, DURATION) {
            @Override
            public void onTick(long millisUntilFinished) {

                try {
                    // millisUntilFinished rarely lands on a whole second, so integer division
                    // rounds down: 59990 ms shows as 59.
                    int second = (int) (millisUntilFinished / 1000);
                    // A tick can arrive while the activity is finishing, and the text update is
                    // skipped then.
                    if (!isFinishing()) {
                        mBtnGetCode.setText(getString(R.string.f_get_identify_code_after_count_down, second));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    cancelTimer();
                }

            }

            @Override
            public void onFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(R.string.get_identify_code);
                // Cleared so that a later cancelTimer has nothing left to cancel.
                mTimer = null;
            }

        };
        mTimer.start();
    }

    @Override
    public void uploadFourElementsSuccess() {
        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_uplopad_four_succ");
        // Second step of an editable submit: after the four elements are accepted, the photo ids
        // and the trimmed SMS code are sent.
        mPresenter.uploadIdCards(mIdFrontPicId, mIdBackPicId, mEtIdentifyCode.getText().toString().trim());
    }

    @Override
    public void authSuccess(String resultUrl) {
        mResultUrl = resultUrl;
        // With a non-blank route the page finishes only when the router calls back; without one it
        // finishes at once.
        if (StringUtil.isNotBlank(mResultUrl)) {
            LoanRouter.routeUriWithCallback(this, mResultUrl, new RouterCallback() {
                @Override
                public void callback(String uri) {
                    finish();
                }
            });
        } else {
            finish();
        }

        HashMap<String, String> otherParams = new HashMap<>();
        otherParams.put("key", mResultUrl == null ? "null" : mResultUrl);
        // Confirm-to-success time rounded up to the next 500 ms: 1234 ms gives 1234 / 500 = 2.468,
        // ceil 3, times 500 = 1500.
        long consTime = (long) (Math.ceil((SystemClock.elapsedRealtime() - mSubmitStartTime) * 1.0f / 500f) * 500);
        otherParams.put("consTime", String.valueOf(consTime));
        otherParams.put("state", "right");
        PageTracker.trackTap(getPageAlias(), "loan_auth_confirm_click", otherParams);
    }

    @Override
    public void showSyncLoanDialog(final SyncLoanInfo info) {
        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_show_sync_dialog");
        // On confirm the presenter links the account named by appAccountId; cancel only records a
        // tracking event and keeps the user on the page.
        showDialogSafely(new NormalDialog.Builder(this)
                .setLeftButtonText(R.string.cancel)
                .setRightButtonText(R.string.confirm)
                .setMessage((CharSequence) info.errorMsg)
                .setCallback(new NormalDialog.Callback() {
                    @Override
                    public void onLeftClick() {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_cancel_sync_loan");
                    }

                    @Override
                    public void onRightClick() {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_sync_loan");
                        mPresenter.confirmAccountAuth(info.appAccountId);
                    }
                }).build());
    }

    @Override
    public void syncLoanSuccess() {
        finish();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * With an editable phone the presenter checks all four elements while sending the code; with a
     * locked phone the elements are prefilled, so only the code is sent. Nothing is sent when
     * validation fails.
     */
    private void sendIdentifyCode() {
        String[] fourElements = checkAndGetFourElements();
        if (fourElements != null) {
            if (mEtMobilePhone.isEnabled()) {
                mPresenter.verifyFourElementsAndSendCode(fourElements[0], fourElements[1],
                        fourElements[2], fourElements[3]);
            } else {
                mPresenter.sendVerifyCode(fourElements[0], fourElements[1], fourElements[2], fourElements[3]);
            }
        }
    }

    /**
     * Validation runs again inside checkInfoValidity, so a failure on the four elements shows its
     * toast before the photo and agreement checks run.
     */
    private void checkAndConfirm() {
        String[] fourElements = checkAndGetFourElements();
        if (fourElements != null) {
            doConfirm();
        }
    }

    private void doConfirm() {
        if (checkInfoValidity()) {
            // The start time is taken only after all checks pass, so the reported duration covers
            // the risk upload and the submit.
            mSubmitStartTime = SystemClock.elapsedRealtime();
            uploadRisk();
        }
    }

    /**
     * Checks run in a fixed order: four elements, SMS code when its row is visible, front photo,
     * back photo, agreement. Only the first failure is shown as a toast.
     */
    private boolean checkInfoValidity() {
        String[] fourElements = checkAndGetFourElements();
        if (fourElements == null) {
            return false;
        }

        if (mLlIdentify.getVisibility() == View.VISIBLE && StringUtil.isBlank(mEtIdentifyCode.getText().toString().trim())) {
            showToast(mEtIdentifyCode.getHint().toString());
            mEtIdentifyCode.requestFocus();
            return false;
        }

        if (StringUtil.isBlank(mIdFrontPicId)) {
            showToast(R.string.please_select_id_positive_photo);
            return false;
        }

        if (StringUtil.isBlank(mIdBackPicId)) {
            showToast(R.string.please_select_id_negative_photo);
            return false;
        }

        if (!mAgreement.isAgreed()) {
            showToast(mAgreement.getDisagreeMsg());
            return false;
        }

        return true;
    }

    /**
     * Returns name, ID number, bank card and phone in that order, or null after showing the
     * failing field's hint and focusing it. Each value is trimmed, and a value that still contains
     * an asterisk is replaced by the real one stored in the tag.
     */
    private String[] checkAndGetFourElements() {
        String name = mEtRealName.getTextString().trim();
        if (name.contains("*")) {
            name = (String) mEtRealName.getTag();
        }
        if (StringUtil.isBlank(name)) {
            showToast(mEtRealName.getHint().toString());
            mEtRealName.requestFocus();
            return null;
        }

        String idNo = mEtIdNo.getTextString().trim();
        if (idNo.contains("*")) {
            idNo = (String) mEtIdNo.getTag();
        }
        if (!DataFormatter.isIdCardNo(idNo)) {
            showToast(mEtIdNo.getHint().toString());
            mEtIdNo.requestFocus();
            return null;
        }

        String bankCard = mEtBankcardNo.getTextString().trim();
        if (bankCard.contains("*")) {
            bankCard = (String) mEtBankcardNo.getTag();
        }
        if (!DataFormatter.isBankCardNo(bankCard)) {
            showToast(mEtBankcardNo.getHint().toString());
            mEtBankcardNo.requestFocus();
            return null;
        }

        String mobilePhone = mEtMobilePhone.getTextString().trim();
        if (mobilePhone.contains("*")) {
            mobilePhone = (String) mEtMobilePhone.getTag();
        }
        if (!DataFormatter.isMobileNumber(mobilePhone)) {
            showToast(mEtMobilePhone.getHint().toString());
            mEtMobilePhone.requestFocus();
            return null;
        }

        return new String[]{name, idNo, bankCard, mobilePhone};
    }

    /**
     * Shows a progress dialog, reports risk data for this page, and only on success continues to
     * the actual submit.
     */
    private void uploadRisk() {
        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_uplopad_risk_start");
        showProgressDialog();
        reportRiskData(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_auth_uplopad_risk_succ");
                dismissProgressDialog();
                // The inputs are validated again because the user may have edited them, or the
                // page may have been recreated, while the report was running.
                if (AuthActivity.this.checkInfoValidity()) {
                    String[] fourElements = checkAndGetFourElements();
                    String identifyCode = mEtIdentifyCode.getText().toString().trim();
                    // An enabled phone field means the four elements must be submitted first, and
                    // uploadFourElementsSuccess then sends the photos; a locked phone goes
                    // straight to the photo upload with the SMS code.
                    if (mEtMobilePhone.isEnabled()) {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_uplopad_four");
                        mPresenter.submitFourElements(fourElements[0], fourElements[1],
                                fourElements[2], fourElements[3]);
                    } else {
                        PageTracker.trackTapSimple(getPageAlias(), "loan_auth_uplopad_photo");
                        mPresenter.uploadIdCards(mIdFrontPicId, mIdBackPicId, identifyCode);
                    }
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                dismissProgressDialog();
                // When authorization is refused, a SHIPPER loan is routed to the wallet page and
                // this page finishes; other loan types just stay. In both cases no dialog is shown
                // and no error is tracked.
                if ("consignor_refuse_authorize".equals(code)) {
                    String loanType = mLoanType;
                    if ("SHIPPER".equals(loanType)) {
                        LoanRouter.routeUri(AuthActivity.this, "ymm://loan/wallet_iou_index");
                        AuthActivity.this.finish();
                    }
                    return;
                }
                // The failure dialog appears only when there is a message; its retry comes back
                // through onRetryInit with TYPE_PERMISSION. The error event is tracked either way.
                if (!StringUtil.isEmpty(msg)) {
                    showInitFailDialog(TYPE_PERMISSION, msg);
                }
                HashMap<String, String> otherParams = new HashMap<>();
                otherParams.put("state", "error");
                PageTracker.trackTap(getPageAlias(), "loan_auth_confirm_click", otherParams);
            }
        }, getPageAlias());
    }
}
