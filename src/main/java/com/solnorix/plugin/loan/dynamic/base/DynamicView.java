package com.solnorix.plugin.loan.dynamic.base;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.solnorix.plugin.loan.dynamic.DynamicType;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;

import java.util.Map;

/**
 * One control of a dynamic form. collectValue puts the control's value under its field name and
 * tells whether the control is filled.
 */
public abstract class DynamicView extends LinearLayout {
    private final DynamicModel mModel;
    private final DynamicCallback mCallback;

    public DynamicView(Context context, DynamicModel model, DynamicCallback callback) {
        super(context);
        mModel = model;
        mCallback = callback;
    }

    public DynamicCallback getCallback() {
        return mCallback;
    }

    public String getFiled() {
        return mModel.controlField;
    }

    public abstract DynamicType getType();

    public abstract boolean isEditable();

    public abstract boolean collectValue(Map<String, Object> data, boolean checkRequired);

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
