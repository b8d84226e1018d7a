/*
 * Carries one endorsement from the Gson config and across Parcels. writeToParcel and
 * createFromParcel must handle the same six fields in the same order, or values end up in the
 * wrong fields.
 */
package config

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * An endorsement: a promoted link shown in a dialog every threshold-th visit and atop favourites.
 */
data class EndorseItem(
    @SerializedName("id") val id: Int? = 0,
    @SerializedName("name") val name: String? = "",
    @SerializedName("image_url") val imageUrl: String? = "",
    @SerializedName("url") val url: String? = "",
    @SerializedName("threshold") val threshold: Int? = 1,
    @SerializedName("is_active") val isActive: Boolean? = false
) : Parcelable {
    /**
     * The nullable Int and Boolean fields go through writeValue, which also records null; the
     * strings use writeString, which accepts null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(url)
        parcel.writeValue(threshold)
        parcel.writeValue(isActive)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android's
     * Parcelable lookup reads.
     */
    companion object CREATOR : Parcelable.Creator<EndorseItem> {
        /**
         * Reads in write order: id, name, imageUrl, url, threshold, isActive.
         */
        override fun createFromParcel(parcel: Parcel) = EndorseItem(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Boolean::class.java.classLoader) as Boolean?
        )

        override fun newArray(size: Int) = arrayOfNulls<EndorseItem>(size)
    }
}
