/*
 * Holds one page of ContentResponse items, plus the total count and the last page number.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class PagingResponse(
    @SerializedName("total") val total: Int?,
    @SerializedName("last_page") val lastPage: Int?,
    @SerializedName("data") val data: List<ContentResponse>,
)
