/*
 * A RecyclerView laid out as a paged grid. The constructor builds a StaggeredGridLayoutManager
 * from the row and column attributes. When both are set, setAdapter reorders the adapter's data in
 * place so that items read row by row within each page of the horizontal grid.
 */
package com.solnorix.plugin.loan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.solnorix.plugin.loan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义分页的GridView
 *
 */
@SuppressWarnings("WeakerAccess")
public class PageGridView extends RecyclerView {

    /**
     * 自定义adapter
     *
     */
    public static abstract class PagingAdapter<VH extends ViewHolder> extends Adapter<VH> {
        /**
         * Must return the adapter's own backing list, because setAdapter clears and refills it in
         * place.
         */
        public abstract List getData();
    }

    private int mRows = 0;// 行数

    private int mColumns = 0;// 列数

    private int mPageSize = 0;// 页数

    private int mOnePageSize = 0; // 一页item数量

    /**
     * Set only when rows and columns are both positive, the one case that requires a
     * PagingAdapter.
     */
    private boolean mNeedReorder = false;

    public PageGridView(Context context) {
        this(context, null);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageGridView);
        mRows = ta.getInteger(2, 0);// 行数
        mColumns = ta.getInteger(0, 0);// 列数

        if (mRows < 0 || mColumns < 0) {
            throw new RuntimeException("行数或列数不能为负数");
        }

        if (mRows == 0 && mColumns == 0) {
            throw new RuntimeException("行数和列数不能都为0");
        }

        StaggeredGridLayoutManager layoutManager;
        // With rows set, the grid scrolls horizontally with one span per row; with only columns
        // set, it scrolls vertically with one span per column.
        if (mRows > 0) {
            layoutManager = new StaggeredGridLayoutManager(
                    mRows, StaggeredGridLayoutManager.HORIZONTAL);
            if (mColumns > 0) {
                mNeedReorder = true;
            }
        } else {
            layoutManager = new StaggeredGridLayoutManager(
                    mColumns, StaggeredGridLayoutManager.VERTICAL);
        }
        ta.recycle();
        setLayoutManager(layoutManager);
    }

    /**
     * 子类需要继承自{@link PagingAdapter}
     *
     * @param adapter 自定义adapter
     */
    @Override
    public final void setAdapter(Adapter adapter) {
        if(mNeedReorder){
            if (!(adapter instanceof PagingAdapter)) {
                throw new RuntimeException("must use PagingAdapter");
            }
            List objects = ((PagingAdapter) adapter).getData();
            List tmp = new ArrayList();
            // The page count rounds up: for example, 2 rows, 3 columns and 7 items give 6 items
            // per page and 2 pages.
            mOnePageSize = mRows * mColumns;
            mPageSize = objects.size() / mOnePageSize;
            if (objects.size() % mOnePageSize != 0) {
                ++mPageSize;
            }

            for (int l = 0; l < mPageSize; ++l) {
                for (int i = 0; i < mColumns; ++i) {
                    for (int j = 0; j < mRows; ++j) {
                        // Index k walks each page column by column, so the horizontal layout,
                        // which fills the spans down each column, shows items in row order. For
                        // the 2 by 3 case with 7 items the new order is 0, 3, 1, 4, 2, 5, 6, and
                        // indices past the end are skipped.
                        int k = j * mColumns + i + mOnePageSize * l;
                        if (k <= objects.size() - 1) {
                            tmp.add(objects.get(k));
                        }
                    }
                }
            }

            objects.clear();
            objects.addAll(tmp);
        }

        super.setAdapter(adapter);
    }

    /**
     * Stays zero unless setAdapter has run with reordering enabled.
     */
    public int getPageSize() {
        return mPageSize;
    }
}
