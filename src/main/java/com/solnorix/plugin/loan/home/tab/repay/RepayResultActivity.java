/*
 * Shows the end of a repayment with one button. start puts the repay type into the intent, and
 * initUi reads it back. The button's click first finishes every activity except home. Then, only
 * when PackageHelper.isLogisticsOrWlqq holds, it routes to the screen that matches the type.
 */
package com.solnorix.plugin.loan.home.tab.repay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.listener.ViewClickListener;
import com.solnorix.plugin.loan.utils.ActivityStackManager;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.PackageHelper;

public class RepayResultActivity extends BaseActivity {

    /**
     * Values for the repay type given to start; each selects one route URI in the click handler.
     */
    public static final String TYPE_STRIP = "type_strip";
    public static final String TYPE_DRIVER_CONSIGNOR = "type_driver_consignor";
    public static final String TYPE_DRIVER_ETC = "type_driver_etc";
    /**
     * Intent extra key; it is private, so start is the only method here that sets it.
     */
    private static final String REPAY_TYPE = "repay_type";
    @BindView(R.id.btn_result_next)
    Button mBtnRepay;
    private String mType;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_repay_result_layout;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        mType = getIntent().getStringExtra(REPAY_TYPE);
        registerListener();
    }

    private void registerListener() {
        mBtnRepay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                // Runs first for every type, so the stack is cleared even when no route follows.
                ActivityStackManager.getInstance().finishAllExceptHome();
                // Outside the driver host apps the button only clears the stack.
                if (PackageHelper.isLogisticsOrWlqq()) {
                    // Comparisons are written constant-first, so a null or unknown type matches
                    // none of them and no route is taken.
                    if (TYPE_DRIVER_CONSIGNOR.equals(mType)) {
                        LoanRouter.routeUri(RepayResultActivity.this,
                                "wlqq://activity/driver_loan_repayment_main?_module_=loan&_module_min_vc_=10400&title=%E5%8F%B8%E6%9C%BA%E8%B4%B7%E8%BF%98%E6%AC%BE&businessType=60");
                    } else if (TYPE_STRIP.equals(mType)) {
                        LoanRouter.routeUri(RepayResultActivity.this,
                                "wlqq://activity/loan_white_repay_account_select?_module_=loan&_module_min_vc_=12400");
                    } else if (TYPE_DRIVER_ETC.equals(mType)) {
                        LoanRouter.routeUri(RepayResultActivity.this,
                                "wlqq://activity/loan_etc_debit_card_repay?_module_=loan&_module_min_vc_=12000");
                    }
                }
            }
        });
    }

    @Override
    public String getPageAlias() {
        return "repay_result_layout";
    }

    /**
     * repayType should be one of the TYPE_ constants. Any other value still opens the screen, but
     * its button then only clears the stack.
     */
    public static void start(Activity activity, String repayType) {
        Intent intent = new Intent(activity, RepayResultActivity.class);
        intent.putExtra(REPAY_TYPE, repayType);
        activity.startActivity(intent);
    }
}
