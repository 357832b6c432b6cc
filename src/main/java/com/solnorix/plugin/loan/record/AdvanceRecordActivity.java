/*
 * Shows the loan-record screen as a tab strip over a swipeable pager, with one tab per title in
 * the array_iou_order string array and one AdvanceRecordFragment page per tab. initUi styles the
 * indicator, joins it to the pager through IndicatorViewPagerBinder with the inner adapter, opens
 * on the first tab and reports each tab tap to PageTracker under this page's alias. The adapter
 * supplies both halves: getView builds the tab labels and getItem builds the page fragments. The
 * paired AppMethodBeat i/o calls mark method entry and exit for tracing, and they stay balanced on
 * every return path.
 */
package com.solnorix.plugin.loan.record;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.base.BaseActivity;
import com.solnorix.plugin.loan.record.type.AdvanceRecordType;
import com.solnorix.plugin.loan.tracking.PageTracker;
import com.solnorix.plugin.loan.view.viewpager.ColorScrollBar;
import com.solnorix.plugin.loan.view.viewpager.ColorTransitionListener;
import com.solnorix.plugin.loan.view.viewpager.FixedIndicatorView;
import com.solnorix.plugin.loan.view.viewpager.IndicatorViewPagerBinder;
import com.solnorix.plugin.loan.view.viewpager.ScrollViewPager;

/**
 * 借款记录
 */
public class AdvanceRecordActivity extends BaseActivity {

    @BindView(R.id.indicator_view)
    FixedIndicatorView mIndicatorView;

    @BindView(R.id.view_pager)
    ScrollViewPager mViewPager;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_advance_record;
    }

    @Override
    protected void initUi(Bundle savedInstanceState, Intent intent) {
        AppMethodBeat.i(4662);
        AppMethodBeat.i(671213);
        // The scroll bar under the selected tab uses color AC1, with a thickness equal to the dp2
        // dimension in pixels.
        ColorScrollBar colorScrollBar = new ColorScrollBar(AdvanceRecordActivity.this,
                getResources().getColor(R.color.AC1), getResources().getDimensionPixelSize(R.dimen.dp2));
        mIndicatorView.setScrollBar(colorScrollBar);
        // The 16/16 sizes and the AC7 color repeat what getView sets on new labels, and AC1
        // repeats the scroll bar color.
        mIndicatorView.setOnTransitionListener(
                new ColorTransitionListener(16, 16, getResources().getColor(R.color.AC1),
                        getResources().getColor(R.color.AC7)));
        // A limit of 3 is at least the number of distinct pages getItem builds, which are
        // positions 0, 1 and 2.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setScrollEnable(true);
        IndicatorViewPagerBinder binder = new IndicatorViewPagerBinder(mIndicatorView, mViewPager);
        binder.setAdapter(new IouOrderTabAdapter());
        // Starts on position 0, which getItem maps to the ALL record list.
        binder.setCurrentItem(0, false);
        binder.setOnTabSelectedListener(new IndicatorViewPagerBinder.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int tabType, int type) {
                AppMethodBeat.i(2744);
                AppMethodBeat.i(668466);
                String alias;
                // Values 0, 1 and 2 pick the three order click aliases. Any other value falls to
                // an empty alias, which is still passed to PageTracker.
                switch (type) {
                    case 0:
                        alias = "wallet_ious_order_all_click";
                        break;
                    case 1:
                        alias = "wallet_ious_order_pending_click";
                        break;
                    case 2:
                        alias = "wallet_ious_order_already_click";
                        break;
                    default:
                        alias = "";
                        break;
                }
                PageTracker.trackTapSimple(getPageAlias(), alias);
                AppMethodBeat.o(668466);
                AppMethodBeat.o(2744);
            }
        });
        AppMethodBeat.o(671213);
        AppMethodBeat.o(4662);
    }

    class IouOrderTabAdapter extends IndicatorViewPagerBinder.IndicatorPagerAdapter {
        /**
         * The tab titles are loaded once in the constructor, and their length sets the tab count.
         */
        private final String[] titles;

        public IouOrderTabAdapter() {
            super(getSupportFragmentManager());
            AppMethodBeat.i(1582);
            AppMethodBeat.i(665100);
            titles = getResources().getStringArray(R.array.array_iou_order);
            AppMethodBeat.o(665100);
            AppMethodBeat.o(1582);
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {
            AppMethodBeat.i(1583);
            AppMethodBeat.i(665102);
            TextView textView;
            // A recycled label already has its layout, gravity, 16 sp size and AC7 color, so only
            // a new TextView is styled. The title is set on both paths because a reused view may
            // still hold another position's text.
            if (convertView == null) {
                convertView = textView = new TextView(getContext());
                textView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                textView.setTextColor(getResources().getColor(R.color.AC7));
            } else {
                textView = (TextView) convertView;
            }
            textView.setText(titles[position]);
            AppMethodBeat.o(665102);
            AppMethodBeat.o(1583);
            return convertView;
        }

        @Override
        public Fragment getItem(int position) {
            AppMethodBeat.i(1584);
            AppMethodBeat.i(665103);
            // Position 1 gives the WAIT_REPAY list and position 2 gives the PAID_OFF list.
            // Position 0 and any other position fall through to ALL, so a title array with more
            // than three entries would repeat the ALL page.
            if (position == 1) {
                Fragment fragment = AdvanceRecordFragment.newInstance(AdvanceRecordType.WAIT_REPAY);
                AppMethodBeat.o(665103);
                AppMethodBeat.o(1584);
                return fragment;
            } else if (position == 2) {
                Fragment fragment = AdvanceRecordFragment.newInstance(AdvanceRecordType.PAID_OFF);
                AppMethodBeat.o(665103);
                AppMethodBeat.o(1584);
                return fragment;
            }
            Fragment fragment = AdvanceRecordFragment.newInstance(AdvanceRecordType.ALL);
            AppMethodBeat.o(665103);
            AppMethodBeat.o(1584);
            return fragment;
        }
    }

    @Override
    public String getPageAlias() {
        // This alias is passed as the first argument of every tab tap tracked in initUi.
        return "wallet_ious_order_list";
    }
}
