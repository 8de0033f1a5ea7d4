package dispatch

/** Hands a string on to its sink (DispatchTask kind 0). */
class StringRelay {
    class Holder(val sink: Sink)

    fun interface Sink {
        fun send(value: String)
    }
}
