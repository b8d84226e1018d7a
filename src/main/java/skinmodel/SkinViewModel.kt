package skinmodel

import app.favorite.FavoriteEntity
import entity.ScriptInfo
import skin.SkinDao

/**
 * The favourite state of one skin.
 */
class SkinViewModel(private val skinDao: SkinDao) {
    fun getFavorite(id: Int) = skinDao.getFavorite(id)

    /** Adds the skin to the favourites, or removes it when it is there; true when it was added. */
    suspend fun toggleFavorite(script: ScriptInfo): Boolean {
        val favorite = skinDao.findFavorite(script.id ?: 0)
        if (favorite != null) {
            skinDao.delete(favorite)
            return false
        }
        skinDao.insert(FavoriteEntity(name = script.name, imageUrl = script.imageUrl, fileUrl = script.url, uid = script.id))
        return true
    }
}
