package documents

/**
 * A document a user accepts on registering (the rules, the terms): its [title] links to [url].
 */
data class Document(
    val title: String,
    val url: String,
)
