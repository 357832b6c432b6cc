/*
 * Pages ButtonInfo entries through a PageGridView, giving each cell an equal share of the screen
 * width and binding an image plus up to two text lines. A tap on the icon either routes to the
 * button's forward URL and records two tap events, or shows an alert when both alert fields are
 * set. The adapter binds from its own list, which only a non-empty setData replaces.
 */
package com.solnorix.plugin.loan.home.driver.tab;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.driver.bean.home.ButtonInfo;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.plugin.loan.view.PageGridView;
import com.lorvonix.lib.util.DensityUtil;
import com.solnorix.utils.base.StringUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.solnorix.wlresources.widget.dialog.HcbDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PageGridViewAdapter extends PageGridView.PagingAdapter<PageGridViewAdapter.Holder> {

    private final int mItemLayoutResId;
    private final List<ButtonInfo> mData;
    private final String mTrackLabel;
    private String mPageName;
    /**
     * Pixel width given to every cell, fixed at construction.
     */
    private final int mWidth;
    private final Context mContext;

    public PageGridViewAdapter(Context context, List<ButtonInfo> data, int pageItemCount,
                               @LayoutRes int itemLayoutResId, int horizontalPaddingDp, String trackLabel,
                               String pageName) {
        // The caller's items are copied into a new list, so later changes to the passed list do
        // not reach the adapter; a null list throws here.
        mData = new ArrayList<>();
        mData.addAll(data);
        mContext = context;
        mTrackLabel = trackLabel;
        mItemLayoutResId = itemLayoutResId;
        // Screen width minus the dp padding, split by integer division: 1080 px wide, padding
        // worth 30 px and 5 items per page give 210 px per cell. pageItemCount must be non-zero or
        // this throws ArithmeticException.
        mWidth = (context.getResources().getDisplayMetrics().widthPixels
                - DensityUtil.dip2px(mContext, horizontalPaddingDp)) / pageItemCount;
        mPageName = pageName;
    }

    @Override
    public List getData() {
        return mData;
    }

    public void setData(List<ButtonInfo> data) {
        // A null or empty list is ignored and the previous items stay shown, so the grid cannot be
        // emptied through this method.
        if (!CollectionUtils.isEmpty(data)) {
            mData.clear();
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext).inflate(mItemLayoutResId, parent, false);
        // Inflating with the parent but without attaching yields layout params from the parent;
        // only the width is replaced, so each cell on a page gets the same width.
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        lp.width = mWidth;
        root.setLayoutParams(lp);
        return new Holder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        // Out-of-range positions leave the holder with whatever it showed before.
        if (position < 0 || position >= mData.size()) {
            return;
        }
        final ButtonInfo buttonInfo = mData.get(position);
        // backgroundUrl takes precedence over icon; when both are empty, null is handed to the
        // loader.
        String imageUrl = null;
        if (!StringUtil.isEmpty(buttonInfo.backgroundUrl)) {
            imageUrl = buttonInfo.backgroundUrl;
        } else if (!StringUtil.isEmpty(buttonInfo.icon)) {
            imageUrl = buttonInfo.icon;
        }
        ImageLoaderHelper.loadImage(imageUrl, holder.icon);
        // The listener is replaced on every bind and captures this position's item, so a recycled
        // holder acts on the item it now shows.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigate only when no alert is configured at all
                if (StringUtil.isEmpty(buttonInfo.tapAlertTitle) && StringUtil.isEmpty(buttonInfo.tapAlertText)
                        && !StringUtil.isEmpty(buttonInfo.forwordUrl)) {
                    LoanRouter.routeUri(mContext, buttonInfo.forwordUrl);
                    Map<String, String> diagnosticData = new HashMap<>();
                    diagnosticData.put("path", LoanRouter.extractPath(buttonInfo.forwordUrl));
                    // Two events share the path data: one labelled by formatting mTrackLabel with
                    // the position, so a label grid_%s at position 3 gives grid_3, and one
                    // labelled by the button code.
                    PageTracker.trackTap(mPageName, String.format(mTrackLabel, position), diagnosticData);
                    PageTracker.trackTap(mPageName, buttonInfo.code, diagnosticData);
                    return;
                }
                // With only one of the two alert fields set, or with neither field and no URL, the
                // tap does nothing.
                if (!StringUtil.isEmpty(buttonInfo.tapAlertTitle) && !StringUtil.isEmpty(buttonInfo.tapAlertText)) {
                    // The cast needs mContext to be a FragmentActivity; any other Context throws
                    // ClassCastException when the alert opens.
                    new HcbDialog().setTitle(buttonInfo.tapAlertTitle)
                            .setMessage(buttonInfo.tapAlertText)
                            .setNeutralButton(R.string.confirm, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .show((FragmentActivity) mContext);
                }
            }
        });
        // Either text view is null when the item layout lacks its id, so each line is filled only
        // when present and is collapsed with GONE when its text is empty.
        if (holder.tv != null) {
            if (!StringUtil.isEmpty(buttonInfo.firstline)) {
                holder.tv.setText(buttonInfo.firstline);
                holder.tv.setVisibility(View.VISIBLE);
            } else {
                holder.tv.setVisibility(View.GONE);
            }
        }
        if (holder.tvTips != null) {
            if (!StringUtil.isEmpty(buttonInfo.secondline)) {
                holder.tvTips.setText(buttonInfo.secondline);
                holder.tvTips.setVisibility(View.VISIBLE);
            } else {
                holder.tvTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class Holder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView tv;
        public TextView tvTips;

        Holder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            // The title id is resolved through the advert library's R class, so item layouts must
            // use that id for the first line to show.
            tv = itemView.findViewById(com.lorvonix.lib.advert.view.R.id.tv_title);
            tvTips = itemView.findViewById(R.id.tv_title_tips);
        }
    }

}
