/*
 * Shows one row of the driver's "mine" list. setData writes a MineItem's title and detail into the
 * row's text views and toggles the divider. It also sets a row click that routes to the item's
 * jump URL when one is present and then sends a tap event. The event carries the item title and
 * the path taken from that URL. The click reads the context and pageName fields when it fires, not
 * when it is set.
 */
package com.solnorix.plugin.loan.home.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnorix.plugin.loan.home.driver.bean.mine.MineItem;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.solnorix.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DriverMineView extends RelativeLayout {
    private TextView titleView;
    private TextView detailView;
    private View itemView;
    private View dividerView;
    private Context context;
    private String pageName;

    protected DriverMineView() {
        super(null);
    }
    /**
     * A null item leaves the texts, the click listener and the divider exactly as they were.
     */
    public void setData(final MineItem mineItem,boolean isHideDivider) {
        //设置数据
        if (mineItem != null) {
            detailView.setText(mineItem.detailTitle);
            titleView.setText(mineItem.title);

            //设置点击回调
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // With an empty jumpUrl no routing happens, but the tap below is still
                    // tracked.
                    if (!StringUtil.isEmpty(mineItem.jumpUrl)) {
                        LoanRouter.routeUri(context, mineItem.jumpUrl);
                    }

                    Map<String, String> parameters = new HashMap<>();
                    parameters.put("title", mineItem.title);
                    // The path comes from the same jumpUrl through LoanRouter.extractPath, so
                    // tracked paths line up with the routed target.
                    parameters.put("path", LoanRouter.extractPath(mineItem.jumpUrl));
                    PageTracker.trackTap(pageName, "loan_home_driver_mine_list_item_click", parameters);
                }

            });

            // Passing true hides the divider with GONE; false always makes it visible again, which
            // undoes an earlier hide on a reused row.
            if (isHideDivider) {
                dividerView.setVisibility(GONE);
            } else {
                dividerView.setVisibility(VISIBLE);
            }
        }
    }
}
