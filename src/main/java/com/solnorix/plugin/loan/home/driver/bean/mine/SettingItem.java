/*
 * Holder of a name and a url that can be offered as a BottomSheet option, using name as the
 * option's title.
 */
package com.solnorix.plugin.loan.home.driver.bean.mine;

import com.solnorix.wlresources.widget.bottomsheet.BottomSheet;

public class SettingItem implements BottomSheet.BottomSheetOption {

    public String name;
    public String url;

    @Override
    public CharSequence getTitle() {
        return name;
    }
}
