/*
 * Gson-mapped store ids and URLs for two uploaded images. The drivingLicense* properties read the
 * JSON keys vehicleLicenseStoreId and vehicleLicenseUrl.
 */
package com.solnorix.plugin.loan.apply.auth.model

import com.google.gson.annotations.SerializedName

data class DriverLicenseModel(
    @SerializedName("driverLicenseStoreId")
    val driverLicenseStroeId: String? = null,
    @SerializedName("driverLicenseUrl")
    val driverLicenseUrl: String? = null,
    @SerializedName("vehicleLicenseStoreId")
    val drivingLicenseStroeId: String? = null,
    @SerializedName("vehicleLicenseUrl")
    val drivingLicenseUrl: String? = null
)
