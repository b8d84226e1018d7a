/*
 * Room database at schema version 1 with FavoriteEntity and History tables; Room generates the
 * subclass that supplies both DAO properties.
 */
package id.mecha.mlskinstool.data.local.room

import androidx.room.Database
import androidx.room.RoomDatabase

import app.favorite.FavoriteEntity
import history.History
import history.HistoryDao
import skin.SkinDao

@Database(
  entities = [FavoriteEntity::class, History::class],
  version = 1
)
abstract class AppDatabase : RoomDatabase() {
  abstract val skinDao: SkinDao
  abstract val historyDao: HistoryDao
}
