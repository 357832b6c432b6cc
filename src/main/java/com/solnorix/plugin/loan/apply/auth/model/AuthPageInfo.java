package com.solnorix.plugin.loan.apply.auth.model;

import android.text.TextUtils;

import com.solnorix.plugin.loan.agreement.model.AgreementLink;

import java.util.List;

/**
 * Page info of the auth screens (/app/user/query-six-element).
 */
public class AuthPageInfo {
    public String title;
    public String ctitle;
    public String vtitle;
    public String content;
    public String tip;
    public String buttonName;
    public String backTextPicUrl;
    public String backGroundUrl;
    public String buttonBackGroundUrl;
    public String loanType;
    public String contractContent;
    public String contractUrl;
    public List<AgreementLink> contractList;

    /**
     * The head shows the picture instead of the texts when a picture is given.
     */
    public boolean showHeadImg() {
        return !TextUtils.isEmpty(backTextPicUrl);
    }
}
