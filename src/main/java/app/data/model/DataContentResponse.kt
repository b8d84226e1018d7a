/*
 * Wraps the JSON object whose data key holds one page of content.
 */
package app.data.model

import com.google.gson.annotations.SerializedName

data class DataContentResponse(
    @SerializedName("data") val data: PagingResponse
)
