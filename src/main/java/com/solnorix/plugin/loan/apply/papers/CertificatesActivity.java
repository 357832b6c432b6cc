/*
 * Lets the user upload certificate images for a loan application and submit them. initUi wires a
 * PapersPresenter and a CardInfoAdapter to the grid and asks the presenter to load, and the
 * presenter reports back through the IPapersInfoView callbacks. On a submit click the adapter
 * validates the cards and fills a request map before the presenter sends it. The per-card results
 * in onNewSubmitSuccess then either lock every card or show tips on the failed ones. A back press
 * asks for confirmation while any card can still be edited.
 */
package com.solnorix.plugin.loan.apply.papers;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.apply.papers.model.CdrInfo;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.view.WrapHeightGridView;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.solnorix.wlresources.widget.dialog.HcbDialog;

import java.util.HashMap;
import java.util.List;

public class CertificatesActivity extends BaseActivity implements IPapersInfoView {
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.gridview)
    WrapHeightGridView mGridView;

    private CardInfoAdapter mAdapter;
    private PapersPresenter mPresenter;

    /**
     * Compared against each control info's mode in needSubmitInfo.
     */
    private static final int SHOW = 3;//模式为3时不可编辑

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_certificate_layout;
    }

    @Override
    public String getPageAlias() {
        return "loan_oc_credentials";
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // The adapter is created and attached before loadData, because the loaded list is handed
        // to mAdapter in onRefreshSuccess.
        mPresenter = new PapersPresenter(this);
        mAdapter = new CardInfoAdapter(this);
        mGridView.setAdapter(mAdapter);
        mPresenter.loadData();
        registerListener();
    }

    @Override
    public void onRetryInit(int operateType) {
        // A retry reloads the whole list, which replaces the adapter's data.
        mPresenter.loadData();
    }

    private void registerListener() {
        mTvSubmit.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                PageTracker.trackTapSimple(getPageAlias(), "loan_oc_credentials_sub_click"); // 证件信息上传页_证件信息提交-点击

                // A new map is built on each click, and it is sent only when checkSubmit found an
                // imageId for every editable card.
                HashMap<String, Object> request = new HashMap<>();
                if (mAdapter.checkSubmit(request)) {
                    mPresenter.submit(request);
                }
            }
        });
    }

    @Override
    public void onRefreshSuccess(List<DynamicModel> list) {
        mAdapter.setData(list);
        // The submit button stays visible while at least one card has control info whose mode is
        // not 3.
        if (mAdapter.isDynamicEditable()) {//模式不可编辑,不显示按钮
            mTvSubmit.setVisibility(View.VISIBLE);
        } else {
            mTvSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void onNewSubmitSuccess(List<CdrInfo> result) {
        //errorMsg为空则表示对应的证件信息上传成功
        //如果所有的errorMsg都为空,证件信息上传成功

        if (isUploadSuccess(result)) {
            // On full success every card is locked, the submit button is hidden and RESULT_OK is
            // returned to the caller.
            mAdapter.uploadSuccess();
            mTvSubmit.setVisibility(View.GONE);
            showToast(R.string.label_loan_card_info_tip);
            setResult(RESULT_OK);
        } else {
            // For example, results with errorMsg "" and "blurry" are not a full success, so the
            // failing card gets its tip and updateCdr locks the card that passed.
            mAdapter.updateCdr(result);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera or album results to the picker of the card tapped last.
        mAdapter.onActivityResult(requestCode, resultCode, data);
    }

    private boolean isUploadSuccess(List<CdrInfo> result) {
        // A null or empty result list counts as success.
        if (CollectionUtils.isEmpty(result)) {
            return true;
        }
        for (CdrInfo cdrInfo : result) {
            if (StringUtil.isNotEmpty(cdrInfo.errorMsg)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void showTips(int resId) {
        showTips(getString(resId));
    }

    @Override
    public void showTips(String message) {
        // The dialog's only button also finishes the activity, so any tip shown here ends the
        // page.
        new HcbDialog().setIcon(R.drawable.ic_driver_auth_upload_error)
                .setMessage(message)
                .setNeutralButton(com.solnorix.plugin.loan.R.string.label_dialog_known, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .show(this);
    }

    /**
     * Returns true when leaving would lose work: no data has been loaded, or some card's control
     * info has a mode other than SHOW. Cards without control info are not counted.
     */
    private boolean needSubmitInfo() {
        List<DynamicModel> datas = mAdapter.getDatas();
        if (mAdapter == null || CollectionUtils.isEmpty(datas)) {
            return true;
        }
        for (DynamicModel model : datas) {
            if (model != null && model.getControlInfo() != null && model.getControlInfo().mode != SHOW) {//模式为3时不可编辑
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // When nothing is editable, the back press goes through directly. Otherwise the give-up
        // button calls the superclass handler, which skips this check.
        if (!needSubmitInfo()) {
            super.onBackPressed();
            return;
        }
        new HcbDialog()
                .setTitle(R.string.tip_dialog_title)
                .setMessage(R.string.ic_driver_auth_upload_tip_content)
                .setPositiveButton(R.string.ic_driver_auth_upload_continue_fill, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.give_up, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        CertificatesActivity.super.onBackPressed();
                    }
                })
                .show(this);
    }
}
