/*
 * Test screen for picking the plugin's network environment. initUi wires the list and the confirm
 * button, then initSettings fills the list with DEV, QA, PRO and CUSTOM and selects the
 * environment PluginEnv currently holds. Picking a row goes through setEnv, which updates mCurEnv
 * and shows the custom host editor only for CUSTOM. confirm writes the choice into PluginEnv,
 * starts the host's home activity when the package is known, and closes the screen.
 */
package com.solnorix.plugin.loan.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.adapter.BaseListAdapter;
import com.solnorix.plugin.loan.base.adapter.BaseViewHolder;
import com.solnorix.plugin.loan.http.LoanHost;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.plugin.loan.http.PluginEnv.Env;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.test.base.BaseTestActivity;
import com.solnorix.plugin.loan.test.view.CustomHostEditorView;
import com.solnorix.plugin.loan.utils.ViewInflater;

import java.util.ArrayList;
import java.util.List;

/**
 * 环境设置
 */
public class EnvSettingsActivity extends BaseTestActivity {

    @BindView(R.id.tv_host_env)
    TextView mTvHostEnv;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(com.solnorix.phantom.plugin.loan.R.id.btn_confirm)
    Button mBtnConfirm;

    @BindView(R.id.custom_host_editor)
    CustomHostEditorView mCustomHostEditor;

    private EnvAdapter mAdapter;

    /**
     * Current selection. It starts null, so the first setEnv call always takes effect, and
     * EnvAdapter reads it to draw the check marks.
     */
    private Env mCurEnv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test_env_settings;
    }

    @Override
    protected void initUi(Bundle params, Intent data) {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position maps straight to the adapter's Env item, in the order the items
                // were added in initSettings.
                setEnv(mAdapter.getItem(position));
            }
        });

        mBtnConfirm.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                confirm();
            }
        });

        initSettings();
    }

    private void initSettings() {
        // The adapter must exist before setEnv runs below, because setEnv calls
        // notifyDataSetChanged on it.
        mAdapter = new EnvAdapter(this);
        mAdapter.addData(PluginEnv.Env.DEV);
        mAdapter.addData(PluginEnv.Env.QA);
        mAdapter.addData(PluginEnv.Env.PRO);
        mAdapter.addData(PluginEnv.Env.CUSTOM);
        mListView.setAdapter(mAdapter);
        ViewInflater.adjustListView(mListView);
        List<LoanHost> loanHosts = new ArrayList<>();
        // Only the APPLOAN host is offered for a custom address.
        loanHosts.add(LoanHost.APPLOAN);
        mCustomHostEditor.setHosts(loanHosts);
        // setEnv runs before the info text is built, because that text reads mCurEnv.name().
        setEnv(PluginEnv.getEnv());
        mTvHostEnv.setText(getString(R.string.f_plugin_env_info,
                this.getPackageName(), PluginEnv.getHostEnv().name(), mCurEnv.name()));
    }

    private void setEnv(Env env) {
        // Null and a re-pick of the current env are ignored, so repeated taps on the same row do
        // no work.
        if (env == null || mCurEnv == env) return;

        mCurEnv = env;
        // Redraws all rows so onBindViewHolder moves the check mark to the new env.
        mAdapter.notifyDataSetChanged();

        if (env == Env.CUSTOM) {
            mCustomHostEditor.setVisibility(View.VISIBLE);
            mCustomHostEditor.refresh();
        } else {
            mCustomHostEditor.setVisibility(View.GONE);
        }
    }

    private void confirm() {
        // CUSTOM also stores the edited host map. Every choice stores the env itself.
        if (mCurEnv == PluginEnv.Env.CUSTOM) {
            PluginEnv.setCustomHostMap(mCustomHostEditor.getCustomHostMap());
        }
        PluginEnv.setEnv(mCurEnv);

        Intent intent = new Intent();
        // The home activity class differs per host package. For any other package no class is set
        // on the intent, and nothing is started.
        String preferPackageName = getPackageName();
        if ((TextUtils.equals("com.solnorix", preferPackageName))) {
            intent.setClassName(preferPackageName, "com.solnorix.activity.HomeActivity");
        } else if (TextUtils.equals("com.wlqq4consignor", preferPackageName)) {
            intent.setClassName(preferPackageName, "com.solnorix.android.activity.HomeActivity");
        }
        // CLEAR_TOP closes the activities above an existing home instance in the task instead of
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (intent.getComponent() != null) {
            this.startActivity(intent);
        }
        // The screen closes whether or not a home activity was started.
        this.finish();
    }

    @Override
    public String getPageAlias() {
        return "EnvSettingsActivity";
    }


    /**
     * Inner rather than static, so bound rows can compare against the activity's mCurEnv.
     */
    class EnvAdapter extends BaseListAdapter<Env, Holder> {

        EnvAdapter(Context context) {
            super(context);
        }

        @Override
        protected Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(getContext(), parent);
        }

        @Override
        protected void onBindViewHolder(Holder holder, int position) {
            Env env = getItem(position);
            holder.tvName.setText(env.name());

            if (mCurEnv == env) {
                holder.ivStatus.setImageResource(R.drawable.agreement_checkbox_on);
            } else {
                holder.ivStatus.setImageResource(R.drawable.agreement_checkbox_off);
            }
        }
    }

    /**
     * Its ivStatus and tvName fields are filled by EnvSettingsActivity$Holder_ViewBinding from the
     * inflated row view.
     */
    static class Holder extends BaseViewHolder {

        @BindView(R.id.iv_status)
        public ImageView ivStatus;

        @BindView(R.id.tv_name)
        public TextView tvName;

        Holder(Context context, ViewGroup parent) {
            super(LayoutInflater.from(context).inflate(R.layout.item_test_env_settings, parent, false));
        }
    }
}
