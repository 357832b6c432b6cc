/*
 * Builds a dialog from one inflated layout whose parts are shown according to a bitmask. Builder
 * setters store values in an AlertParams object and OR the matching bit into its flags. create()
 * then constructs the dialog, whose constructor inflates the layout and sets it as content view.
 * applyParams reads the bits to reveal the title, icon, message, edit field and buttons, and to
 * attach click handlers. A positive/negative pair and a neutral button exclude each other, and
 * getButton exposes the inflated buttons for later changes.
 */
package com.solnorix.wlresources.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.wlresources.R;

/**
 * 自定义对话框。
 */
public class HcbDialogWithoutFragment extends CustomDialog {

    /**
     * Kept so initView can inflate the layout with the same context the dialog was built with.
     */
    private Context context;

    private View contentView;
    private View container;
    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private EditText editText;
    private LinearLayout buttonPanel;
    private LinearLayout buttonLayout;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    /**
     * Both constructors are private, so Builder.create is the only way shown to obtain an
     * instance.
     */
    private HcbDialogWithoutFragment(Context context) {
        this(context, R.style.HcbDialog);
    }

    private HcbDialogWithoutFragment(Context context, int style) {
        super(context, style);

        this.context = context;

        // Runs before applyParams, which needs every view reference found here to be non-null.
        initView();
    }

    private void initView() {
        // Inflated with a null parent, so any layout parameters on the layout's root element are
        // not applied.
        contentView = LayoutInflater.from(context).inflate(R.layout.hcb_dialog, null);
        iconView = contentView.findViewById(R.id.hcb_dialog_icon);
        container = contentView.findViewById(R.id.hcb_dialog_container);
        titleView = contentView.findViewById(R.id.hcb_dialog_title);
        messageView = contentView.findViewById(R.id.hcb_dialog_message);
        editText = contentView.findViewById(R.id.hcb_dialog_edit);
        buttonPanel = contentView.findViewById(R.id.hcb_dialog_button_panel);
        buttonLayout = contentView.findViewById(R.id.hcb_dialog_button_layout);
        positiveButton = contentView.findViewById(R.id.hcb_dialog_button_positive);
        negativeButton = contentView.findViewById(R.id.hcb_dialog_button_negative);
        neutralButton = contentView.findViewById(R.id.hcb_dialog_button_neutral);
        this.setContentView(contentView);
    }

    /**
     * Only ever makes views VISIBLE. Parts whose bit is clear keep whatever visibility the layout
     * gives them, so nothing here hides a view.
     */
    private void applyParams(final AlertParams params) {
        // Because + binds tighter than &, this masks flags with iconFlag+titleFlag, which is 3
        // since the bits do not overlap. For example, flags 0b000011 gives 3 and takes this
        // branch, while flags 0b000010 gives 2 and falls through to the title-only branch.
        if ((params.flags & params.iconFlag + params.titleFlag) == params.iconFlag + params.titleFlag) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.title);
            // setCompoundDrawables draws the drawable within its own bounds, so a drawable with
            // empty bounds would not appear. It is sized to its minimum width and height first.
            if (params.icon.getBounds().isEmpty()) {
                params.icon.setBounds(0, 0, params.icon.getMinimumWidth(), params.icon.getMinimumHeight());
            }
            titleView.setCompoundDrawables(params.icon, null, null, null);
        } else if ((params.flags & params.iconFlag) == params.iconFlag) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(params.icon);
        } else if ((params.flags & params.titleFlag) == params.titleFlag) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(params.title);
        }

        if ((params.flags & params.messageFlag) == params.messageFlag) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(params.message);
        }

        if ((params.flags & params.editFlag) == params.editFlag) {
            editText.setVisibility(View.VISIBLE);
            // Without a hint, the hint from the layout is left unchanged.
            if (params.hint != null) {
                editText.setHint(params.hint);
            }
        }

        // Both bits set, for example flags 0b110000, means both button styles were requested. The
        // dialog is rejected here before any button is shown.
        if ((params.flags & params.buttonFlag) == params.buttonFlag
                && (params.flags & params.neutralFlag) == params.neutralFlag) {
            throw new RuntimeException("Positive button、Negative button and Neutral button could not be set at the same time!");
        }

        if ((params.flags & params.buttonFlag) == params.buttonFlag) {
            buttonPanel.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            // A null text keeps the label defined in the layout. The negative button is made
            // visible only through its parent panel, so it shows whenever this branch runs, even
            // if only a positive button was set.
            if (params.positiveText != null) {
                positiveButton.setText(params.positiveText);
            }
            if (params.negativeText != null) {
                negativeButton.setText(params.negativeText);
            }

            // The handler does not dismiss the dialog itself. Closing it is left to the listener.
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The positive listener runs first, then the validator receives the current
                    // contents of the edit field.
                    if (params.positiveListener != null) {
                        params.positiveListener.onClick(HcbDialogWithoutFragment.this, DialogInterface.BUTTON_POSITIVE);
                    }
                    if (params.inputListener != null) {
                        params.inputListener.validate(editText.getText());
                    }
                }
            });

            // No validator call here, so input is checked only on the positive or neutral buttons.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.negativeListener != null) {
                        params.negativeListener.onClick(HcbDialogWithoutFragment.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
        } else if ((params.flags & params.neutralFlag) == params.neutralFlag) {
            neutralButton.setVisibility(View.VISIBLE);

            if (params.neutralText != null) {
                neutralButton.setText(params.neutralText);
            }

            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (params.neutralListener != null) {
                        params.neutralListener.onClick(HcbDialogWithoutFragment.this, DialogInterface.BUTTON_NEUTRAL);
                    }
                    if (params.inputListener != null) {
                        params.inputListener.validate(editText.getText());
                    }
                }
            });
        }

        // Defaults to true unless Builder.setCancelable changed it.
        this.setCancelable(params.cancelable);
    }

    /**
     * Returns the view even if it was never made visible. Any value other than the three
     * DialogInterface button constants yields null.
     */
    public Button getButton(int whichButton) {
        Button button;
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                button = positiveButton;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                button = negativeButton;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                button = neutralButton;
                break;

            default:
                button = null;
                break;
        }

        return button;
    }

    /**
     * params
     */
    private static class AlertParams {
        // Bits of flags telling which parts of the dialog have been set
        public final int iconFlag = 1 << 0;
        public final int titleFlag = 1 << 1;
        public final int messageFlag = 1 << 2;
        public final int editFlag = 1 << 3;
        public final int buttonFlag = 1 << 4;
        public final int neutralFlag = 1 << 5;

        public CharSequence title;
        public CharSequence message;
        public CharSequence hint = null;
        public CharSequence positiveText = null;
        public CharSequence negativeText = null;
        public CharSequence neutralText = null;
        public Drawable icon;
        public OnClickListener positiveListener;
        public OnClickListener negativeListener;
        public OnClickListener neutralListener;
        public InputValidator inputListener = null;
        public boolean cancelable = true;
        /**
         * Bitwise OR of the flag constants above, starting with no parts selected.
         */
        public int flags = 0;
    }

    /**
     * Setters may be called in any order and return the builder for chaining. Calling one again
     * overwrites the earlier value while the flag stays set.
     */
    public static class Builder {
        private Context context;
        /**
         * One params object per builder. Calling create twice applies the same object to two
         * dialogs, so both share its listeners.
         */
        private AlertParams params;

        public Builder(Context context) {
            this.context = context;
            this.params = new AlertParams();
        }

        public Builder setTitle(CharSequence title) {
            params.title = title;
            params.flags |= params.titleFlag;
            return this;
        }

        public Builder setTitle(int titleId) {
            // The resource is resolved at call time, so the text follows the builder context's
            // configuration.
            params.title = context.getText(titleId);
            params.flags |= params.titleFlag;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            params.message = message;
            params.flags |= params.messageFlag;
            return this;
        }

        public Builder setPositiveButton(int textId, OnClickListener listener) {
            params.positiveText = context.getText(textId);
            params.positiveListener = listener;
            // Both positive and negative setters set the same bit, so either one reveals the whole
            // two-button panel.
            params.flags |= params.buttonFlag;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, OnClickListener listener) {
            params.positiveText = text;
            params.positiveListener = listener;
            params.flags |= params.buttonFlag;
            return this;
        }

        public Builder setNegativeButton(int textId, OnClickListener listener) {
            params.negativeText = context.getText(textId);
            params.negativeListener = listener;
            params.flags |= params.buttonFlag;
            return this;
        }

        /**
         * No text is stored, so the neutral button keeps the label from the layout.
         */
        public Builder setNeutralButton(OnClickListener listener) {
            params.neutralListener = listener;
            params.flags |= params.neutralFlag;
            return this;
        }

        public Builder setNeutralButton(int textId, OnClickListener listener) {
            params.neutralText = context.getText(textId);
            params.neutralListener = listener;
            params.flags |= params.neutralFlag;
            return this;
        }

        /**
         * Sets no flag, because cancelable always has a value and is applied unconditionally.
         */
        public Builder setCancelable(boolean cancelable) {
            params.cancelable = cancelable;
            return this;
        }

        /**
         * Combining a neutral button with a positive or negative one makes this throw a
         * RuntimeException from applyParams.
         */
        public HcbDialogWithoutFragment create() {
            HcbDialogWithoutFragment dialog = new HcbDialogWithoutFragment(context);

            dialog.applyParams(params);

            return dialog;
        }
    }
}
