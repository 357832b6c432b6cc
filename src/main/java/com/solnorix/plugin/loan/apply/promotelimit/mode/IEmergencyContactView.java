package com.solnorix.plugin.loan.apply.promotelimit.mode;

import com.solnorix.plugin.loan.base.inter.ActivityHost;

public interface IEmergencyContactView extends ActivityHost {
    void doPickContact();

    void goSettingPermission();

    void toGetPromoteLimitActivity();
}
