package app.alarm.core.model

/**
 * A library the app uses: its name, its author and the address of its page.
 */
data class Credit(val name: String, val author: String, val url: String)
