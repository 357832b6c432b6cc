/*
 * Entry screen of the test tools: it lists each TestTool, starts the activity for the tapped one
 * and shows a line of plugin information. buildTestTools supplies the list, the ArrayAdapter shows
 * each item's toString, and the item click asks the item for its intent.
 */
package com.solnorix.plugin.loan.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.http.PluginEnv;
import com.solnorix.plugin.loan.listener.OnItemClickSafelyListener;
import com.solnorix.plugin.loan.test.base.BaseTestActivity;
import com.solnorix.plugin.loan.test.model.TestTool;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseTestActivity {

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.tv_info)
    TextView mTvInfo;

    private ArrayAdapter<TestTool> mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_test;
    }

    @Override
    public String getPageAlias() {
        return "TestActivity";
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent data) {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, buildTestTools());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new OnItemClickSafelyListener() {
            @Override
            public void onSafeItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skip a row whose item is null; otherwise start the intent the tool builds for
                // its activity class.
                if (mAdapter.getItem(position) != null) {
                    startActivity(mAdapter.getItem(position).createIntent());
                }
            }
        });

        // All format arguments are fixed except the name of the current PluginEnv value, which is
        // the only part that changes at run time.
        mTvInfo.setText(getString(R.string.f_plugin_info,
                "1.99.21",
                19921, 508, PluginEnv.getEnv().name(), "2022-08-04 22:06:59"));
    }

    private List<TestTool> buildTestTools() {
        List<TestTool> result = new ArrayList<>();
        // Row order follows add order: environment settings first, router test second.
        result.add(new TestTool(getString(R.string.plugin_env_settings), EnvSettingsActivity.class));
        result.add(new TestTool(getString(R.string.router_test), RouterActivity.class));
        return result;
    }
}
