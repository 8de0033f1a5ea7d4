package textinput

/** A code typed in full in a code field: [code]. */
class CodeInputEvent(val code: String)
