package methodselection

/** A row of the verification method choice: a method to verify by, or the list's footer. */
sealed class MethodItem {

    /** The method [id] with its [icon], [title] and [subtitle]. */
    class Option(val id: Int, val icon: Int, val title: String, val subtitle: String) : MethodItem()

    class Footer : MethodItem()
}
