package entity

/**
 * One category of the home list.
 */
data class ScriptCategory(
    val id: Int? = 0,
    val name: String? = "",
    val imageUrl: String? = "",
    val downloadCount: Int? = 0
)
