/*
 * Single-line input box that configures itself from layout attributes. An input mode picks the
 * keyboard, length limit and filtering watcher. A group size puts a space after each group of
 * characters, and a placeholder size sets the text size while the box is empty. GroupingWatcher
 * and DecimalWatcher rewrite the text as it is typed, and getTextString returns the text without
 * the grouping spaces.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.listener.SimpleTextWatcher;

/**
 * 通用输入框
 */
public class CommonEditText extends EditText {

    public CommonEditText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public CommonEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public CommonEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        int inputMode = 0;
        int groupSize = 0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonEditText);
            // Attribute indexes: 1 is the input mode, 0 the group size and 2 the empty-text size
            // in pixels. Each defaults to 0, which turns its feature off.
            inputMode = ta.getInt(1, 0);
            groupSize = ta.getInt(0, 0);
            placeholderTextSize = ta.getDimensionPixelSize(2, 0);
            ta.recycle();
        }
        setSingleLine(true);
        // A negative group size is clamped to 0, which means no grouping.
        applyInputType(inputMode, Math.max(0, groupSize));
        if (placeholderTextSize > 0) {
            originalTextSize = getTextSize();
            if (TextUtils.isEmpty(getTextString())) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, placeholderTextSize);
            }
            addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        if (getTextSize() != placeholderTextSize) {
                            originalTextSize = getTextSize();
                        }
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, placeholderTextSize);
                    } else {
                        setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSize);
                    }
                }
            });
        }
    }

    private float originalTextSize;
    private int placeholderTextSize;

    private void applyInputType(int type, int groupSize) {
        switch (type) {
            case 1: // price
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                addTextChangedListener(new DecimalWatcher());
                break;
            case 2: // phone number
                applyMaxLength(11, groupSize);
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 3: // identity card
                applyMaxLength(18, groupSize);
                // The listener reports a phone input type to the keyboard, while getAcceptedChars
                // limits entry to digits and x or X.
                setKeyListener(new NumberKeyListener() {
                    @Override
                    protected char[] getAcceptedChars() {
                        return new char[] {'0', '1', '2', '3', '4',
                                '5', '6', '7', '8', '9', 'x', 'X'};
                    }

                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                });
                break;
            case 4: // bank card
                setInputType(InputType.TYPE_CLASS_NUMBER);
                applyMaxLength(20, groupSize);
                break;
            case 5: // number
                setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 6: // password
                applyMaxLength(6, groupSize);
                setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            default:
                break;
        }
    }

    private void applyMaxLength(int maxLength, int groupSize) {
        if (groupSize > 0) {
            // Room is added for one space per full group. For example, 11 characters in groups of
            // 4 allow 11 + 2 = 13, which fits 1234 5678 901.
            maxLength += Math.floor((double) maxLength / groupSize);
        }
        // setFilters replaces the whole filter array, including any length limit from the layout.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        if (groupSize > 0) {
            addTextChangedListener(new GroupingWatcher(groupSize));
        }
    }

    public String getTextString() {
        return getText().toString().replaceAll(" ", "");
    }

    private class BaseTextWatcher extends SimpleTextWatcher {
        /**
         * Set before a watcher calls setText, so the nested callback that setText triggers skips
         * reformatting and clears the flag.
         */
        boolean selfChanging;
    }

    private class GroupingWatcher extends BaseTextWatcher {
        private final int groupSize;

        GroupingWatcher(int groupSize) {
            this.groupSize = groupSize;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (selfChanging) {
                selfChanging = false;
                super.onTextChanged(charSequence, start, before, count);
                return;
            }
            selfChanging = true;

            String curText = charSequence.toString();
            int cursorPos = getSelectionStart();

            // Spaces are stripped and put back after each full group except at the end. With a
            // group of 4, 12345 becomes 1234 5, and 1234 stays without a trailing space.
            curText = curText.replaceAll(" ", "");
            int len = curText.length();
            StringBuilder builder = new StringBuilder();
            int i = 0;
            while (i + groupSize < len) {
                builder.append(curText, i, i + groupSize).append(" ");
                i += groupSize;
            }
            builder.append(curText, i, len);
            setText(builder.toString());
            try {
                // The cursor read before setText moves past or back over an inserted space. Typing
                // a fifth digit leaves it at 5, and 5 mod 5 is 0, so it moves to 6. Deleting that
                // digit from 1234 5 leaves it at 5, so it moves back to 4.
                if (before > 0) {
                    if (cursorPos != 0 && cursorPos % (groupSize + 1) == 0) {
                        cursorPos--;
                    }
                } else {
                    if (cursorPos != 0 && cursorPos % (groupSize + 1) == 0) {
                        cursorPos++;
                    }
                }
                // setSelection throws for a position past the end of the new text; that exception
                // is caught and ignored.
                setSelection(cursorPos);
            } catch (Exception e) {
                // ignored
            }
        }
    }

    private class DecimalWatcher extends BaseTextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            // Each call makes at most one deletion. That edit notifies the watchers again, so the
            // remaining rules apply on the next pass.
            String text = editable.toString();

            int len = text.length();
            // Examples: 05 becomes 0, so only a dot may follow a leading zero; .5 becomes 5; a
            // trailing space or a second trailing dot is removed.
            if (text.startsWith("0")
                && len == 2 && !text.endsWith(".")) {
                editable.delete(1, 2);
            } else if (text.startsWith(".")) {
                editable.delete(0, 1);
            } else if (text.endsWith(" ")) {
                editable.delete(len - 1, len);
            } else if (text.endsWith("..")) {
                editable.delete(len - 1, len);
            } else {
                // Once a dot is present, 1.5. loses the new dot and 1.234 is cut to 1.23, which
                // keeps at most two decimals.
                int index = text.indexOf('.');
                if (index > 0) {
                    if (index != len - 1 && text.endsWith(".")) {
                        editable.delete(len - 1, len);
                    } else if (text.substring(index + 1, len).length() > 2) {
                        editable.delete(len - 1, len);
                    }
                }
            }
        }
    }
}
