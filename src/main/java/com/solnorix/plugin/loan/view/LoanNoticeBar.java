/*
 * A dismissible notice banner with an icon, a message and a close button, configured from XML
 * attributes or from chained setters. Severity is expressed by NoticeLevel objects that supply
 * colour and drawable resource ids; setLevelByInt applies one from XML and setLevel applies one
 * from code. Every dismissal, whether from the close button or a direct visibility change, passes
 * through the overridden setVisibility, which notifies the registered OnDismissListener. A handler
 * named in XML is wrapped in DeclaredDismissListener, which finds a public method on the hosting
 * Context by reflection the first time the bar is dismissed.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class LoanNoticeBar extends LinearLayout {

	private TextView messageView;
	private ImageView icon;
	private ImageView closeIcon;
	private OnDismissListener onDismissListener;

	public LoanNoticeBar(Context context) {
		this(context, null);
	}

	public LoanNoticeBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LoanNoticeBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// Inflating with this as root attaches the layout's children directly, so the lookups
		// below resolve inside the bar; they must run before any setter, because every setter
		// dereferences these fields.
		LayoutInflater.from(context).inflate(R.layout.loan_notice_bar, this);
		icon = findViewById(R.id.hcb_notice_bar_image_icon);
		messageView = findViewById(R.id.hcb_notice_bar_message);
		closeIcon = findViewById(R.id.hcb_notice_bar_image_close);
		closeIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		alignIconVertically();

		TypedArray ta = context.obtainStyledAttributes(
				attrs, R.styleable.HcbNoticeBar, defStyleAttr, 0);

		// Attributes are read by styleable index: 2 is the message text, 0 is close-button
		// visibility (hidden by default), 1 is the integer level (0, INFO, by default) and 3 is
		// the dismiss handler method name.
		String message = ta.getString(2);
		boolean closeVisible = ta.getBoolean(0, false);
		int level = ta.getInt(1, 0);
		String onDismiss = ta.getString(3);

		// Every value is copied out first, because the TypedArray must not be read after
		// recycling.
		ta.recycle();

		if (message != null) {
			messageView.setText(message);
		}
		setCloseVisible(closeVisible);
		setLevelByInt(level);

		if (onDismiss != null) {
			setOnDismissListener(new DeclaredDismissListener(this, onDismiss));
		}
	}
	/**
	 * Offsets the icon so it sits centred on the first text line. An unconstrained measure gives
	 * the icon's height, and half of its difference from the line height becomes the top margin;
	 * for example, a 48 px line and a 32 px icon give 8 px. The cast requires the icon's layout
	 * params to be RelativeLayout params.
	 */
	private void alignIconVertically() {
		measure(0, 0);
		int lineHeight = messageView.getLineHeight();
		int iconHeight = icon.getMeasuredHeight();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
		layoutParams.topMargin = (lineHeight - iconHeight) >> 1;
		icon.setLayoutParams(layoutParams);
	}

	/**
	 * Maps an XML integer onto a built-in level, and any value other than 1 or 2 falls back to
	 * INFO. INFO always hides the leading icon.
	 */
	private void setLevelByInt(int level) {
		NoticeLevel noticeLevel = NoticeLevel.INFO;
		if (level == NoticeLevel.INFO.level){
			noticeLevel = NoticeLevel.INFO;
		} else if (level == NoticeLevel.WARN.level){
			noticeLevel = NoticeLevel.WARN;
		} else if (level == NoticeLevel.ERROR.level){
			noticeLevel = NoticeLevel.ERROR;
		}
		setBackgroundResource(noticeLevel.getBackgroundRes());
		messageView.setTextColor(getResources().getColor(noticeLevel.getTextColor()));
		closeIcon.setImageResource(noticeLevel.getCloseIconRes());
		if (noticeLevel.level == NoticeLevel.INFO.level) {
			icon.setVisibility(GONE);
		} else {
			icon.setVisibility(VISIBLE);
			icon.setImageResource(noticeLevel.getIconRes());
		}
	}

	/**
	 * Applies any level, including custom subclasses. A zero resource id leaves the current
	 * background, text colour or close icon unchanged, while a zero icon id hides the icon.
	 */
	public LoanNoticeBar setLevel(NoticeLevel level) {
		if (level.getBackgroundRes() != 0) {
			setBackgroundResource(level.getBackgroundRes());
		}
		if (level.getTextColor() != 0) {
			messageView.setTextColor(getResources().getColor(level.getTextColor()));
		}
		if (level.getCloseIconRes() != 0) {
			closeIcon.setImageResource(level.getCloseIconRes());
		}
		if (level.getIconRes() != 0) {
			icon.setVisibility(VISIBLE);
			icon.setImageResource(level.getIconRes());
		} else {
			icon.setVisibility(GONE);
		}
		return this;
	}

	public LoanNoticeBar setMessage(CharSequence message) {
		messageView.setText(message);
		return this;
	}

	public LoanNoticeBar setCloseVisible(boolean visible) {
		closeIcon.setVisibility(visible ? VISIBLE : GONE);
		return this;
	}


	public LoanNoticeBar setOnDismissListener(OnDismissListener l) {
		this.onDismissListener = l;
		return this;
	}

	public void dismiss() {
		setVisibility(GONE);
	}

	@Override
	public void setVisibility(int visibility) {
		// The listener runs after the visibility has changed, on every call with GONE or
		// INVISIBLE, even when the bar is already hidden.
		super.setVisibility(visibility);
		if (visibility != VISIBLE && onDismissListener != null) {
			onDismissListener.onDismiss(this);
		}
	}

	public interface OnDismissListener {
		void onDismiss(LoanNoticeBar bar);
	}

	/**
	 * Resolves the handler lazily, at the first dismissal rather than at inflation, and then
	 * caches both the Method and the Context that owns it.
	 */
	private static class DeclaredDismissListener implements OnDismissListener {
		private final View anchorView;
		private final String methodName;

		private Method handlerMethod;
		private Context handlerContext;

		public DeclaredDismissListener(View anchorView,
									   String methodName) {
			this.anchorView = anchorView;
			this.methodName = methodName;
		}

		@Override
		public void onDismiss(LoanNoticeBar bar) {
			if (handlerMethod == null) {
				resolveHandler(anchorView.getContext(), methodName);
			}

			try {
				handlerMethod.invoke(handlerContext, bar);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(
						"Could not execute non-public method for android:onDismiss", e);
			} catch (InvocationTargetException e) {
				throw new IllegalStateException(
						"Could not execute method for android:onDismiss", e);
			}
		}

		/**
		 * Walks from the view's Context through each ContextWrapper base context and skips
		 * restricted contexts. It stops at the first context whose class has a public method with
		 * this name taking a LoanNoticeBar; otherwise it throws IllegalStateException naming the
		 * view's class and its id.
		 */
		private void resolveHandler(Context context, String name) {
			while (context != null) {
				try {
					if (!context.isRestricted()) {
						final Method method = context.getClass().getMethod(name, LoanNoticeBar.class);
						if (null != method) {
							handlerMethod = method;
							handlerContext = context;
							return;
						}
					}
				} catch (NoSuchMethodException e) {
					// Failed to find method, keep searching up the hierarchy.
				}

				if (context instanceof ContextWrapper) {
					context = ((ContextWrapper) context).getBaseContext();
				} else {
					// Can't search up the hierarchy, null out and fail.
					context = null;
				}
			}

			final int id = anchorView.getId();
			final String idText = id == NO_ID ? "" : " with id '"
					+ anchorView.getContext().getResources().getResourceEntryName(id) + "'";
			throw new IllegalStateException("Could not find method " + methodName
					+ "(HcbNoticeBar) in a parent or ancestor Context for android:onDismiss "
					+ "attribute defined on view " + anchorView.getClass() + idText);
		}
	}

	/**
	 * Bundles the resource ids that setLevel applies. setLevelByInt matches only the level numbers
	 * 0 to 2, so a subclass built with the no-argument constructor gets -1 and takes effect only
	 * through setLevel.
	 */
	public static abstract class NoticeLevel {
		public static final NoticeLevel INFO = new NoticeLevel(0) {

			@Override
			public int getTextColor() {
				return R.color.color_358FF3;
			}

			@Override
			public int getBackgroundRes() {
				return R.color.color_EBF4FF;
			}

			@Override
			public int getIconRes() {
				return 0;
			}

			@Override
			public int getCloseIconRes() {
				return R.drawable.hcb_icon_notice_bar_info_close;
			}
		};
		public static final NoticeLevel WARN = new NoticeLevel(1) {

			@Override
			public int getTextColor() {
				return R.color.color_FA8716;
			}

			@Override
			public int getBackgroundRes() {
				return R.color.color_FFF8E6;
			}

			@Override
			public int getIconRes() {
				return R.drawable.hcb_icon_notice_bar_warn;
			}

			@Override
			public int getCloseIconRes() {
				return R.drawable.hcb_icon_notice_bar_warn_close;
			}
		};
		public static final NoticeLevel ERROR = new NoticeLevel(2) {

			@Override
			public int getTextColor() {
				return R.color.color_red;
			}

			@Override
			public int getBackgroundRes() {
				return R.color.color_FFF2F0;
			}

			@Override
			public int getIconRes() {
				return R.drawable.hcb_icon_notice_bar_error;
			}

			@Override
			public int getCloseIconRes() {
				return R.drawable.hcb_icon_notice_bar_error_close;
			}
		};
		public final int level;
		public NoticeLevel(int level) {
			this.level = level;
		}
		public NoticeLevel() {
			this.level = -1;
		}

		public abstract int getTextColor();

		public abstract int getBackgroundRes();


		public abstract int getIconRes();

		public abstract int getCloseIconRes();
	}

}
