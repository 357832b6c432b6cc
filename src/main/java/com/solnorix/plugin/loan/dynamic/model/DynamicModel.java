package com.solnorix.plugin.loan.dynamic.model;

import com.solnorix.host.client.utils.GsonUtils;
import com.solnorix.plugin.loan.dynamic.DynamicType;

/**
 * One control of a form the backend describes: its kind (controlType, a DynamicType name), the
 * field it fills (controlField), its label, hint, default and values. imageId, selectUrl, cdrTip
 * and mode are the page's own state for an image control.
 */
public class DynamicModel {
    public String controlType;
    public String controlName;
    public String controlField;
    public String controlValue;
    public String placeHolder;
    public String defValue;

    public String imageId;
    public String selectUrl;
    public String cdrTip;
    public int mode;

    public DynamicType getType() {
        for (DynamicType type : DynamicType.values()) {
            if (type.name().equalsIgnoreCase(controlType)) {
                return type;
            }
        }
        return null;
    }

    /**
     * controlValue read as a ControlInfo; null when it holds none.
     */
    public ControlInfo getControlInfo() {
        try {
            return GsonUtils.fromJson(controlValue, ControlInfo.class);
        } catch (Exception e) {
            return null;
        }
    }
}
