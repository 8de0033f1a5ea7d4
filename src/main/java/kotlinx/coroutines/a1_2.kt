/*
 * Adapts a handler lambda to h_2: a and invoke both pass the cause straight to the lambda, and
 * toString shows the lambda's class and identity hash.
 */
package kotlinx.coroutines

class a1_2(handler: (Throwable?) -> Unit) : h_2() {
    @JvmField
    val a: (Throwable?) -> Unit = handler

    override fun a(cause: Throwable?) {
        this.a.invoke(cause)
    }

    override fun invoke(cause: Throwable?) {
        a(cause)
    }

    override fun toString(): String =
        "InvokeOnCancel[${this.a::class.java.simpleName}@${b0_2.j(this)}]"
}
