package com.solnorix.plugin.loan.repay.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.listener.ViewClickListener;

import java.math.BigDecimal;

/**
 * Bottom bar of the order detail: amount due and the repay, rollover and early-repay buttons.
 */
public class RepayBottomView extends LinearLayout {

    public interface Callback {
        void onRepayClick();

        void onRolloverClick();

        void onAheadRepayClick();
    }

    /**
     * Which buttons the current installment offers.
     */
    public enum ViewType {
        // repay only
        REPAY,
        // repay or roll over
        ROLLOVER,
        // repay or repay the whole order early
        AHEAD_REPAY;

        /**
         * Null or unknown gives REPAY.
         */
        public static ViewType parse(String buttonType) {
            if (buttonType != null) {
                for (ViewType type : values()) {
                    if (type.name().equalsIgnoreCase(buttonType)) {
                        return type;
                    }
                }
            }
            return REPAY;
        }
    }

    private final TextView mTvAmount;
    private final TextView mTvAheadRepayInfo;
    private final View mBtnRollover;
    private final View mBtnAheadRepay;
    private Callback mCallback;

    public RepayBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_repay_bottom, this);
        mTvAmount = findViewById(R.id.tv_repay_amount);
        mTvAheadRepayInfo = findViewById(R.id.tv_ahead_repay_info);
        mBtnRollover = findViewById(R.id.btn_rollover);
        mBtnAheadRepay = findViewById(R.id.btn_ahead_repay);
        findViewById(R.id.btn_repay).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (mCallback != null) {
                    mCallback.onRepayClick();
                }
            }
        });
        mBtnRollover.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (mCallback != null) {
                    mCallback.onRolloverClick();
                }
            }
        });
        mBtnAheadRepay.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View view) {
                if (mCallback != null) {
                    mCallback.onAheadRepayClick();
                }
            }
        });
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setViewType(ViewType viewType, BigDecimal amount) {
        mTvAmount.setText(getContext().getString(R.string.f_amount, amount));
        mBtnRollover.setVisibility(viewType == ViewType.ROLLOVER ? VISIBLE : GONE);
        mBtnAheadRepay.setVisibility(viewType == ViewType.AHEAD_REPAY ? VISIBLE : GONE);
    }

    /**
     * Text beside the early-repay button; hidden when empty.
     */
    public void setAheadRepayInfo(String info) {
        mTvAheadRepayInfo.setText(info);
        mTvAheadRepayInfo.setVisibility(TextUtils.isEmpty(info) ? GONE : VISIBLE);
    }
}
