package history

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A history row; the database declares the table, nothing reads or writes it yet. */
@Entity
data class History(@PrimaryKey(autoGenerate = true) var id: Int? = 0, var name: String? = "")

@Dao
interface HistoryDao
