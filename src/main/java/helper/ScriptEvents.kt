/*
 * Callbacks a host implements to react when a category or script is chosen.
 */
package helper

import entity.ScriptCategory
import entity.ScriptInfo

interface ScriptEvents {
    fun openScriptDetail(scriptInfo: ScriptInfo)
    fun onItemEvent(category: ScriptCategory)
}
