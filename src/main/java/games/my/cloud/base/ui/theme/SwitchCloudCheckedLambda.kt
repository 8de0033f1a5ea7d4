/*
 * Forwards each Boolean it receives, unchanged, to the stored onCheckedChange callback.
 */
package games.my.cloud.base.ui.theme

internal class SwitchCloudCheckedLambda(
    private val onCheckedChange: (Boolean) -> Unit) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        onCheckedChange(p1)
    }

}
