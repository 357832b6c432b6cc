package com.solnorix.plugin.loan.dynamic;

import android.content.Context;

import com.solnorix.plugin.loan.dynamic.base.DynamicCallback;
import com.solnorix.plugin.loan.dynamic.base.DynamicView;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.plugin.loan.dynamic.view.DynamicSelectAreaView;
import com.solnorix.plugin.loan.dynamic.view.DynamicSelectDateView;
import com.solnorix.plugin.loan.dynamic.view.DynamicSelectView;
import com.solnorix.plugin.loan.dynamic.view.DynamicUploadImageView;

/**
 * The kinds of form control and the view that shows each.
 */
public enum DynamicType {
    SELECT,
    SELECT_AREA,
    SELECT_DATE,
    UPLOAD_IMAGE;

    public DynamicView getView(Context context, DynamicModel model, DynamicCallback callback) {
        switch (this) {
            case SELECT:
                return new DynamicSelectView(context, model, callback);
            case SELECT_AREA:
                return new DynamicSelectAreaView(context, model, callback);
            case SELECT_DATE:
                return new DynamicSelectDateView(context, model, callback);
            default:
                return new DynamicUploadImageView(context, model, callback);
        }
    }
}
