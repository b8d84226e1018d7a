/*
 * Both overloads have empty bodies, so an implementer overrides only the one it needs.
 */
package app.ui.adapter

import app.tutorial.model.TutorialModel
import config.EndorseItem

interface EventClickListener {
    fun onEventClick(data: TutorialModel){

    }
    fun onEventClick(data: EndorseItem){

    }
}
