package app.welsalio.access

data class StatusNavBarConfig(
    /** Параметр определяет цвет статус бара */
    val statusColor: Int?,
    /** Параметр определяет цвет навигационной панели */
    val navColor: Int?,
    val style: String
) {
    // style comes before navColor in the hash and in the string form
    override fun hashCode(): Int {
        // Same three fields as the generated equals, so equal configs hash alike. A null color
        // counts as 0.
        var result = statusColor?.hashCode() ?: 0
        result = result * 31 + style.hashCode()
        result = result * 31 + (navColor?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StatusNavBarConfig(statusColor=$statusColor, style=$style, navColor=$navColor)"
    }
}
