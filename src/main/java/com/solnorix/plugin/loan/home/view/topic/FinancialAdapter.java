/*
 * Adapts a list of FinancialTopicItem to list rows, choosing one of four card layouts for each
 * row. getItemViewType turns each item's imgShowType into a holder kind. getView then either
 * builds that holder, binds the item and stores the holder in the view's tag, or reads the holder
 * back from a recycled view's tag and rebinds it. The list is kept as passed and may be null,
 * which counts as zero rows.
 */
package com.solnorix.plugin.loan.home.view.topic;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.solnorix.plugin.loan.home.driver.bean.FinancialTopicItem;
import com.solnorix.plugin.loan.home.view.topic.card.OnePicCardHolder;
import com.solnorix.plugin.loan.home.view.topic.card.PlaceholderHolder;
import com.solnorix.plugin.loan.home.view.topic.card.ThreePicCardHolder;
import com.solnorix.plugin.loan.home.view.topic.card.TwoPicCardHolder;
import com.solnorix.utils.collect.CollectionUtils;

import java.util.List;

public class FinancialAdapter extends BaseAdapter {

    private final List<FinancialTopicItem> items;
    private final Context context;

    public FinancialAdapter(Context context, List<FinancialTopicItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks for a view.
        return items == null ? 0 : items.size();
    }

    public FinancialTopicItem getTopicItem(int position) {
        // Returns null only when the list itself is null; a position out of range still throws
        // from the list.
        return items == null ? null : items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getTopicItem(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the item's own id field, not its position.
        return items.get(position).id;
    }

    @Override
    public int getViewTypeCount() {
        // Types 0 to 2 are the one-, two- and three-picture cards and 3 is the placeholder,
        // matching every value getItemViewType can return.
        return 4;
    }

    /**
     * The type is the item's imgShowType, or 3 for the placeholder when it is outside 0 to 2.
     * getView relies on it to know which holder class a recycled view carries in its tag.
     */
    @Override
    public int getItemViewType(int position) {
        int imgShowType = getTopicItem(position).imgShowType;
        return imgShowType >= 0 && imgShowType <= 2 ? imgShowType : 3;
    }

    @Override
    public boolean isEmpty() {
        return CollectionUtils.isEmpty(items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // For example, imgShowType 1 gives type 1 and a TwoPicCardHolder, while imgShowType 7 or
        // -1 gives type 3 and a PlaceholderHolder.
        int itemViewType = getItemViewType(position);
        // With no view to reuse, the holder inflates a new card, binds it now and is kept in the
        // tag for later reuse.
        if (convertView == null) {
            switch (itemViewType) {
                case 0://0:一行1张
                    OnePicCardHolder onePicCardHolder = new OnePicCardHolder(context);
                    onePicCardHolder.bind(getTopicItem(position));
                    view = onePicCardHolder.getView();
                    view.setTag(onePicCardHolder);
                    break;
                case 1://1:一行2张
                    TwoPicCardHolder twoPicCardHolder = new TwoPicCardHolder(context);
                    twoPicCardHolder.bind(getTopicItem(position));
                    view = twoPicCardHolder.getView();
                    view.setTag(twoPicCardHolder);
                    break;
                case 2://2:一行3张
                    ThreePicCardHolder threePicCardHolder = new ThreePicCardHolder(context);
                    threePicCardHolder.bind(getTopicItem(position));
                    view = threePicCardHolder.getView();
                    view.setTag(threePicCardHolder);
                    break;
                // Type 3 rows get an empty placeholder card and are never bound to their item.
                default:
                    PlaceholderHolder placeholderHolder = new PlaceholderHolder(context);
                    view = placeholderHolder.getView();
                    view.setTag(placeholderHolder);
                    break;
            }

        } else {
            // The list hands back only views made for the same view type, so the tag holds the
            // holder class that matches itemViewType and the cast succeeds. Rebinding replaces the
            // text, the images and the click target with those of the new position.
            switch (itemViewType) {
                case 0://0:一行1张
                    view = convertView;
                    OnePicCardHolder onePicCardHolder = (OnePicCardHolder) view.getTag();
                    onePicCardHolder.bind(getTopicItem(position));
                    break;
                case 1://1:一行2张
                    view = convertView;
                    TwoPicCardHolder twoPicCardHolder = (TwoPicCardHolder) view.getTag();
                    twoPicCardHolder.bind(getTopicItem(position));
                    break;
                case 2://2:一行3张
                    view = convertView;
                    ThreePicCardHolder threePicCardHolder = (ThreePicCardHolder) view.getTag();
                    threePicCardHolder.bind(getTopicItem(position));
                    break;
                // The placeholder has nothing to rebind, so the recycled view is returned
                // unchanged.
                default:
                    view = convertView;
                    PlaceholderHolder placeholderHolder = (PlaceholderHolder) view.getTag();
                    break;
            }
        }

        return view;
    }

}
