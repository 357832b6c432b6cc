package com.solnorix.plugin.loan.constant;

import java.text.DecimalFormat;

/**
 * Constants of the plug-in's screens.
 */
public final class PluginConstants {

    /**
     * Amount with two decimals and no grouping, e.g. 1234.5 gives "1234.50": the repay-confirm
     * screen parses the text back into a number.
     */
    public static final DecimalFormat MONEY_FORMAT = new DecimalFormat("0.00");

    private PluginConstants() {
    }
}
