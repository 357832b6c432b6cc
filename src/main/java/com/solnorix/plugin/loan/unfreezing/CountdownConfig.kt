/*
 * Exposes the one-second step used for the verification countdown.
 */
package com.solnorix.plugin.loan.unfreezing

private const val TICK_INTERVAL = 1000L

val tickInterval: Long
    get() = TICK_INTERVAL
