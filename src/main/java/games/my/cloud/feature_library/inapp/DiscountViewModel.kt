/*
 * Loads discount details from the user repository and shows each value through its own read-only
 * state flow for the screen to observe. Call loadValues with the screen's Resources to fill them.
 * Every flow holds null until a load has finished.
 */
package games.my.cloud.feature_library.inapp

import android.content.res.Resources
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.formatText
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class DiscountViewModel(
    val userRepository: UserRepository
) : BaseViewModel<DiscountState>() {

    override val errorHandler: (Throwable) -> Unit = { throwable ->
        events.value = DiscountState.Error(throwable)
    }

    private val _title = MutableStateFlow<String?>(null)
    /**
     * The cast keeps writes inside this class; observers only read.
     */
    val title = _title as StateFlow<String?>

    private val _price = MutableStateFlow<String?>(null)
    val price = _price as StateFlow<String?>

    private val _oldPrice = MutableStateFlow<String?>(null)
    val oldPrice = _oldPrice as StateFlow<String?>

    private val _expiry = MutableStateFlow<String?>(null)
    val expiry = _expiry as StateFlow<String?>

    /**
     * Holds the first and second color strings; once loaded, neither part is null.
     */
    private val _colors = MutableStateFlow<Pair<String, String>?>(null)
    val colors = _colors as StateFlow<Pair<String, String>?>

    fun loadValues(resources: Resources) {
        launch {

            // Details may be null; every value below then becomes null, and colors fall back to
            // black.
            val details = userRepository.getDiscountDetails()

            // The title goes through formatText with the given resources before it is stored.
            _title.value = details?.title?.let { formatText(it, resources) }
            _price.value = details?.price
            _oldPrice.value = details?.oldPrice
            _expiry.value = details?.expiry
            // Both colors fall back to black when the details don't provide them
            _colors.value = Pair(
                details?.firstColor ?: "#000000",
                details?.secondColor ?: "#000000"
            )

        }
    }

}
