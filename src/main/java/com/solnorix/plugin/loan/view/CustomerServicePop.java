/*
 * Shows a popup list of customer service entries, one row per entry with an icon, a label and a
 * tap action. The constructor builds the rows right away. Tapping a row opens that entry's
 * forwordUrl through LoanRouter when it has one, and then closes the popup. showBelowAnchor
 * measures the content and places it against the right edge of the screen, just below the anchor
 * view.
 */
package com.solnorix.plugin.loan.view;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.home.model.CustomerServiceInfo;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.LoanRouter;
import com.lorvonix.lib.util.DensityUtil;
import com.solnorix.utils.collect.CollectionUtils;
import com.solnorix.utils.display.ScreenUtil;

import java.util.List;

public class CustomerServicePop extends PopupWindow {

    private final Activity activity;
    /**
     * Stays null when the list is null or empty, because buildContent returns before inflating
     * anything.
     */
    private View contentView = null;

    public CustomerServicePop(Activity activity, List<CustomerServiceInfo> customerService) {
        super(activity);

        this.activity = activity;
        buildContent(activity, customerService);
    }

    private void buildContent(Activity context, List<CustomerServiceInfo> customerService) {
        // For a null or empty list, no content view, size, focus or background is set on the
        // popup.
        if (CollectionUtils.isEmpty(customerService)) return;
        contentView = View.inflate(context, R.layout.pop_customer_service,null);
        LinearLayout llContainer = contentView.findViewById(R.id.ll_container);
        // Each entry gets its own inflated row, added in list order. The click listener captures
        // that row's info object.
        for (int x = 0; x < customerService.size(); x++) {
            CustomerServiceInfo info = customerService.get(x);
            View item = View.inflate(context, R.layout.pop_customer_item, null);
            ImageView iv = item.findViewById(R.id.iv_icon_online);
            ImageLoaderHelper.loadImage(info.icon, iv);
            TextView tvOnlineService = item.findViewById(R.id.tv_online);
            tvOnlineService.setText(info.text);
            LinearLayout llOnlineService = item.findViewById(R.id.ll_online);
            llOnlineService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null or empty forwordUrl means tapping the row only closes the popup.
                    if (!TextUtils.isEmpty(info.forwordUrl)) {
                        LoanRouter.routeUri(context, info.forwordUrl);
                    }
                    dismiss();
                }
            });
            View view = item.findViewById(R.id.view_divier);
            // Hides the divider only on the last row, so dividers appear between entries but not
            // after the final one.
            if (x == customerService.size() - 1) {
                view.setVisibility(View.GONE);
            }
            llContainer.addView(item);
        }
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A focusable popup with a background drawable set is what PopupWindow needs in order to
        // close on the back key and on touches outside it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
    }

    public void showBelowAnchor(View anchor) {
        if (anchor == null) {
            return;
        }

        Point displayMetrics = ScreenUtil.getScreenSize(activity);//获取屏幕大小
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // The screen width and height are passed straight in as measure specs. For normal screen
        // sizes their mode bits are zero, so the content is measured unconstrained, at its natural
        // size.
        contentView.measure(displayMetrics.x, displayMetrics.y);
        // x puts the popup's right edge 8dp in from the screen's right edge, and y puts its top
        // 5dp below the anchor's bottom. For example, with a 1080px screen, 400px of content and
        // density 3: x = 1080 − 400 − 24 = 656. With the anchor at y 200 and 120px tall: y = 200 +
        // 120 + 15 = 335.
        showAtLocation(
                anchor,
                Gravity.NO_GRAVITY,
                (displayMetrics.x - contentView.getMeasuredWidth()) - DensityUtil.dip2px(activity, 8),
                location[1] + anchor.getMeasuredHeight() + DensityUtil.dip2px(activity, 5)
        );
    }
}
