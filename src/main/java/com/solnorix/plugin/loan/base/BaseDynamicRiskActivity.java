/*
 * Builds a vertical form from DynamicModel entries and keeps the resulting views in display order.
 * updateDynamicView rebuilds the list and the layout, checkDynamicEdit gathers values from
 * editable views into a map, and findDynamicView looks views up by field. A view that starts an
 * activity through this host is remembered so that the next onActivityResult is forwarded to it.
 */
package com.solnorix.plugin.loan.base;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.dynamic.DynamicType;
import com.solnorix.plugin.loan.dynamic.base.DynamicCallback;
import com.solnorix.plugin.loan.dynamic.base.DynamicView;
import com.solnorix.plugin.loan.dynamic.model.DynamicModel;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseDynamicRiskActivity extends BaseRiskActivity implements DynamicCallback {
    /**
     * Views in display order; replaced on every updateDynamicView call.
     */
    private final List<DynamicView> mDynamicViewList = new ArrayList<>();

    /**
     * The view waiting for a result; only one is held, so a second launch before a result replaces
     * the first.
     */
    private DynamicView mDynamicView;

    /**
     * Stops at the first editable view whose collectValue fails, so later views are not collected;
     * non-editable views are skipped, and an empty list yields true.
     */
    protected boolean checkDynamicEdit(Map<String, Object> param, boolean check) {
        for (DynamicView dynamicView : mDynamicViewList) {
            if (dynamicView.isEditable()) {
                boolean validate = dynamicView.collectValue(param, check);
                if (!validate) {
                    return false;
                }
            }
        }
        return true;
    }

    protected void updateDynamicView(LinearLayout layout, List<DynamicModel> dateList) {
        // Cleared before the null check, so a null layout still leaves no stale views.
        mDynamicViewList.clear();

        if (layout == null) {
            return;
        }

        layout.removeAllViews();

        if (CollectionUtils.isEmpty(dateList)) {
            return;
        }

        boolean isFirst = true;

        // Models with no type or no view are skipped; a 1-pixel divider goes only between added
        // views, e.g. three views give view, divider, view, divider, view.
        for (DynamicModel dynamicModel : dateList) {
            DynamicType type = dynamicModel.getType();
            if (type == null) {
                continue;
            }
            DynamicView view = type.getView(this, dynamicModel, this);
            if (view == null) {
                continue;
            }
            mDynamicViewList.add(view);

            if (!isFirst) {
                View divider = new View(this);
                divider.setBackgroundColor(getResources().getColor(R.color.colorDivider));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        1
                );
                layout.addView(divider, params);
            } else {
                isFirst = false;
            }

            layout.addView(view);
        }
    }

    public boolean isDynamicEditable() {
        for (DynamicView dynamicView : mDynamicViewList) {
            if (dynamicView.isEditable()) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void startActivityForResult(DynamicView view, Intent intent, int requestCode) {
        mDynamicView = view;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the first view whose getFiled equals name, or null; TextUtils.equals also matches a
     * null name to a null field.
     */
    @Override
    public DynamicView findDynamicView(String name) {
        DynamicView targetView = null;
        Iterator<DynamicView> it = mDynamicViewList.iterator();
        while (it.hasNext()) {
            DynamicView view = it.next();
            if (TextUtils.equals(name, view.getFiled())) {
                targetView = view;
                break;
            }
        }
        return targetView;
    }

    /**
     * Forwarded to the remembered view whatever the requestCode, then cleared so a later result is
     * not delivered to it again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDynamicView != null) {
            mDynamicView.onActivityResult(requestCode, resultCode, data);
            mDynamicView = null;
        }
    }

}
