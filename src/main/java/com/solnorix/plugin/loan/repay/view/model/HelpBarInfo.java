/*
 * Plain holder of the help bar's icon URL, title and raw action fields. getActionType maps the
 * action string through ActionType.parse.
 */
package com.solnorix.plugin.loan.repay.view.model;

import com.solnorix.plugin.loan.type.ActionType;

public class HelpBarInfo {
    public String titleIconUrl;
    public String actionTitle;
    public String actionType;
    public String actionContent;

    public ActionType getActionType() {
        return ActionType.parse(actionType);
    }
}
