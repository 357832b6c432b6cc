/*
 * Lets a tester outside production see the host package and environment, pick or type a loan API
 * host, and set two timeout values. initUi wires the add-host panel, the timeout buttons and the
 * host list. List taps and the confirm button both lead to doChange, which stores the host through
 * LoanHost, redraws the list and then routes to a wallet page whose callback reports the switch
 * status in a dialog. updateListView rebuilds the list from LoanHost whenever a host is added or
 * deleted, and each HostAdapter row's delete button calls deleteHost.
 */
package com.solnorix.plugin.loan.test;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.solnorix.host.router.RouterCallback;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.TitleBar;
import com.solnorix.wlresources.widget.dialog.HcbDialog;

import java.util.ArrayList;
import java.util.List;

public class NewEnvSettingActivity extends BaseActivity {

    /**
     * Router target that doChange opens after storing a new host; its status string comes back
     * through the RouterCallback.
     */
    private final static String ENV_WALLET_SETTING_URL = "ymm://loan/loan_qa_host_modify?_module_=wallet&_module_min_vc_=23200";

    @BindView(R.id.tv_host_env)
    TextView mTvHostEnv;

    @BindView(R.id.tv_plugin_env)
    TextView mTvPluginEnv;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.add_layout)
    LinearLayout mAddLayout;

    @BindView(R.id.add_edit)
    EditText mAddEdit;

    @BindView(R.id.add_confirm)
    Button mBtnConfirm;

    @BindView(R.id.sensorTimeOut)
    EditText mSensorTimeOut;

    @BindView(R.id.sensorBtn)
    Button mSensorBtn;

    @BindView(R.id.totalTimeOut)
    EditText mTotalTimeOut;

    @BindView(R.id.totalBtn)
    Button mTotalBtn;

    /**
     * Not bound by ButterKnife: addMenuToTitleBar creates it in code and attaches it to the title
     * bar.
     */
    TextView mAddMenu;

    public static void startActivity(Context context) {
        // In production the call does nothing, so this screen cannot be opened there.
        if (PluginEnv.getEnv() == PluginEnv.Env.PRO) {
            return;
        }
        Intent intent = new Intent(context, NewEnvSettingActivity.class);
        // NEW_TASK lets callers pass a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        // The add menu toggles mAddLayout, and the confirm button below hides that panel again
        // once a host is submitted.
        addMenuToTitleBar();
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddLayout.setVisibility(View.GONE);
                String host = mAddEdit.getText().toString();
                // An empty entry is ignored by doChange, though the panel has already been hidden.
                doChange(host);
            }
        });

        mSensorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeout = mSensorTimeOut.getText().toString().trim();
                try {
                    // Empty, non-numeric or out-of-int-range text throws NumberFormatException;
                    // the catch only logs it, so TimeoutConfig is not called and no toast appears.
                    int time = Integer.parseInt(timeout);
                    TimeoutConfig.setSensorTimeout(time);
                    // The toast says the new value takes effect after a restart.
                    Toast.makeText(NewEnvSettingActivity.this, "设置成功,重启生效", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        mTotalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String timeout = mTotalTimeOut.getText().toString().trim();
                try {
                    // Same parsing rules as the sensor timeout: bad input is logged and skipped.
                    int time = Integer.parseInt(timeout);
                    TimeoutConfig.setTotalTimeout(time);
                    Toast.makeText(NewEnvSettingActivity.this, "设置成功,重启生效", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        updateListView();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_env_settings;
    }


    @Override
    public String getPageAlias() {
        return "NewEnvSettingActivity";
    }

    private void updateListView() {
        String hostEnv = "宿主包名：" + getPackageName() + "\n" +
                "宿主环境：" + PluginEnv.getEnv().name();
        mTvHostEnv.setText(hostEnv);
        String pluginEnv = "当前插件域名：" + LoanHost.APPLOAN.getHost();
        mTvPluginEnv.setText(pluginEnv);

        // each test environment always offers its default host
        PluginEnv.Env environment = PluginEnv.getEnv();
        // Only DEV and QA set an adapter; in any other environment the list keeps whatever adapter
        // it already had, possibly none.
        if (environment == PluginEnv.Env.DEV) {
            // The default host is appended to the list LoanHost returns, so if that is LoanHost's
            // own list the default lands there too; the contains check keeps it from being added
            // twice across rebuilds.
            List<String> list = LoanHost.APPLOAN.getDevHosts();
            if (!list.contains("https://apploan.dev.example")) {
                list.add("https://apploan.dev.example");
            }
            mListView.setAdapter(new HostAdapter(list));
        }
        if (environment == PluginEnv.Env.QA) {
            List<String> list = LoanHost.APPLOAN.getQaHosts();
            if (!list.contains("https://apploan-v2.qa.example")) {
                list.add("https://apploan-v2.qa.example");
            }
            mListView.setAdapter(new HostAdapter(list));
        }

        // Set again on every rebuild, replacing the previous listener; getItemAtPosition yields
        // the host string from HostAdapter.getItem.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object object = parent.getItemAtPosition(position);
                String host = object.toString().trim();
                doChange(host);
            }
        });
    }

    private void deleteHost(String host) {
        // The active host cannot be removed; any other host is dropped from LoanHost and the list
        // is rebuilt so a fresh adapter reflects the removal.
        if (LoanHost.APPLOAN.getHost().equals(host)) {
            Toast.makeText(this, "不能删除正在使用的域名", Toast.LENGTH_LONG).show();
            return;
        }
        LoanHost.APPLOAN.removeHost(host);
        updateListView();
    }

    private void addMenuToTitleBar() {
        mAddMenu = new TextView(this);
        mAddMenu.setPadding(30, 50, 60, 50);
        mAddMenu.setBackgroundColor(0xFFFF0000);
        mAddMenu.setText("添加");
        mAddMenu.setTextColor(0xFFFFFFFF);
        TitleBar titleBar = getTitleBar();
        // Without a title bar the menu is created but never attached, so its click listener can
        // never fire.
        if (titleBar != null) {
            titleBar.addRightView(mAddMenu);
        }

        mAddMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the panel: VISIBLE becomes GONE, while GONE or INVISIBLE becomes
                // VISIBLE.
                int visBle = mAddLayout.getVisibility();
                boolean vis = (visBle == View.VISIBLE);
                mAddLayout.setVisibility(vis ? View.GONE : View.VISIBLE);
            }
        });
    }

    public void doChange(String host) {
        // Null or empty hosts, and the host already in use, are rejected before anything is stored
        // or routed.
        if (TextUtils.isEmpty(host)) {
            return;
        }
        if (host.equals(LoanHost.APPLOAN.getHost())) {
            Toast.makeText(this, "和当前域名相同,不需要切换", Toast.LENGTH_LONG).show();
            return;
        }
        // The host is stored before routing, so it stays in the list even if the wallet-side
        // switch fails. The list is rebuilt, since its adapter holds the list that addHost changed.
        LoanHost.APPLOAN.addHost(host);
        updateListView();
        // The progress dialog stays up until the router callback runs and dismisses it.
        showProgressDialog();
        LoanRouter.startRouteForResultWithCallback(NewEnvSettingActivity.this, ENV_WALLET_SETTING_URL, 1011, new RouterCallback() {
            @Override
            public void callback(String status) {
                dismissProgressDialog();
                // Any exception while building or showing the result dialog is only logged, so it
                // never leaves the callback.
                try {
                    new HcbDialog()
                            .setTitle("切换换成状态：" + status)
                            .setMessage("切换环境后请手动杀死进程重新启动，否则会出现环境不一致问题")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).show(NewEnvSettingActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Holds the given list by reference rather than copying it, so updateListView builds a new
     * adapter for each change instead of notifying this one.
     */
    class HostAdapter extends BaseAdapter {
        List<String> hosts;

        public HostAdapter(List<String> hosts) {
            // A null list is treated as empty, so getCount returns 0.
            if (hosts == null) {
                this.hosts = new ArrayList<>();
            } else {
                this.hosts = hosts;
            }
        }

        @Override
        public int getCount() {
            return hosts.size();
        }

        public String getHost(int position) {
            return hosts.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getHost(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when a host before them is deleted.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, so both the text and the delete listener are rebound here
            // for the current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(NewEnvSettingActivity.this).inflate(R.layout.item_env_change_test, parent, false);
            }
            TextView host = convertView.findViewById(R.id.host);
            host.setText(getHost(position));
            convertView.findViewById(R.id.delete).setOnClickListener(new ViewClickListener() {
                @Override
                public void onViewClick(View v) {
                    deleteHost(getHost(position));
                }
            });
            return convertView;
        }
    }
}
