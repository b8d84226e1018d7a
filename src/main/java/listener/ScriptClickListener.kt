package listener

import app.favorite.FavoriteEntity

/** Receives a click on a favourite. */
interface ScriptClickListener {
    fun onEventClick(data: FavoriteEntity)
}
