/*
 * Looks up the activity's content layout and confirm button by id and stores them in its fields,
 * failing if either is missing; unbind clears them.
 */
package com.solnorix.plugin.loan.apply.reauth;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solnorix.plugin.loan.R;

public class BindCardActivity_ViewBinding implements Unbinder {
  private BindCardActivity target;

  public BindCardActivity_ViewBinding(BindCardActivity target, View source) {
    this.target = target;

    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mBtnNext = Utils.findRequiredViewAsType(source, com.solnorix.phantom.plugin.loan.R.id.btn_confirm, "field 'mBtnNext'", Button.class);
  }

  @Override
  public void unbind() {
    BindCardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mLlContent = null;
    target.mBtnNext = null;
  }
}
