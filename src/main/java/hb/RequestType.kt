package hb

/** What a ScriptRequest pages through. */
enum class RequestType { CATEGORY, SCRIPT, SCRIPT_ISHIDE, SEARCH_SCRIPT }
