/*
 * Shows a looping image carousel. A ViewPager reports an almost unlimited page count, and each
 * page position is folded modulo the item count onto the real item index. A row of radio-button
 * dots tracks the selected item. The view also posts itself as a Runnable that moves to the next
 * page after each interval. setSourceProvider must be called to fill the banner: it sets the item
 * count, rebuilds the dots, picks the starting page and decides whether auto-play runs. The
 * auto-scroll loop works through the page listener: the pager settling to idle re-posts the next
 * tick, and a drag cancels it.
 */
package com.solnorix.plugin.loan.view.ad;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.solnorix.plugin.loan.R;
import com.solnorix.plugin.loan.utils.DataFormatter;
import com.solnorix.plugin.loan.utils.ImageLoaderHelper;
import com.solnorix.plugin.loan.utils.ViewInflater;
import com.solnorix.plugin.loan.view.viewpager.ScrollViewPager;

import java.util.concurrent.TimeUnit;

/**
 * Implements Runnable so that the view itself can be posted as the delayed auto-scroll tick.
 */
public class BannerView extends FrameLayout implements Runnable {
    private ScrollViewPager viewPager;  //ViewPager
    private RadioGroup indicatorGroup;  //指示器

    private float aspectRatio;  //图片比例

    private boolean indicatorVisible;
    private int indicatorBackgroundColor;
    private int indicatorWidth; //指示点宽
    private int indicatorHeight;//指示点高
    private int indicatorMargin;//指示点间距
    private Drawable indicatorDrawable; //指示点图片

    private boolean autoPlayEnabled;    //是否自动滚动

    private ItemList sourceProvider;    //内容数据提供器

    /**
     * Holds the raw pager position, not the real index; onPageSelected updates it and run reads
     * it.
     */
    private int currentPosition;//当前轮播的位置

    private OnBannerClickListener clickListener;

    /**
     * True only when there is more than one item and autoPlayEnabled is set; the page listener and
     * resume check it before restarting the timer.
     */
    private boolean autoPlaying;//轮播中
    private int itemCount;      //广告个数

    private long intervalMillis;    //轮播间隔
    /**
     * Checked in run, so a tick that fires after stopAutoScroll does nothing.
     */
    private boolean paused = false;

    public BannerView(Context context) {
        super(context);
        init(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        readAttributes(context, attrs);
        setView(context);
        // In the layout editor no provider is set, so five preview dots are shown.
        if (isInEditMode()) {
            this.itemCount = 5;
            rebuildIndicators();
            indicatorGroup.setVisibility(View.VISIBLE);
        }
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Defaults used when the view is built from code; the attribute values below override
        // them.
        aspectRatio = 2f;
        indicatorBackgroundColor = ContextCompat.getColor(context, R.color.def_bannder_view_indicator_background_color);
        indicatorWidth = DataFormatter.dpToPx(context, 5);
        indicatorHeight = DataFormatter.dpToPx(context, 5);
        indicatorMargin = DataFormatter.dpToPx(context, 10);
        autoPlayEnabled = true;
        indicatorVisible = true;
        int duration = 5;

        if (null != attrs) {
            // Reads values by index from the BannerView styleable, falling back to the defaults
            // set above.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BannerView);
            aspectRatio = ta.getFloat(6, 2f);
            indicatorBackgroundColor =
                    ta.getColor(0, indicatorBackgroundColor);
            indicatorWidth = ta.getDimensionPixelOffset(4, indicatorWidth);
            indicatorHeight = ta.getDimensionPixelOffset(3, indicatorHeight);
            indicatorMargin = ta.getDimensionPixelOffset(5, indicatorMargin);
            indicatorVisible = ta.getBoolean(2, indicatorVisible);
            autoPlayEnabled = ta.getBoolean(8, autoPlayEnabled);
            indicatorDrawable = ta.getDrawable(1);
            duration = ta.getInt(7, 5);
            ta.recycle();
        }
        // The duration is in seconds; the default of 5 becomes 5000 ms between pages.
        intervalMillis = TimeUnit.SECONDS.toMillis(duration);
    }

    /**
     * 初始化view
     */
    private void setView(Context context) {
        LayoutInflater.from(context)
                .inflate(R.layout.view_banner, this, true);
        viewPager = findViewById(R.id.vp_banner);
        indicatorGroup = findViewById(R.id.rg_banner);

        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                // The RadioButton ids equal real indices (set in rebuildIndicators), so checking
                // the folded position selects the matching dot.
                if (indicatorGroup.getVisibility() == VISIBLE) {
                    indicatorGroup.check(toRealPosition(position));
                }
            }

            @Override
            public void onPageScrolled(int position, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only reacts while auto-play is active, so manual swiping never starts a timer
                // when auto-play is off.
                if (autoPlaying) {
                    if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                        stopAutoScroll();
                    } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                        //拖拽结束启动自滚, viewpager的item切换发生在非IDLE的状态上, 在IDLE时, 已经切换完成
                        startAutoScroll();
                    }
                }
            }
        });
        indicatorGroup.setBackgroundColor(indicatorBackgroundColor);
        // Asks the helper to set the pager's page-switch duration, passing 1000.
        ViewInflater.setScrollDuration(getContext(), viewPager, 1000);
    }

    public void addPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    //转换viewpager当前位置非真实位置
    private int toRealPosition(int position) {
        // Folds a raw page onto an item index; with 3 items, page 7 maps to 1. It returns -1 when
        // there are no items, and the adapter uses that to skip content.
        return (itemCount <= 0 ? -1 : position % itemCount);
    }

    //重绘指示器
    private void rebuildIndicators() {
        indicatorGroup.removeAllViews();

        // Each dot gets a fresh copy from the constant state, so the dots do not share one
        // Drawable instance and its state.
        Drawable.ConstantState defaultConstantState = indicatorDrawable == null ? null : indicatorDrawable.getConstantState();

        for (int i = 0; i < itemCount; i++) {
            RadioButton rbIndicator = new RadioButton(getContext());
            // The id is the real index, which lets indicatorGroup.check(index) select the dot.
            rbIndicator.setId(i);
            RadioGroup.LayoutParams indicatorParams = new RadioGroup.LayoutParams(indicatorWidth, indicatorHeight);
            // Only the dots after the first get the gap, so the spacing appears between dots and
            // not before the first one.
            if (i > 0) {
                indicatorParams.leftMargin = indicatorMargin;
            } else {
                indicatorParams.leftMargin = 0;
            }
            rbIndicator.setLayoutParams(indicatorParams);
            if (defaultConstantState == null) {
                rbIndicator.setBackgroundResource(R.drawable.banner_default_indicator_style);
            } else {
                rbIndicator.setBackground(defaultConstantState.newDrawable());
            }
            // Removes the radio circle so that only the background drawable shows the selected
            // state.
            rbIndicator.setButtonDrawable(null);
            indicatorGroup.addView(rbIndicator);
        }
    }

    //停止自滚
    private void stopAutoScroll() {
        paused = true;
        removeCallbacks(this);
    }

    //开始自滚
    private void startAutoScroll() {
        paused = false;
        // Clears any pending tick first, so at most one tick is queued at a time.
        removeCallbacks(this);
        postDelayed(this, intervalMillis);
    }

    public void setSourceProvider(ItemList provider) {
        // Halts auto-scroll before swapping data so that an old tick cannot advance over the new
        // item count.
        stopAutoScroll();
        this.sourceProvider = provider;
        this.itemCount = sourceProvider.getCount();
        // With zero or one item, swiping is disabled, the dots are hidden and auto-play is off.
        boolean canScroll = itemCount > 1;
        if (canScroll) {
            if (indicatorVisible) {
                rebuildIndicators();
                indicatorGroup.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the dot bar's layout space; GONE in the single-item branch
                // removes it.
                indicatorGroup.setVisibility(INVISIBLE);
            }
            autoPlaying = autoPlayEnabled;
        } else {
            autoPlaying = false;
            indicatorGroup.setVisibility(GONE);
        }
        //假设itemCount = 3  Integer.MAX_VALUE % 3 = 1
        // 1073741823 - (1073741823 % 3) 为3的整数倍
        int currentItem = canScroll ? (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % itemCount) : 0;
        // The start page computed above sits near the middle of the range on a multiple of
        // itemCount, so it shows index 0 with room to swipe both ways. For 4 items, 1073741823 % 4
        // is 3, which gives page 1073741820.
        viewPager.setScrollEnable(canScroll);
        viewPager.setCurrentItem(currentItem);
        // After setCurrentItem, the timer starts only if auto-play was enabled above.
        if (autoPlaying) {
            startAutoScroll();
        }

    }

    public void setOnBannerClickListener(OnBannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public int getCurrentIndex() {
        // Reports the real item index of the page now shown.
        return toRealPosition(viewPager.getCurrentItem());
    }

    /**
     * 暂停
     */
    public void pause() {
        // Cancels the pending tick; auto-play stays enabled so that resume can restart it.
        stopAutoScroll();
    }

    /**
     * 继续播放
     */
    public void resume() {
        // Restarts only when auto-play applies, so calling resume never animates a single-item
        // banner.
        if (autoPlaying) {
            startAutoScroll();
        }
    }

    /**
     * 设置长宽比
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The helper derives new width and height specs from aspectRatio (default 2), and the
        // frame then measures with those.
        int size[] = ViewInflater.measureAspectRatio(aspectRatio, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(size[0], size[1]);
    }

    @Override
    public void run() {
        // Moves one page forward with animation. When the scroll settles to idle, the page
        // listener posts the next tick, which keeps the loop going.
        if (!paused) {
            viewPager.setCurrentItem(currentPosition + 1, true);
        }
    }

    /**
     * 广告点击事件
     *
     */
    public interface OnBannerClickListener {
        //当前广告位置
        void onBannerClick(int position, String description);
    }

    /**
     * viewpager的适配器, 以Integer.MAX_VALUE个页面达到"无限"轮播
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A huge count lets swiping continue in either direction. Positions are folded back to
            // real items with toRealPosition.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are built afresh in instantiateItem, so a destroyed page is simply removed
            // from the container.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // FIT_XY stretches the image to fill the page, whose size the aspect-ratio measurement
            // sets.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final int realPosition = toRealPosition(position);
            // With no items, the page stays a blank ImageView with no image and no click handler.
            if (realPosition != -1) {
                //设置图片
                if (sourceProvider != null) {
                    // The provider's label for the item is the value handed to the image loader.
                    ImageLoaderHelper.loadImage(sourceProvider.getLabel(realPosition), imageView);
                }
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so a listener set after the page was
                        // built still receives the click.
                        if (clickListener != null) {
                            int index = toRealPosition(position);
                            clickListener.onBannerClick(toRealPosition(index), sourceProvider.getDescription(index));
                        }
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }
    }
}
