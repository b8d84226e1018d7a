package app.holder

import android.view.View
import app.tutorial.model.TutorialModel
import app.ui.adapter.EventClickListener
import entity.ScriptCategory
import entity.ScriptInfo
import helper.ScriptEvents

/** Hands a click on a category card or a tutorial to its listener. */
class ItemClickListener private constructor(private val onClick: () -> Unit) : View.OnClickListener {
    constructor(listener: ScriptEvents, data: ScriptCategory) : this({ listener.onItemEvent(data) })

    constructor(listener: EventClickListener, data: TutorialModel) : this({ listener.onEventClick(data) })

    override fun onClick(view: View?) = onClick()
}

/** Opens the clicked script's detail. */
class ScriptClickListener(private val listener: ScriptEvents, private val data: ScriptInfo) : View.OnClickListener {
    override fun onClick(view: View?) = listener.openScriptDetail(data)
}
