package com.solnorix.plugin.loan.repay.repayment.views

/**
 * Timeline dot of FackView: solid or outlined, with or without the dashed line below it.
 */
enum class Style {
    STYLE_SOLID_AND_LINE, STYLE_SOLID, STYLE_STROKE_AND_LINE, STYLE_STROKE
}
