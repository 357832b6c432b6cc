/*
 * Gson-mapped record holding a title, a picture URL, rights and nested Bottoms entries.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and rights is List<Any>, so Gson gives its elements generic types.
 */
data class StayInfo (
    @SerializedName("title")
    val title: String?,
    @SerializedName("picUrl")
    val picUrl: String?,
    @SerializedName("rights")
    val rights: List<Any>?,
    @SerializedName("bottoms")
    val bottoms: List<Bottoms>?
)
