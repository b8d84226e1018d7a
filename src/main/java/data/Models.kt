package data

import com.google.gson.annotations.SerializedName

/**
 * A remote setting, such as {"name": "tutorial", "enabled": true}.
 */
data class AppStatus(val name: String? = "", val enabled: Boolean? = false)

data class AppData(val id: Int? = 0, val name: String? = "", val status: Boolean? = false)

data class Token(@SerializedName("access_token") val accessToken: String? = "")
