/*
 * Assigns the activity's ten @BindView fields by id from the given root view, and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which throws with the field name in
 * its message if the id is absent or the view has another type, so the layout must contain all ten
 * views. mAddMenu is not handled here because initUi creates it in code.
 */
package com.solnorix.plugin.loan.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;

public class NewEnvSettingActivity_ViewBinding implements Unbinder {
    private NewEnvSettingActivity target;

    public NewEnvSettingActivity_ViewBinding(NewEnvSettingActivity target, View source) {
        // Kept so unbind can clear the same instance later.
        this.target = target;

        target.mTvHostEnv = Utils.findRequiredViewAsType(source, R.id.tv_host_env, "field 'mTvHostEnv'", TextView.class);
        target.mTvPluginEnv = Utils.findRequiredViewAsType(source, R.id.tv_plugin_env, "field 'mTvPluginEnv'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
        target.mAddLayout = Utils.findRequiredViewAsType(source, R.id.add_layout, "field 'mAddLayout'", LinearLayout.class);
        target.mAddEdit = Utils.findRequiredViewAsType(source, R.id.add_edit, "field 'mAddEdit'", EditText.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.add_confirm, "field 'mBtnConfirm'", Button.class);
        target.mSensorTimeOut = Utils.findRequiredViewAsType(source, R.id.sensorTimeOut, "field 'mSensorTimeOut'", EditText.class);
        target.mSensorBtn = Utils.findRequiredViewAsType(source, R.id.sensorBtn, "field 'mSensorBtn'", Button.class);
        target.mTotalTimeOut = Utils.findRequiredViewAsType(source, R.id.totalTimeOut, "field 'mTotalTimeOut'", EditText.class);
        target.mTotalBtn = Utils.findRequiredViewAsType(source, R.id.totalBtn, "field 'mTotalBtn'", Button.class);
    }

    @Override
    public void unbind() {
        NewEnvSettingActivity target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the references to the views; the activity must not use them
        // after this.
        target.mTvHostEnv = null;
        target.mTvPluginEnv = null;
        target.mListView = null;
        target.mAddLayout = null;
        target.mAddEdit = null;
        target.mBtnConfirm = null;
        target.mSensorTimeOut = null;
        target.mSensorBtn = null;
        target.mTotalTimeOut = null;
        target.mTotalBtn = null;
    }
}
