/*
 * Describes one content item as read from JSON by Gson, with each JSON key mapped through
 * SerializedName.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin gives the class a no-argument constructor, and Gson
 * keeps these defaults for keys missing from the JSON; an explicit JSON null still yields null.
 */
data class ContentResponse(
    @SerializedName("id_category") val id_category: Int? = 0,
    @SerializedName("id_script") val id_script: Int? = 0,
    @SerializedName("name") val name: String? = "",
    @SerializedName("image_url") val image_url: String? = "",
    @SerializedName("file_url") val file_url: String? = "",
    @SerializedName("youtube_url") val youtube_url: String? = "",
    @SerializedName("release") val release: String? = "",
    @SerializedName("size") val size: String? = "",
    @SerializedName("is_hide") val is_hide: Boolean? = false,
    @SerializedName("download_count") val download_count: Int? =0
)
