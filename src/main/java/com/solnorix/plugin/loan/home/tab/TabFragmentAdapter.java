package com.solnorix.plugin.loan.home.tab;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.view.viewpager.IndicatorViewPagerBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab pages and their indicator items (the tab's title).
 */
public class TabFragmentAdapter extends IndicatorViewPagerBinder.IndicatorPagerAdapter {

    private final List<BaseTabFragment> mFragments = new ArrayList<>();

    public TabFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void setFragments(List<BaseTabFragment> fragments) {
        mFragments.clear();
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        TextView textView;
        if (convertView == null) {
            convertView = textView = new TextView(container.getContext());
            textView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(ContextCompat.getColor(container.getContext(), R.color.AC7));
        } else {
            textView = (TextView) convertView;
        }
        Tab tab = mFragments.get(position).getTab();
        textView.setText(tab == null ? null : tab.title);
        return convertView;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }
}
