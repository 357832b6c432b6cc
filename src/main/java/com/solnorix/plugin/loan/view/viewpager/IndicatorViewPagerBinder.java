package com.solnorix.plugin.loan.view.viewpager;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Keeps a {@link FixedIndicatorView} and a ViewPager of fragments in step: a tab click selects its
 * page, and a page change selects its tab.
 */
public class IndicatorViewPagerBinder {

    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private OnTabSelectedListener onTabSelectedListener;

    public IndicatorViewPagerBinder(FixedIndicatorView indicatorView, final ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new BottomSheetListeners.OnItemSelectListener() {
            @Override
            public void onItemSelected(View selectItemView, int select, int preSelect) {
                viewPager.setCurrentItem(select, false);
                if (onTabSelectedListener != null) {
                    onTabSelectedListener.onTabSelected(preSelect, select);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                IndicatorViewPagerBinder.this.indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorViewPagerBinder.this.indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        viewPager.setAdapter(adapter.getPagerAdapter());
        indicatorView.setAdapter(adapter);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
        indicatorView.setCurrentItem(item);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    public OnTabSelectedListener getOnTabSelectedListener() {
        return onTabSelectedListener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int preItem, int currentItem);
    }

    /**
     * Gives each position a fragment (the page) and a view (its tab).
     */
    public abstract static class IndicatorPagerAdapter {

        private final DataSetObservable observable = new DataSetObservable();
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
                @Override
                public int getCount() {
                    return IndicatorPagerAdapter.this.getCount();
                }

                @Override
                public Fragment getItem(int position) {
                    return IndicatorPagerAdapter.this.getItem(position);
                }
            };
        }

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup container);

        public abstract Fragment getItem(int position);

        public PagerAdapter getPagerAdapter() {
            return pagerAdapter;
        }

        public void notifyDataSetChanged() {
            pagerAdapter.notifyDataSetChanged();
            observable.notifyChanged();
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
