package com.solnorix.plugin.loan.apply.papers;

import com.google.gson.reflect.TypeToken;
import com.solnorix.plugin.loan.apply.papers.model.CdrInfo;
import com.solnorix.plugin.loan.base.BasePresenter;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;

import java.util.List;
import java.util.Map;

/**
 * Loads the certificate slots of the page and submits the picked images (control field -> image
 * id).
 */
public class PapersPresenter extends BasePresenter<IPapersInfoView> {

    public PapersPresenter(IPapersInfoView view) {
        super(view);
    }

    public void loadData() {
        mView.showProgressDialog();
        new RequestBuilder<List<DynamicModel>>(mView.getSelfActivity())
                .setUrl("/app/user/query-certificate-info")
                .setResultType(new TypeToken<List<DynamicModel>>() {
                }.getType())
                .setCallback(new ResultCallback<List<DynamicModel>>() {
                    @Override
                    public void onSuccess(List<DynamicModel> result) {
                        mView.dismissProgressDialog();
                        mView.onRefreshSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.dismissProgressDialog();
                        mView.showInitFailDialog(msg);
                    }
                }).build().execute();
    }

    public void submit(Map<String, Object> images) {
        mView.showProgressDialog();
        new RequestBuilder<List<CdrInfo>>(mView.getSelfActivity())
                .setUrl("/app/user/submit-certificate-info")
                .addParams(images)
                .setResultType(new TypeToken<List<CdrInfo>>() {
                }.getType())
                .setCallback(new ResultCallback<List<CdrInfo>>() {
                    @Override
                    public void onSuccess(List<CdrInfo> result) {
                        mView.dismissProgressDialog();
                        mView.onNewSubmitSuccess(result);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        mView.dismissProgressDialog();
                        mView.showToast(msg);
                    }
                }).build().execute();
    }
}
