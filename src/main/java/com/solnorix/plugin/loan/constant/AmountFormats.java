package com.solnorix.plugin.loan.constant;

import java.text.DecimalFormat;

/**
 * Amount formats of the repayment screens.
 */
public final class AmountFormats {

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static final DecimalFormat amountFormat = new DecimalFormat("0.00");

    private AmountFormats() {
    }
}
