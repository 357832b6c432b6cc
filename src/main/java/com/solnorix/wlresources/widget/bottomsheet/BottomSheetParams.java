package com.solnorix.wlresources.widget.bottomsheet;

import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything a BottomSheet was told before its view exists; read by the sheet and its adapters.
 */
class BottomSheetParams<T> {

    /**
     * Told by the multi-level adapter when a click starts loading the next level.
     */
    interface LoadingCallback {
        void onLoadStart(boolean forceExit);

        void onLoadComplete();
    }

    // 1 items, 2 single choice, 3 multi choice, 4 multi level, 5 custom adapter, 6 custom view
    int sheetType;
    // bits: 1 title, 2 top right button, 4 top left button, 8 bottom button
    int flags;

    List<T> items;
    final List<T> results = new ArrayList<>();
    int checkedItem = -1;
    boolean[] checkedItems;

    BottomSheetListeners.OnItemClickListener itemClickListener;
    BottomSheetListeners.OnSingleChoiceListener singleChoiceListener;
    BottomSheetListeners.OnMultiChoiceListener multiChoiceListener;
    BottomSheetListeners.OnMultiLevelListener multiLevelListener;
    LoadingCallback loadingCallback;

    CharSequence title;
    int titleResId;
    CharSequence topRightText;
    int topRightTextResId;
    BottomSheetListeners.OnButtonClickListener topRightListener;
    CharSequence topLeftText;
    int topLeftTextResId;
    BottomSheetListeners.OnButtonClickListener topLeftListener;
    CharSequence bottomText;
    int bottomTextResId;
    BottomSheetListeners.OnButtonClickListener bottomListener;

    View customView;
    int layoutResId;
    RecyclerView.Adapter adapter;

    DialogInterface.OnShowListener onShowListener;
    DialogInterface.OnDismissListener onDismissListener;
    DialogInterface.OnCancelListener onCancelListener;
    DialogInterface.OnKeyListener onKeyListener;

    int columns = 1;
    int maxHeight;
    boolean horizontalDivider;
    boolean verticalDivider;
    boolean cancelable = true;
    boolean canceledOnTouchOutside = true;
}
