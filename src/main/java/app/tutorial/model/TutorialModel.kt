package app.tutorial.model

/**
 * An install tutorial video.
 */
data class TutorialModel(val title: String? = "", val url: String? = "")
