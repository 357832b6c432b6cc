package com.solnorix.plugin.loan.dialog.authDialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * Consent prompt before personal data is collected: the consent text with a refuse and an agree
 * button. Either button closes the dialog and then runs its listener; it cannot be cancelled.
 */
public class AuthDialog extends BaseDialog {
    private final String mContent;
    private final View.OnClickListener mOnAgree;
    private final View.OnClickListener mOnRefuse;

    public AuthDialog(ActivityHost host, String content, View.OnClickListener onAgree,
                      View.OnClickListener onRefuse) {
        super(host.getSelfActivity());
        mContent = content;
        mOnAgree = onAgree;
        mOnRefuse = onRefuse;
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_auth;
    }

    @Override
    protected void initUi(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_message)).setText(mContent);
        findViewById(R.id.btn_left).setOnClickListener(v -> {
            dismiss();
            if (mOnRefuse != null) {
                mOnRefuse.onClick(v);
            }
        });
        findViewById(R.id.btn_right).setOnClickListener(v -> {
            dismiss();
            if (mOnAgree != null) {
                mOnAgree.onClick(v);
            }
        });
    }
}
