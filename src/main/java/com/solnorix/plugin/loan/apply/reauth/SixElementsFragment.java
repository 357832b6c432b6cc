package com.solnorix.plugin.loan.apply.reauth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.image.ImagePicker;
import com.solnorix.plugin.loan.utils.image.ImageSelector;
import com.solnorix.plugin.loan.view.AgreementsView;
import com.solnorix.utils.base.StringUtil;

import java.io.File;

/**
 * Form of the re-auth pages: the driver form's four elements and SMS code, plus the ID photos and the
 * agreement. The host fills it, reads the values through the getters and validates with checkParams.
 */
public class SixElementsFragment extends DriverSixElementsFragment {
    private static final int SELECT_ID_FRONT_PIC = 1;
    private static final int SELECT_ID_BACK_PIC = 2;

    @BindView(R.id.ll_six_elements)
    View mRootView;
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

    void onClickFrontPic() {
        mImagePicker.pick(SELECT_ID_FRONT_PIC, ImageSelector.Mode.BOTH);
    }

    void onClickBackPic() {
        mImagePicker.pick(SELECT_ID_BACK_PIC, ImageSelector.Mode.BOTH);
    }

    @Override
    public boolean checkParams() {
        if (!super.checkParams()) {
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

    public interface SixElementsDelegate extends VerifyCodeDelegate {
    }
}
