package com.solnorix.plugin.loan.apply.auth;

import com.solnorix.plugin.loan.apply.auth.model.DriverLicenseModel;
import com.solnorix.plugin.loan.base.inter.ActivityHost;

/**
 * The driver/vehicle licence upload page as DriverLicensePresenter sees it.
 */
public interface IDriverLicenseView extends ActivityHost {
    int getDRIVER_LICENSE();

    int getDRIVING_LICENSE();

    String getSource();

    String getPlateNumberColor();

    String getToastMessage();

    boolean hasOcrError();

    void bindOcrState(int type, String message);

    void submitSuccess(String route);

    String getDriverSid();

    String getDrivingSid();

    void bindViewModel(DriverLicenseModel model);

    void onLoading(int type);

    void dismissLoading(int type);
}
