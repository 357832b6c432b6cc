/*
 * Shows a fixed number of square digit boxes and collects a numeric code through a transparent
 * EditText stretched over them. init sets defaults or XML attributes first, and createViews must
 * run after it because the box count, box size and length filter all read those fields. Each text
 * change goes through the TextWatcher into updateDisplay, which redraws every box from the full
 * text and calls CodeCallback once the text reaches codeLength. setCode and getCode go straight to
 * the hidden field, so its text is the only stored copy of the code.
 */
package com.solnorix.plugin.loan.view.code;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;

public class CodeEditText extends FrameLayout {
	private LinearLayout itemContainer;
	private EditText editText;

	private int codeLength;
	private boolean codeVisible;
	private int itemWidth;
	private int itemSpacing;
	private int textSize;
	private int textColor;
	private Drawable itemBackground;

	private CodeCallback callback;

	public CodeEditText(Context context) {
		super(context);

		init(context, null);
	}

	public CodeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context, attrs);
	}

	public CodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		codeVisible = true;
		codeLength = 4;
		itemWidth = toPixels(TypedValue.COMPLEX_UNIT_DIP, 40);
		itemSpacing = toPixels(TypedValue.COMPLEX_UNIT_DIP, 5);
		textSize = toPixels(TypedValue.COMPLEX_UNIT_SP, 16);
		textColor = Color.BLACK;

		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CodeEditText);
			// Attributes are read by their position in the styleable array, and any missing one
			// keeps the default set above.
			codeLength = typedArray.getInt(0, codeLength);
			itemBackground = typedArray.getDrawable(2);
			textColor = typedArray.getColor(5, textColor);
			textSize = typedArray.getDimensionPixelOffset(6, textSize);
			itemSpacing = typedArray.getDimensionPixelOffset(4, itemSpacing);
			itemWidth = typedArray.getDimensionPixelOffset(3, itemWidth);
			codeVisible = typedArray.getBoolean(1, codeVisible);

			typedArray.recycle();
		}

		createViews();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Unless both dimensions are fixed, the view is sized to fit the boxes exactly: 4
			// boxes of 40dp with 5dp gaps give 4*40 + 3*5 = 175dp of width and 40dp of height,
			// plus padding.
			int width = getPaddingLeft() + getPaddingRight()
					+ itemWidth * codeLength + (codeLength - 1) * itemSpacing;
			int height = getPaddingTop() + getPaddingBottom() + itemWidth;

			super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	/**
	 * The returned field holds the code, so changing its filters or key listener changes what can
	 * be typed.
	 */
	public EditText getEditText(){
		return this.editText;
	}

	private int toPixels(int unit, int value) {
		return (int) TypedValue.applyDimension(unit, value, getContext().getResources().getDisplayMetrics());
	}

	private void createViews() {
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		itemContainer = new LinearLayout(getContext());
		itemContainer.setLayoutParams(layoutParams);
		for (int i = 0; i < codeLength; i++) {
			TextView item = createItemView(i);
			itemContainer.addView(item);
		}
		addView(itemContainer);

		// Invisible input field laid over the item views; it receives the typed digits
		editText = new LastInputEditText(getContext());
		editText.setLayoutParams(layoutParams);
		editText.setBackgroundColor(Color.TRANSPARENT);
		editText.setTextColor(Color.TRANSPARENT);
		editText.setCursorVisible(false);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void afterTextChanged(Editable s) {
				updateDisplay(s.toString());
			}
		});
		// Only the ten ASCII digits are accepted from keys, and the numeric input type asks for a
		// number keyboard.
		editText.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
			}

			@Override
			public int getInputType() {
				return InputType.TYPE_CLASS_NUMBER;
			}
		});
		// The filter caps the text at codeLength, so updateDisplay never gets more characters than
		// there are boxes.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(codeLength)});
		addView(editText);
	}

	private TextView createItemView(int index) {
		TextView item = new TextView(getContext());
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
		// Only boxes after the first get a left margin, which gives the codeLength - 1 gaps that
		// onMeasure counts.
		if (index > 0) {
			layoutParams.leftMargin = itemSpacing;
		}
		item.setLayoutParams(layoutParams);
		if (itemBackground != null) {
			// Each box gets its own copy of the drawable from its constant state, because one
			// Drawable shared by several views would share state and bounds. Without a constant
			// state the same instance is used.
			item.setBackground(itemBackground.getConstantState() == null ? itemBackground : itemBackground.getConstantState().newDrawable());
		}
		item.setGravity(Gravity.CENTER);
		item.setEnabled(true);
		item.setTextColor(textColor);
		item.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		return item;
	}

	/**
	 * Redraws every box from the whole code. Filled boxes are disabled and show the digit or a
	 * dot. The box right after the last digit is also disabled, and later boxes stay enabled. For
	 * length 4 and code "12": boxes 0 and 1 show 1 and 2, box 2 is empty and disabled, and box 3
	 * is empty and enabled.
	 */
	private void updateDisplay(String code) {
		int length = code.length();
		int childCount = itemContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			TextView item = (TextView) itemContainer.getChildAt(i);
			if (i < length) {
				item.setEnabled(false);
				item.setText(codeVisible ? code.substring(i, i + 1) : "●");
			} else {
				item.setText("");
				item.setEnabled(i != length);
			}
		}
		// This fires on every update at full length, including a redraw from setCodeVisible, so
		// the callback can get the same code more than once.
		if (length == codeLength && callback != null) {
			callback.onComplete(code);
		}
	}

	public void setCodeVisible(boolean visible) {
		// Only a real change redraws the current code.
		if (codeVisible != visible) {
			this.codeVisible = visible;
			updateDisplay(getCode());
		}
	}

	public void setCode(String code) {
		// Going through the hidden field makes the watcher redraw the boxes and lets the length
		// filter apply.
		editText.setText(code);
	}

	public String getCode() {
		return editText.getText().toString();
	}

	public void setCallback(CodeCallback callback) {
		this.callback = callback;
	}

	public interface CodeCallback {
		void onComplete(String code);
	}
}
