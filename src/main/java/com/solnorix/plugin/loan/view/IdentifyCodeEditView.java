package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnorix.plugin.loan.R;

/**
 * An SMS code input with a "get code" button that counts down before a code can be asked for
 * again, and a message line under it.
 */
public class IdentifyCodeEditView extends LinearLayout {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000L;

    private final EditText codeEdit;
    private final TextView sendButton;
    private final TextView messageView;
    private IdentifyCodeCallback callback;
    private CountDownTimer countDownTimer;

    public IdentifyCodeEditView(Context context) {
        this(context, null);
    }

    public IdentifyCodeEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        codeEdit = new EditText(context);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeEdit.setHint(R.string.widget_identify_code_hint);
        row.addView(codeEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        sendButton = new TextView(context);
        sendButton.setText(R.string.widget_get_identify_code);
        sendButton.setTextColor(ContextCompat.getColor(context, R.color.AC1));
        sendButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.getIdentifyCode();
                }
            }
        });
        row.addView(sendButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        messageView.setVisibility(GONE);
        addView(messageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(IdentifyCodeCallback callback) {
        this.callback = callback;
    }

    /**
     * Disables the button and shows the seconds left until it can be pressed again.
     */
    public void startCountDown() {
        release();
        sendButton.setEnabled(false);
        countDownTimer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendButton.setText(getResources().getString(R.string.widget_identify_code_count_down,
                        (int) ((millisUntilFinished + 999) / 1000)));
            }

            @Override
            public void onFinish() {
                sendButton.setEnabled(true);
                sendButton.setText(R.string.widget_get_identify_code);
            }
        };
        countDownTimer.start();
    }

    public void setMessage(String message) {
        messageView.setText(message);
        messageView.setVisibility(VISIBLE);
    }

    public String getIdentifyCode() {
        return codeEdit.getText().toString().trim();
    }

    /**
     * Stops a running countdown.
     */
    public void release() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public interface IdentifyCodeCallback {
        void getIdentifyCode();
    }
}
