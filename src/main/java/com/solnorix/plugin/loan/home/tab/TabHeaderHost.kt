package com.solnorix.plugin.loan.home.tab

/**
 * Implemented by the host that can show the tab header.
 */

interface TabHeaderHost {
    /**
     * Called from a tab's onResume, so the header reappears whenever that tab is shown.
     */
    fun showHeader()
}
