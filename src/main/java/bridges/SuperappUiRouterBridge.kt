package bridges

import android.content.res.Configuration
import com.vk.superapp.SuperappBrowserCore
import themes.SuperappUiTheme

/** The theme the SDK's screens follow: the host app's day or night mode. */
object SuperappUiRouterBridge {
    val uiTheme: SuperappUiTheme
        get() = SuperappUiTheme(
            SuperappBrowserCore.application.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        )
}
