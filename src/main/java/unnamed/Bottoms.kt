/*
 * Gson-mapped entry carrying a nullable text read from the JSON key "text".
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class Bottoms (
    @SerializedName("text")
    val text: String?
)
