package app.ui.adapter

import buttonevent.ButtonEvent
import itemevent.ItemEvent

/**
 * Empty defaults let implementers override only the overload they handle.
 */
interface EventClickListener {
    fun onEventClick(data: ItemEvent){

    }
    fun onEventClick(data: ButtonEvent){

    }
}
