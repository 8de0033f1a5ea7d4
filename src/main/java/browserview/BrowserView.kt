package browserview

import android.content.Context
import disposal.DisposableBag

/** The browser's screen as the page's features reach it. */
interface BrowserView {
    val context: Context?

    /** What runs as long as the screen does. */
    val disposables: DisposableBag

    /** Where the page's answers go: the screen it is shown in, while there is one. */
    interface BrowserPresenter {
        val view: BrowserView?
    }
}
