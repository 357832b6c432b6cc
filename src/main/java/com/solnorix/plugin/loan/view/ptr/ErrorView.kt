/*
 * A reusable error panel that inflates the view_error layout into itself in every constructor and
 * then lets callers set an icon, a message and a retry button. Child views are looked up lazily by
 * id on first use, which works because the layout is already inflated by then. Callers set the
 * icon and message by resource or by value, and attach a click action to the refresh button.
 */
package com.solnorix.plugin.loan.view.ptr

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.solnorix.plugin.loan.R

class ErrorView : LinearLayout {
  /**
   * Resolved on first access, after the constructor has inflated the layout, so the cast finds the
   * inflated child.
   */
  private val iconView: ImageView by lazy {
    findViewById<View>(R.id.iv_icon) as ImageView
  }
  private val messageView: TextView by lazy {
    findViewById<View>(com.solnorix.phantom.plugin.loan.R.id.tv_message) as TextView
  }
  private val refreshView: TextView by lazy {
    findViewById<View>(R.id.tv_refresh_and_retry) as TextView
  }


  constructor(context: Context) : super(context) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initView(context)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
    initView(context)
  }

  private fun initView(context: Context) {
    LayoutInflater.from(context).inflate(R.layout.view_error, this)
  }

  fun setIcon(resId: Int) {
    iconView.visibility = View.VISIBLE
    iconView.setImageResource(resId)
  }

  /**
   * A null drawable hides the icon, while the resource overload above always makes it visible.
   */
  fun setIcon(drawable: Drawable?) {
    if (drawable == null) {
      iconView.visibility = View.GONE
    } else {
      iconView.visibility = View.VISIBLE
      iconView.setImageDrawable(drawable)
    }
  }

  fun setMessage(msg: CharSequence) {
    messageView.text = msg
  }

  fun setMessage(resId: Int) {
    messageView.setText(resId)
  }

  /**
   * The default label is used when only the lambda is passed; each call replaces the previous
   * click listener.
   */
  fun setOnrefreshClick(btnText: String = "刷新重试", onClick: () -> Unit) {
    refreshView.text = btnText
    refreshView.setOnClickListener { onClick() }
  }
}
