package com.solnorix.plugin.loan.home.driver.bean.mine;

import com.solnorix.wlresources.widget.bottomsheet.BottomSheet2;

public class SettingItem implements BottomSheet2.BottomSheetOption {

    public String name;
    public String url;

    /**
     * The bottom sheet shows name as the option title; a null name gives a null title.
     */
    @Override
    public CharSequence getTitle() {
        return name;
    }
}
