/*
 * Two-tab filter bar for a car choice and a date choice, built from an inflated layout. Tapping a
 * tab calls toggleSelection, which first resets both arrows. It then either selects that tab and
 * turns its arrow upside down or, if that tab was already selected, clears the selection. The
 * listener hears the resulting index, where -1 means none. setText masks car values unless they
 * equal the all-cars label, and the colour and enable methods change the look without touching the
 * selection.
 */
package com.solnorix.plugin.loan.apply.etc.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.utils.base.StringUtil;

public class EtcDebitParamSelectBar extends LinearLayout {

    /**
     * Selected tab: 0 is car, 1 is date, -1 is none. Because the field is public, direct writes
     * skip both the arrows and the listener.
     */
    public int selectedIndex = -1;

    private LinearLayout allCarLayout;
    private LinearLayout allDateLayout;

    private TextView allCarText;
    private TextView allDateText;

    private ImageView allCarArrow;
    private ImageView allDateArrow;

    private SelectedChangedListener selectedChangedListener;

    public EtcDebitParamSelectBar(Context context) {
        this(context, null);
    }

    public EtcDebitParamSelectBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EtcDebitParamSelectBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must come first because bindClickListeners uses the layouts it looks up.
        initViews();
        bindClickListeners();
    }

    public void setText(int position, String text) {
        if (position == 0) {
            // The all-cars label is shown as is; any other car value goes through maskText.
            if (getContext().getString(R.string.etc_debit_all_car).equals(text)) {
                allCarText.setText(text);
            } else {
                allCarText.setText(maskText(text));
            }
        } else if (position == 1) {
            allDateText.setText(text);
        }
    }

    /**
     * Keeps the first four characters and the last one with three asterisks between them, so
     * "13812345678" becomes "1381***8". Empty input gives an empty string, and input of four or
     * fewer characters comes back unchanged.
     */
    public static String maskText(String mobile) {
        if (StringUtil.isEmpty(mobile)) {
            return "";
        }
        int length = mobile.length();
        if (length <= 4) {
            return mobile;
        }
        return new StringBuilder(mobile.substring(0, 4))
                .append("***").append(mobile.charAt(length - 1)).toString();
    }

    /**
     * Colours only the text, dark when selected and grey otherwise; setCarParamSelected and
     * setDateParamSelected also tint the arrow.
     */
    public void setTextColor(int position, boolean isSelected) {
        if (position == 0) {
            allCarText.setTextColor(isSelected ? Color.parseColor("#333333")
                    : Color.parseColor("#999999"));
        } else if (position == 1) {
            allDateText.setTextColor(isSelected ? Color.parseColor("#333333")
                    : Color.parseColor("#999999"));
        }
    }

    private void bindClickListeners() {
        allCarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(0);
            }
        });
        allDateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(1);
            }
        });
    }

    public void setSelectedChangedListener(SelectedChangedListener selectedChangedListener) {
        this.selectedChangedListener = selectedChangedListener;
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_etc_param_select_bar, this);

        allCarLayout = findViewById(R.id.ll_all_car_param);
        allDateLayout = findViewById(R.id.ll_all_date_param);

        allCarText = findViewById(R.id.tx_all_car_param);
        allDateText = findViewById(R.id.tx_all_date_param);

        allCarArrow = findViewById(R.id.im_all_car_param);
        allDateArrow = findViewById(R.id.im_all_date_param);
        // Starts with both arrows level and nothing selected; no listener is set yet, so nothing
        // is notified.
        toggleSelection(-1);
    }

    /**
     * select or unselect position item
     *
     * @param position
     */
    public void toggleSelection(int position) {
        // Resetting both arrows first means at most one arrow is rotated after the call.
        setRotationMatrix(allCarArrow, 0f);
        setRotationMatrix(allDateArrow, 0f);
        if (position == 0) {
            if (selectedIndex == 0) {
                selectedIndex = -1;
            } else {
                setRotationMatrix(allCarArrow, 180f);
                selectedIndex = 0;
            }
        } else if (position == 1) {
            if (selectedIndex == 1) {
                selectedIndex = -1;
            } else {
                setRotationMatrix(allDateArrow, 180f);
                selectedIndex = 1;
            }
        } else {
            // Any position other than 0 or 1 clears the selection.
            selectedIndex = -1;
        }

        // Called on every toggle, including when the selection is cleared.
        if (selectedChangedListener != null) {
            selectedChangedListener.onSelectedChanged(selectedIndex);
        }
    }

    public void setCarParamSelected(boolean isSelect) {
        if (isSelect) {
            allCarText.setTextColor(Color.parseColor("#333333"));
            allCarArrow.setColorFilter(Color.parseColor("#333333"));
        } else {
            allCarText.setTextColor(Color.parseColor("#999999"));
            allCarArrow.setColorFilter(Color.parseColor("#999999"));
        }
    }

    public void setDateParamSelected(boolean isSelect) {
        if (isSelect) {
            allDateText.setTextColor(Color.parseColor("#333333"));
            allDateArrow.setColorFilter(Color.parseColor("#333333"));
        } else {
            allDateText.setTextColor(Color.parseColor("#999999"));
            allDateArrow.setColorFilter(Color.parseColor("#999999"));
        }
    }

    /**
     * Replaces the image matrix with a rotation about the view's centre, using integer halves of
     * its current size; 0 degrees gives an identity matrix.
     */
    public void setRotationMatrix(ImageView view, float rotation) {
        view.setScaleType(ImageView.ScaleType.MATRIX);
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation, view.getWidth() / 2, view.getHeight() / 2);
        view.setImageMatrix(matrix);
    }

    /**
     * A disabled tab no longer fires its click listener, and its arrow is removed from the layout.
     */
    public void setClickEnable(int position, boolean enabled) {
        if (position == 0) {
            allCarLayout.setEnabled(enabled);
            allCarArrow.setVisibility(enabled ? View.VISIBLE : View.GONE);
        } else if (position == 1) {
            allDateLayout.setEnabled(enabled);
            allDateArrow.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public int getCurrItem() {
        return selectedIndex;
    }

    public interface SelectedChangedListener {
        void onSelectedChanged(int index);
    }
}
