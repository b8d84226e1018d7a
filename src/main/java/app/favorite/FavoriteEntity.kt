package app.favorite

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Because id is autoGenerate, a null id lets Room assign it on insert.
 */
@Entity
data class FavoriteEntity(@PrimaryKey(autoGenerate = true) var id:Int? = null,
     var name:String? = "",
     var imageUrl:String? = "",
     var fileUrl:String? = "",
     var uid:Int? = 0)
