/*
 * Lets DiffUtil compare two lists with equals alone, so item identity and content are the same
 * test.
 */
package diff

import androidx.recyclerview.widget.DiffUtil

/**
 * Compares two item lists by equality.
 */
class DiffCallback(private val oldList: List<Any>, private val newList: List<Any>) : DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size

    override fun getNewListSize() = newList.size

    /**
     * Data classes compare all fields, so an edited item counts as removed and inserted rather
     * than changed.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = oldList[oldItemPosition] == newList[newItemPosition]

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = areItemsTheSame(oldItemPosition, newItemPosition)
}
