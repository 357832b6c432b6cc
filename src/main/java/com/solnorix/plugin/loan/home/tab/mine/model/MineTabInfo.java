/*
 * Groups a UserInfo with a list of EntranceItem entries, both public and also read through
 * getters.
 */
package com.solnorix.plugin.loan.home.tab.mine.model;

import java.util.List;

public class MineTabInfo {
    public UserInfo userInformation;
    public List<EntranceItem> extendVoList;

    public UserInfo getUserInformation() {
        return userInformation;
    }

    public List<EntranceItem> getExtendVoList() {
        return extendVoList;
    }
}
