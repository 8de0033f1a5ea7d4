/*
 * Fills a game session row by copying the session's id, game name, start and duration into the
 * row's text views.
 */
package games.my.cloud.feature_settings.adelegates

import ol.ItemGameSessionBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder as DelegateViewHolder

internal object SessionsHistoryDelegateConfig :
    (DelegateViewHolder<SessionListItem, ItemGameSessionBinding>) -> Unit by { holder ->
        holder.bind {
            holder.binding.sessionId.text = holder.item.id
            holder.binding.gameName.text = holder.item.gameName
            holder.binding.sessionStart.text = holder.item.sessionStart
            holder.binding.duration.text = holder.item.duration
        }
    }
