/*
 * Describes one alert button by its name, target URL and colour string, all nullable.
 */
package com.solnorix.plugin.loan.pagetransfer

data class Button(
    val name: String?,
    val url: String?,
    val color: String?
)
