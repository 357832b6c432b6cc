/*
 * Shows an agree checkbox beside a block of agreement text whose titles are clickable links. The
 * constructor reads the initial check state, the title, the link colour, a sample agreement and a
 * checkbox background from attributes. setAgreements or setAgreement then builds the spanned text,
 * and each link click goes through handleAgreementClick, where an optional AgreementDelegate may
 * rewrite or veto the URL before LoanRouter opens it. The delegate also receives each change of
 * the checkbox state.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.utils.agreement.AgreementList;
import com.solnorix.plugin.loan.utils.agreement.AgreementTextBuilder;
import com.solnorix.plugin.loan.utils.agreement.LinkSpan;
import com.solnorix.plugin.loan.utils.agreement.SpanFactory;
import com.solnorix.utils.base.StringUtil;

/**
 * 一组可点击的协议
 */
public class MBAgreementsView extends LinearLayout {
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    AgreementList agreements;
    private final LinearLayout agreeLayout;
    private String disagreeMsg;
    private int agreeColor;
    private String agreementTitle;
    private AgreementDelegate delegate;

    public MBAgreementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is the default link colour; when attributes are present, the colour at index 1
        // replaces it below.
        agreeColor = ContextCompat.getColor(getContext(), R.color.AC1);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP | Gravity.LEFT);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.mb_view_agreements, this);
        agreeLayout = findViewById(R.id.fl_agree);
        agreeCheckBox = findViewById(com.solnorix.phantom.plugin.loan.R.id.cb_agree);
        agreementText = findViewById(com.solnorix.phantom.plugin.loan.R.id.tv_agreement);

        String defaultAgreement = null;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AgreementsView);
            boolean agree = ta.getBoolean(0, false);
            agreementTitle = ta.getString(3);
            agreeColor = ta.getColor(1,
                    ContextCompat.getColor(getContext(), R.color.AC1));
            defaultAgreement = ta.getString(4);
            int buttonResId = ta.getResourceId(2, -1);
            ta.recycle();

            agreeCheckBox.setChecked(agree);
            if (buttonResId != -1) {
                agreeCheckBox.setBackgroundResource(buttonResId);
            }
        } else {
            agreeCheckBox.setChecked(false);
        }
        // In the layout editor a sample agreement is shown so the link styling is visible; the
        // placeholder URL only has to be non-empty to pass setAgreement.
        if (isInEditMode()) {
            setAgreement(defaultAgreement == null ? "《XXXXXXXX》" : defaultAgreement, "test");
        }


        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the surrounding area toggle the box through performClick, so the change
                // listener below fires just as it does for a direct tap.
                agreeCheckBox.performClick();
            }
        });
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (delegate != null) {
                    delegate.onAgreeChanged(isChecked);
                }
            }
        });
    }

    /**
     * Reports the current state at once, so a delegate attached after inflation still learns the
     * initial value.
     */
    public void setDelegate(AgreementDelegate delegate) {
        this.delegate = delegate;
        if (delegate != null) {
            delegate.onAgreeChanged(agreeCheckBox.isChecked());
        }
    }

    public void setAgreements(AgreementList agreements) {
        // A null or empty list shows the failure text and leaves the previous list and disagreeMsg
        // as they were.
        if (agreements == null || agreements.isEmpty()) {
            agreementText.setText(R.string.load_agreement_fail);
            return;
        }
        this.agreements = agreements;
        AgreementTextBuilder builder = new AgreementTextBuilder()
                .setTitle(agreementTitle)
                .setAgreements(agreements)
                .setSpanFactory(new SpanFactory() {
                    @Override
                    public ClickableSpan createSpan(String text, String url) {
                        return new AgreementSpan(text, url);
                    }
                });
        // Resets the box to the list's default state; the checked-change listener, and so the
        // delegate, is notified only if this changes the state.
        setAgree(agreements.isDefaultChecked());
        // disagreeMsg stays null until a non-empty list has been set.
        disagreeMsg = getResources().getString(R.string.f_please_read_and_agree_first);
        agreementText.setText(builder.build());
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Wraps one title and URL in a single-item AgreementList; an empty title or URL shows the
     * failure text instead.
     */
    public void setAgreement(String text, String url) {
        if (StringUtil.isEmpty(text) || StringUtil.isEmpty(url)) {
            agreementText.setText(R.string.load_agreement_fail);
            return;
        }
        agreements = new AgreementList<Pair<String, String>>(new Pair<>(text, url)) {
            @Override
            public String getName(int position) {
                return getItem(position).first;
            }

            @Override
            public String getUrl(int position) {
                return getItem(position).second;
            }
        };
        setAgreements(agreements);
    }

    public boolean isAgreed() {
        return agreeCheckBox.isChecked();
    }

    public void setAgree(boolean agree) {
        agreeCheckBox.setChecked(agree);
    }

    public String getDisagreeMsg() {
        return disagreeMsg;
    }

    /**
     * The URL is checked twice because the delegate's rewrite may return an empty one, which also
     * cancels the click. Router URIs are opened with this view's Context, and any other URL goes
     * to the routeUri overload that takes no Context.
     */
    private void handleAgreementClick(String text, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (delegate != null) {
            url = delegate.rewriteUrl(text, url);
            if (!delegate.shouldHandleClick(text, url)) {
                return;
            }
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (LoanRouter.isRouterUri(url)) {
            LoanRouter.routeUri(getContext(), url);
        } else {
            LoanRouter.routeUri(url);
        }
    }

    /**
     * Every method has a harmless default, so callers override only what they need: by default
     * clicks are allowed and URLs pass through unchanged.
     */
    public static class AgreementDelegate {
        public void onAgreeChanged(boolean isAgree) {

        }

        public boolean shouldHandleClick(String text, String url) {
            return true;
        }

        public String rewriteUrl(String text, String url) {
            return url;
        }
    }

    /**
     * This is an inner class so that it can read agreeColor and call handleAgreementClick on the
     * owning view.
     */
    class AgreementSpan extends LinkSpan {
        AgreementSpan(String text, String url) {
            super(text, url, agreeColor, false);
        }

        @Override
        public void onLinkClick(String text, String url) {
            handleAgreementClick(text, url);
        }
    }

}
