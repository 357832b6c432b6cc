package com.solnorix.plugin.loan.apply.reauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseFragment;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.image.ImagePicker;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.plugin.loan.view.TrackedEditText;
import com.solnorix.utils.base.StringUtil;

import java.io.File;

/**
 * Form of the re-auth pages: the four elements, the SMS code, the ID photos and the agreement. The
 * host fills it, reads the values through the getters and validates with checkParams.
 */
public class SixElementsFragment extends BaseFragment {
    private static final long COUNTDOWN_TIME_SECONDS = 60000L;
    private static final long DURATION = 1000L;
    private static final int SELECT_ID_FRONT_PIC = 1;
    private static final int SELECT_ID_BACK_PIC = 2;

    @BindView(R.id.ll_six_elements)
    View mRootView;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.et_id_no)
    EditText mEtIdNo;
    @BindView(R.id.et_bankcard_no)
    EditText mEtBankcardNo;
    @BindView(R.id.et_mobile_phone)
    EditText mEtMobilePhone;
    @BindView(R.id.et_identify_code)
    TrackedEditText mEtIdentifyCode;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.ll_identify)
    LinearLayout mLlIdentify;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_get_code)
    TextView mBtnGetCode;
    @BindView(R.id.ll_id_card_container)
    View mLlIdCardContainer;
    @BindView(R.id.iv_id_front_pic)
    ImageView mIvIdFrontPic;
    @BindView(R.id.iv_id_back_pic)
    ImageView mIvIdBackPic;
    @BindView(R.id.iv_id_front_hint)
    ImageView mIvFrontHint;
    @BindView(R.id.iv_id_back_hint)
    ImageView mIvBackHint;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.agreement)
    AgreementsView mAgreementsView;
    @BindView(com.solnorix.phantom.plugin.loan.R.id.scroll_kuangshi_view)
    View mScrollKSView;

    private CountDownTimer mTimer;
    private SixElementsDelegate mDelegate;
    private ImagePicker mImagePicker;
    private String mIdFrontPicId;
    private String mIdBackPicId;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_six_elements;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Bundle arguments) {
        mImagePicker = new ImagePicker(getActivity()) {
            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                SixElementsFragment.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onUploadSuccess(int requestCode, File file, String fileId) {
                if (requestCode == SELECT_ID_FRONT_PIC) {
                    mIdFrontPicId = fileId;
                    ImageLoaderHelper.loadImage(file, mIvIdFrontPic, R.drawable.ic_upload_id_front_photo);
                    mIvFrontHint.setVisibility(View.GONE);
                } else {
                    mIdBackPicId = fileId;
                    ImageLoaderHelper.loadImage(file, mIvIdBackPic, R.drawable.ic_upload_id_back_photo);
                    mIvBackHint.setVisibility(View.GONE);
                }
            }

            @Override
            public void onUploadFailed(int requestCode, String errorMessage) {
                showToast(errorMessage);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mImagePicker != null) {
            mImagePicker.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setDelegate(SixElementsDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * The inflated form; null until the fragment is first shown.
     */
    public View getRootView() {
        return mRootView;
    }

    public View getScrollKSView() {
        return mScrollKSView;
    }

    public View getLlIdCardContainer() {
        return mLlIdCardContainer;
    }

    public AgreementsView getAgreementsView() {
        return mAgreementsView;
    }

    public EditText getEtRealName() {
        return mEtRealName;
    }

    public EditText getEtIdNo() {
        return mEtIdNo;
    }

    public EditText getEtBankcardNo() {
        return mEtBankcardNo;
    }

    public EditText getEtMobilePhone() {
        return mEtMobilePhone;
    }

    public LinearLayout getLlIdentify() {
        return mLlIdentify;
    }

    public void setFrontPic(String picId, String url) {
        mIdFrontPicId = picId;
        ImageLoaderHelper.loadImage(url, mIvIdFrontPic);
        mIvFrontHint.setVisibility(View.GONE);
    }

    public void setBackPic(String picId, String url) {
        mIdBackPicId = picId;
        ImageLoaderHelper.loadImage(url, mIvIdBackPic);
        mIvBackHint.setVisibility(View.GONE);
    }

    public String getIdFrontPicId() {
        return mIdFrontPicId;
    }

    public String getIdBackPicId() {
        return mIdBackPicId;
    }

    public String getRealName() {
        return getEditTextContent(mEtRealName);
    }

    public String getIdNo() {
        return getEditTextContent(mEtIdNo);
    }

    public String getBankcardNo() {
        return getEditTextContent(mEtBankcardNo);
    }

    public String getMobilePhone() {
        return getEditTextContent(mEtMobilePhone);
    }

    public String getVerifyCode() {
        return mEtIdentifyCode.getText().toString().trim();
    }

    /**
     * A locked field shows masked text; its real value is in the tag.
     */
    private String getEditTextContent(EditText editText) {
        if (!editText.isEnabled() && editText.getTag() != null) {
            return (String) editText.getTag();
        }
        return editText.getText().toString().trim();
    }

    void onClickGetVerifyCode() {
        if (checkFourElements() && mDelegate != null) {
            mDelegate.requestVerifyCode();
        }
    }

    void onClickFrontPic() {
        mImagePicker.pick(SELECT_ID_FRONT_PIC, ImageSelector.Mode.BOTH);
    }

    void onClickBackPic() {
        mImagePicker.pick(SELECT_ID_BACK_PIC, ImageSelector.Mode.BOTH);
    }

    /**
     * Checks in form order and stops at the first bad field, which gets a toast and the focus.
     */
    private boolean checkFourElements() {
        if (StringUtil.isBlank(getRealName())) {
            showToast(mEtRealName.getHint().toString());
            mEtRealName.requestFocus();
            return false;
        }
        if (!DataFormatter.isIdCardNo(getIdNo())) {
            showToast(mEtIdNo.getHint().toString());
            mEtIdNo.requestFocus();
            return false;
        }
        if (!DataFormatter.isBankCardNo(getBankcardNo())) {
            showToast(R.string.please_input_bankcard_no);
            mEtBankcardNo.requestFocus();
            return false;
        }
        if (!DataFormatter.isMobileNumber(getMobilePhone())) {
            showToast(mEtMobilePhone.getHint().toString());
            mEtMobilePhone.requestFocus();
            return false;
        }
        return true;
    }

    public boolean checkParams() {
        if (!checkFourElements()) {
            return false;
        }
        if (mLlIdentify.getVisibility() == View.VISIBLE && StringUtil.isBlank(getVerifyCode())) {
            showToast(mEtIdentifyCode.getHint().toString());
            mEtIdentifyCode.requestFocus();
            return false;
        }
        if (mLlIdCardContainer.getVisibility() == View.VISIBLE) {
            if (StringUtil.isBlank(mIdFrontPicId)) {
                showToast(R.string.please_select_id_positive_photo);
                return false;
            }
            if (StringUtil.isBlank(mIdBackPicId)) {
                showToast(R.string.please_select_id_negative_photo);
                return false;
            }
        }
        return true;
    }

    public void onRequestVerifyCodeSuccess() {
        cancelTimer();
        mBtnGetCode.setEnabled(false);
        mTimer = new CountDownTimer(COUNTDOWN_TIME_SECONDS, DURATION) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (isAdded()) {
                    mBtnGetCode.setText(getString(R.string.f_get_identify_code_after_count_down, (int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {
                mBtnGetCode.setEnabled(true);
                mBtnGetCode.setText(R.string.get_identify_code);
                mTimer = null;
            }
        };
        mTimer.start();
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    public interface SixElementsDelegate {
        void requestVerifyCode();
    }
}
