package com.solnorix.plugin.loan.constant;

import android.content.Context;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.http.LoanHost;

/**
 * 贷款协议: name and H5 page of each agreement the plug-in shows.
 */
public enum Agreement {
    SERVICE_AGREEMENT(R.string.loan_service_agreement, "/microweb/#/mw-loan-h5/agreement/service/index");

    private final int nameResId;
    private final String path;

    Agreement(int nameResId, String path) {
        this.nameResId = nameResId;
        this.path = path;
    }

    public String getName(Context context) {
        return context.getString(nameResId);
    }

    public String getUrl() {
        return LoanHost.H5.getHost() + path;
    }
}
