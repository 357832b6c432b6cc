/*
 * Shows a bottom-anchored, cancelable dialog that lists strings, with an optional title and a
 * cancel button. Items pass through setItems into a private ItemAdapter, which renders each one as
 * a centered row of fixed height. The list height is recomputed from the item count, so the list
 * grows up to a limit set by screen height. Tapping a row dismisses the dialog and then reports
 * the position and text to the Callback. The cancel button notifies its listener and then
 * dismisses. Values set before the views are bound are stored and applied in initUi.
 */
package com.solnorix.plugin.loan.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseDialog;
import com.solnorix.plugin.loan.base.adapter.BaseAdapter2;

import java.util.Arrays;
import java.util.List;

public class ListDialog extends BaseDialog {

    /**
     * Created in the constructor, so items can be set before the layout is bound.
     */
    private final ItemAdapter mAdapter;
    private final int mItemHeight;
    private final int mMaxVisibleItemCount;
    @BindView(R.id.btn_cancel)
    View mBtnCancel;
    @BindView(R.id.lv_list)
    ListView mLvList;
    @BindView(com.lorvonix.lib.advert.view.R.id.tv_title)
    TextView mTvTitle;
    private Callback mCallback;
    private View.OnClickListener mOnClickCancel;
    private String mTitle;

    public ListDialog(Context context) {
        super(context);
        AppMethodBeat.i(3615);
        AppMethodBeat.i(669995);
        setCancelable(true);
        this.mAdapter = new ItemAdapter(getContext());
        this.mItemHeight = getContext().getResources().getDimensionPixelSize(R.dimen.dp50);
        // This is the number of rows that fit after reserving dp180 for the rest of the dialog,
        // rounded down by integer division. For example, a 1920 px screen with dp180 = 540 px and
        // dp50 = 150 px gives (1920 - 540) / 150 = 9.
        int maxHeight = (context.getResources().getDisplayMetrics().heightPixels - context.getResources().getDimensionPixelOffset(R.dimen.dp180)) / this.mItemHeight;
        this.mMaxVisibleItemCount = maxHeight;
        AppMethodBeat.o(669995);
        AppMethodBeat.o(3615);
    }

    @Override // com.solnorix.plugin.loan.base.BaseDialog
    protected void initUi(Bundle bundle) {
        AppMethodBeat.i(3616);
        AppMethodBeat.i(669996);
        this.mLvList.setAdapter(this.mAdapter);
        // An empty stored title leaves the title view as the layout defines it.
        if (!TextUtils.isEmpty(this.mTitle)) {
            this.mTvTitle.setVisibility(View.VISIBLE);
            this.mTvTitle.setText(this.mTitle);
        }
        updateListHeight();
        AppMethodBeat.o(669996);
        AppMethodBeat.o(3616);
    }

    /**
     * Shows min(count, mMaxVisibleItemCount) rows, so longer lists scroll. Each shown row adds its
     * height plus one pixel, and one more pixel is added at the end. For example, 3 rows of 150 px
     * give 150*3 + 3 + 1 = 454, and an empty list gets height 1.
     */
    private void updateListHeight() {
        AppMethodBeat.i(3617);
        AppMethodBeat.i(669997);
        int min = Math.min(this.mAdapter.getCount(), this.mMaxVisibleItemCount);
        // The cast requires the ListView's parent in the layout to be a LinearLayout; any other
        // parent type makes it throw ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.mLvList.getLayoutParams();
        layoutParams.height = (this.mItemHeight * min) + min + 1;
        this.mLvList.setLayoutParams(layoutParams);
        AppMethodBeat.o(669997);
        AppMethodBeat.o(3617);
    }

    @Override // com.solnorix.plugin.loan.base.BaseDialog
    protected int getLayoutResId() {
        return R.layout.dialog_list;
    }

    @Override
    public int getViewGravity() {
        return Gravity.BOTTOM;
    }

    public void setItems(int resourcesId) {
        AppMethodBeat.i(3618);
        AppMethodBeat.i(669998);
        setItems(getContext().getResources().getStringArray(resourcesId));
        AppMethodBeat.o(669998);
        AppMethodBeat.o(3618);
    }

    public void setItems(String... items) {
        AppMethodBeat.i(3619);
        AppMethodBeat.i(669999);
        setItems(Arrays.asList(items));
        AppMethodBeat.o(669999);
        AppMethodBeat.o(3619);
    }

    public void setItems(List<String> items) {
        AppMethodBeat.i(3620);
        AppMethodBeat.i(670000);
        this.mAdapter.setData(items);
        // Before binding, only the adapter is updated, and initUi sets the height later.
        if (this.mLvList != null) {
            updateListHeight();
        }
        AppMethodBeat.o(670000);
        AppMethodBeat.o(3620);
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void setOnClickCancel(View.OnClickListener onClickCancel) {
        this.mOnClickCancel = onClickCancel;
    }

    /**
     * Stored so that initUi can apply it if the view is not bound yet. Once the view is bound, an
     * empty title hides it and any other title shows it.
     */
    public void setTitle(String title) {
        AppMethodBeat.i(3621);
        AppMethodBeat.i(670001);
        this.mTitle = title;
        if (this.mTvTitle != null) {
            if (TextUtils.isEmpty(title)) {
                this.mTvTitle.setVisibility(View.GONE);
            } else {
                this.mTvTitle.setVisibility(View.VISIBLE);
                this.mTvTitle.setText(title);
            }
        }
        AppMethodBeat.o(670001);
        AppMethodBeat.o(3621);
    }

    @OnClick(R.id.btn_cancel)
    public void onViewClicked() {
        AppMethodBeat.i(3622);
        AppMethodBeat.i(670002);
        // The listener receives the cancel button as its view and runs before the dialog is
        // dismissed.
        View.OnClickListener onClickListener = this.mOnClickCancel;
        if (onClickListener != null) {
            onClickListener.onClick(this.mBtnCancel);
        }
        dismiss();
        AppMethodBeat.o(670002);
        AppMethodBeat.o(3622);
    }

    @OnItemClick(R.id.lv_list)
    public void onItemClicked(int position) {
        AppMethodBeat.i(3623);
        AppMethodBeat.i(670003);
        // The dialog is dismissed before the callback runs, and the item text is read from the
        // adapter by the clicked position.
        dismiss();
        if (this.mCallback != null) {
            this.mCallback.onItemSelected(position, this.mAdapter.getItem(position));
        }
        AppMethodBeat.o(670003);
        AppMethodBeat.o(3623);
    }

    private class ItemAdapter extends BaseAdapter2<String> {
        public ItemAdapter(Context context) {
            super(context);
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            AppMethodBeat.i(773);
            AppMethodBeat.i(655092);
            TextView textView;
            // A recycled view is reused as it is, since every row this adapter creates is a
            // TextView, and only its text changes.
            if (view == null) {
                textView = new TextView(getContext());
                textView.setBackgroundResource(R.drawable.list_selector);
                textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ListDialog.this.mItemHeight));
                textView.setTextColor(Color.BLACK);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
                textView.setGravity(Gravity.CENTER);
            } else {
                textView = (TextView) view;
            }
            textView.setText(getItem(i));
            AppMethodBeat.o(655092);
            AppMethodBeat.o(773);
            return textView;
        }
    }

    public interface Callback {
        void onItemSelected(int i, String str);
    }

    public static class Builder {
        private Callback callback;
        private View.OnClickListener cancelListener;
        /**
         * Defaults to false. create applies it to both back-key cancel and outside-touch cancel,
         * so it overrides the true set in the ListDialog constructor unless setCancelable(true) is
         * called.
         */
        private boolean cancelable;
        private Context context;
        private List<String> items;
        private CharSequence title;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setItems(String... items) {
            AppMethodBeat.i(2632);
            AppMethodBeat.i(668350);
            setItems(Arrays.asList(items));
            AppMethodBeat.o(668350);
            AppMethodBeat.o(2632);
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        /**
         * Builds a new dialog and copies each collected option onto it, but does not show it.
         */
        public ListDialog create() {
            AppMethodBeat.i(2633);
            AppMethodBeat.i(668352);
            ListDialog listDialog = new ListDialog(this.context);
            listDialog.setCallback(this.callback);
            listDialog.setTitle(this.title);
            listDialog.setCancelable(this.cancelable);
            listDialog.setCanceledOnTouchOutside(this.cancelable);
            listDialog.setItems(this.items);
            listDialog.setOnClickCancel(this.cancelListener);
            AppMethodBeat.o(668352);
            AppMethodBeat.o(2633);
            return listDialog;
        }
    }
}
