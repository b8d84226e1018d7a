/*
 * Carries one script through the list, intent extras and storage as a Parcelable. Its write and
 * read must keep the same field order.
 */
package entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One skin script of a category: the list item, the "SCRIPT" extra and the saved script.
 */
data class ScriptInfo(
    val id: Int? = 0,
    val name: String? = "",
    val imageUrl: String? = "",
    val url: String? = "",
    val downloadCount: Int? = 0
) : Parcelable {
    /**
     * writeValue keeps a null id or downloadCount; writeString accepts null strings.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(id)
        parcel.writeString(name)
        parcel.writeString(imageUrl)
        parcel.writeString(url)
        parcel.writeValue(downloadCount)
    }

    override fun describeContents() = 0

    /**
     * The companion named CREATOR becomes the static field that Android's Parcelable lookup needs.
     */
    companion object CREATOR : Parcelable.Creator<ScriptInfo> {
        /**
         * Reads in write order: id, name, imageUrl, url, downloadCount.
         */
        override fun createFromParcel(parcel: Parcel) = ScriptInfo(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int) = arrayOfNulls<ScriptInfo>(size)
    }
}
