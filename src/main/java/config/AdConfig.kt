package config

import com.google.gson.annotations.SerializedName

/**
 * One ad placement of the remote ad config. Ids are "" when a network is not used.
 */
data class AdConfig(
    @SerializedName("name") val name: String? = "",
    @SerializedName("enabled") val enabled: Boolean? = false,
    @SerializedName("count") val count: Int? = 0,
    @SerializedName("admob_id") val admobId: String? = "",
    @SerializedName("applovin_id") val applovinId: String? = "",
    @SerializedName("pangle_id") val pangleId: String? = "",
    @SerializedName("startapp_id") val startAppId: String? = "",
    @SerializedName("multiple_ads") val multipleAds: Boolean? = false
)
