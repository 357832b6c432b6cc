package com.solnorix.plugin.loan.type;

/**
 * What a server-given action opens: a web page, a phone call or a native route.
 */
public enum ActionType {
    URL, PHONE, NATIVE, NONE;

    /**
     * Matches the name ignoring case; null or unknown gives NONE.
     */
    public static ActionType parse(String type) {
        if (type != null) {
            for (ActionType value : values()) {
                if (value.name().equalsIgnoreCase(type)) {
                    return value;
                }
            }
        }
        return NONE;
    }
}
