package games.my.cloud.feature_tariff.adapters

import android.view.LayoutInflater
import androidx.core.view.isVisible
import databinding.TariffHourViewHolder
import wk.AdapterDelegate

/**
 * An hour package of the TV carousel; a click or the arrow keys select a package, Back calls
 * [onBackPressed].
 */
fun tariffHourDelegate(onBackPressed: () -> Unit) = AdapterDelegate<TariffHourItem, TariffHourViewHolder>(
    { parent -> TariffHourViewHolder.inflate(LayoutInflater.from(parent.context), parent, false) },
    { item -> item is TariffHourItem },
    {
        binding.root.setOnClickListener(TariffHourClickListener(this))
        binding.root.onFocusChangeListener = TariffHourFocusListener(this)
        binding.root.setOnKeyListener(TariffHourKeyListener(this, onBackPressed))
        bind {
            binding.title.text = item.title
            binding.title.setTextColor(item.color)
            binding.dot.isVisible = item.showDot
        }
    }
)
