package com.solnorix.plugin.loan.home.tab.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.tab.BaseTabFragment;
import com.solnorix.plugin.loan.home.tab.TabHeaderHost;
import com.solnorix.plugin.loan.home.tab.mine.adapter.EntranceAdapter;
import com.solnorix.plugin.loan.home.tab.mine.model.EntranceItem;
import com.solnorix.plugin.loan.home.tab.mine.model.MineTabInfo;
import com.solnorix.plugin.loan.home.tab.mine.model.UserInfo;
import com.solnorix.plugin.loan.http.ResultCallback;
import com.solnorix.plugin.loan.http.request.RequestBuilder;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.base.StringUtil;

/**
 * The "mine" tab: the user header and the entrance rows of MineTabInfo; a row opens its rightUrl.
 */
public class MineTabFragment extends BaseTabFragment {

    private ImageView mIvProfile;
    private TextView mTvUserName;
    private TextView mTvVehiclePlate;
    private EntranceAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_tab_mine;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Bundle arguments) {
        View root = getView();
        mIvProfile = root.findViewById(R.id.iv_profile);
        mTvUserName = root.findViewById(R.id.tv_user_name);
        mTvVehiclePlate = root.findViewById(R.id.tv_vehicle_plate);
        ListView listView = root.findViewById(R.id.list_view);
        mAdapter = new EntranceAdapter(getContext());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EntranceItem item = mAdapter.getItem(position);
                if (item != null && StringUtil.isNotEmpty(item.getRightUrl())) {
                    LoanRouter.routeUri(getContext(), item.getRightUrl());
                }
            }
        });
        load();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof TabHeaderHost) {
            ((TabHeaderHost) getActivity()).showHeader();
        }
    }

    private void load() {
        showProgressDialog();
        new RequestBuilder<MineTabInfo>(this)
                .setUrl("/app/user/query-my-info")
                .setResultType(MineTabInfo.class)
                .setCallback(new ResultCallback<MineTabInfo>() {
                    @Override
                    public void onSuccess(MineTabInfo info) {
                        dismissProgressDialog();
                        bind(info);
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        dismissProgressDialog();
                        showInitFailDialog(msg);
                    }
                })
                .build()
                .execute();
    }

    private void bind(MineTabInfo info) {
        if (info == null) {
            return;
        }
        UserInfo user = info.getUserInformation();
        if (user != null) {
            mTvUserName.setText(user.getUserName());
            mTvVehiclePlate.setText(user.getVehiclePlate());
            ImageLoaderHelper.loadImage(user.getProfileUrl(), mIvProfile);
        }
        mAdapter.setData(info.getExtendVoList());
    }

    @Override
    public void onRetryInit(int errorCode) {
        load();
    }
}
