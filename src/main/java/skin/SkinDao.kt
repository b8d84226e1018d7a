/*
 * Room DAO over the FavoriteEntity table. Rows are looked up by uid, the script id, while the
 * primary key is id. Reads come as an observed Flow, observed LiveData, or a one-shot suspend
 * query, and the writes are suspend functions.
 */
package skin

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import app.favorite.FavoriteEntity
import kotlinx.coroutines.flow.Flow

/**
 * The favourite skins, keyed by the script id (uid).
 */
@Dao
interface SkinDao {
    /**
     * Newest first, assuming id grows with each insert. The Flow re-emits whenever the table
     * changes.
     */
    @Query("SELECT * FROM FavoriteEntity ORDER BY id DESC")
    fun getFavorites(): Flow<List<FavoriteEntity>>

    /**
     * Emits null while no row has this uid, and updates when one is added or removed.
     */
    @Query("SELECT * FROM FavoriteEntity WHERE uid = :uid LIMIT 1")
    fun getFavorite(uid: Int): LiveData<FavoriteEntity?>

    /**
     * One-shot version of the query above, for code that decides on the current row, such as a
     * toggle.
     */
    @Query("SELECT * FROM FavoriteEntity WHERE uid = :uid LIMIT 1")
    suspend fun findFavorite(uid: Int): FavoriteEntity?

    @Insert
    suspend fun insert(favorite: FavoriteEntity)

    /**
     * Room deletes by primary key, so the entity passed in must carry the row's id.
     */
    @Delete
    suspend fun delete(favorite: FavoriteEntity)
}
