package themes

/** The look of the SDK's screens: dark or light. */
class SuperappUiTheme(val isDark: Boolean)
