/*
 * Shows a check box beside agreement text whose titles are tappable links, and reports the
 * agreement state to an optional AgreementDelegate. Layout attributes set the starting check
 * state, title, preview text and check box background. setAgreements or setAgreement then builds
 * the linked text with AgreementTextBuilder and AgreementSpan. A tap on the surrounding layout
 * clicks the check box, and the box's listener passes each change to the delegate. A link tap goes
 * through handleAgreementClick, where the delegate may rewrite or refuse the URL before LoanRouter
 * opens it.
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

public class AgreementsView extends LinearLayout {
    private final LinearLayout agreeLayout;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private AgreementDelegate delegate;

    private String agreementTitle;
    private String disagreeMsg;

    AgreementList agreements;

    public AgreementsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.TOP | Gravity.LEFT);
        LayoutInflater.from(context).inflate(R.layout.view_agreements, this);
        agreeLayout = findViewById(R.id.fl_agree);
        agreeCheckBox = findViewById(com.solnorix.phantom.plugin.loan.R.id.cb_agree);
        agreementText = findViewById(com.solnorix.phantom.plugin.loan.R.id.tv_agreement);
        String text = null;
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AgreementsView);
            // Attribute indexes: 0 is the starting check state (unchecked by default), 3 the title
            // given to the text builder, 4 the preview text, and 2 a background resource, with -1
            // meaning none was given.
            boolean checked = array.getBoolean(0, false);
            agreementTitle = array.getString(3);
            text = array.getString(4);
            int checkDrawable = array.getResourceId(2, -1);
            array.recycle();
            agreeCheckBox.setChecked(checked);
            if (checkDrawable != -1) {
                agreeCheckBox.setBackgroundResource(checkDrawable);
            }
        } else {
            agreeCheckBox.setChecked(false);
        }
        // In layout preview only, this renders one sample agreement with a non-empty URL, so
        // setAgreement does not fall back to the failure string.
        if (isInEditMode()) {
            if (text == null) {
                text = "《XXXXXXXX》";
            }
            setAgreement(text, "test");
        }
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere in the row toggles the box through performClick, so the
                // checked-change listener below fires just as it does for a direct tap.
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
     * Sends the current check state at once, so a delegate set after the attributes or setAgree
     * starts in step with the box.
     */
    public void setDelegate(AgreementDelegate delegate) {
        this.delegate = delegate;
        if (delegate != null) {
            delegate.onAgreeChanged(agreeCheckBox.isChecked());
        }
    }

    /**
     * A null or empty list only shows the failure string and leaves the earlier list, check state
     * and message alone. Otherwise setAgree applies the list's default check, which notifies the
     * delegate when the state changes. disagreeMsg is set only here, so getDisagreeMsg returns
     * null until a list has loaded.
     */
    public void setAgreements(AgreementList agreements) {
        if (agreements == null || agreements.isEmpty()) {
            agreementText.setText(R.string.load_agreement_fail);
        } else {
            this.agreements = agreements;
            AgreementTextBuilder textBuilder = new AgreementTextBuilder()
                    .setTitle(agreementTitle)
                    .setAgreements(agreements)
                    .setSpanFactory(new SpanFactory() {
                        @Override
                        public ClickableSpan createSpan(String name, String url) {
                            return new AgreementSpan(name, url);
                        }
                    });
            setAgree(agreements.isDefaultChecked());
            disagreeMsg = getResources().getString(R.string.f_please_read_and_agree_first);

            agreementText.setText(textBuilder.build());
            // LinkMovementMethod passes taps to the ClickableSpans; without it the links do not
            // respond.
            agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public void setAgreement(String name, String url) {
        if (StringUtil.isEmpty(name) || StringUtil.isEmpty(url)) {
            agreementText.setText(R.string.load_agreement_fail);
        } else {
            // Wraps the one pair in an anonymous list whose getName and getUrl read the pair's
            // first and second values.
            setAgreements(this.agreements = new AgreementList<Pair<String, String>>(new Pair<>(name, url)) {
                @Override
                public String getName(int position) {
                    return getItem(position).first;
                }

                @Override
                public String getUrl(int position) {
                    return getItem(position).second;
                }
            });
        }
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
     * Span that the factory creates for each agreement, drawn in the AC1 color, which passes its
     * taps to handleAgreementClick.
     */
    class AgreementSpan extends LinkSpan {
        AgreementSpan(String name, String url) {
            super(name, url, ContextCompat.getColor(getContext(), R.color.AC1), false);
        }

        @Override
        public void onLinkClick(String name, String url) {
            handleAgreementClick(name, url);
        }
    }

    /**
     * An empty URL is ignored. The delegate may replace the URL and then refuse it. The
     * replacement is checked for emptiness again, so returning an empty string also cancels the
     * tap. Router URIs open with this view's context; other URLs use the routeUri overload that
     * takes no context.
     */
    private void handleAgreementClick(String name, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (delegate != null) {
            url = delegate.rewriteLink(name, url);
            if (!delegate.shouldOpenLink(name, url)) {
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
     * Base delegate whose defaults ignore state changes, allow every link and keep URLs as given;
     * subclasses override only the hooks they need.
     */
    public static class AgreementDelegate {

        public void onAgreeChanged(boolean checked) {
        }

        public boolean shouldOpenLink(String name, String url) {
            return true;
        }

        public String rewriteLink(String name, String url) {
            return url;
        }
    }
}
