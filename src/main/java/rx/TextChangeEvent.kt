package rx

/** The text of an edit field after a change. */
class TextChangeEvent(val text: CharSequence)
