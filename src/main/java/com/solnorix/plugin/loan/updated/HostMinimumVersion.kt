/*
 * Pairs two version strings into one value compared by both fields.
 */
package com.solnorix.plugin.loan.updated

data class HostMinimumVersion(val hcbVersion: String, val ymmVersion: String)
