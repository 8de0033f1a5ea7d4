/*
 * Builds a list adapter with one delegate. The delegate creates rows through LauncherViewFactory
 * and claims only GameLauncher items via LauncherViewTypeMatcher. On each bind it loads a logo
 * into the row's button and attaches click and focus listeners.
 */
package games.my.cloud.feature_game_open.adapters

import com.bumptech.glide.Glide
import databinding.ItemLauncherBinding
import games.my.cloud.R
import recycler.ListAdapter
import wk.AdapterDelegate

class LauncherAdapter(onLauncherClicked: (GameLauncher) -> Unit) :
    ListAdapter(AdapterDelegate<GameLauncher, ItemLauncherBinding>(
        LauncherViewFactory,
        LauncherViewTypeMatcher,
        {
            bind {
                // The logo is chosen from the slug, not from the item's icon field. Matching is
                // case-sensitive, so only the exact spelling "Rockstar" gets that drawable. Any
                // unknown slug, such as "rockstar", falls back to the drawable used for "windows".
                Glide.with(binding.root).load(when (item.slug) {
                    "wargaming" -> R.drawable.ic_launcher_wargaming_full
                    "remote_desktop" -> R.drawable.ic_launcher_rdp_full
                    "gaijin" -> R.drawable.ic_launcher_gaijin_full
                    "mailru" -> R.drawable.ic_launcher_game_center_full
                    "origin" -> R.drawable.ic_launcher_origin_full
                    "battlenet" -> R.drawable.ic_launcher_battle_net_full
                    "Rockstar" -> R.drawable.ic_launcher_rockstar_32
                    "egs" -> R.drawable.ic_launcher_epic_games_full
                    "exe" -> R.drawable.ic_launcher_exe_full
                    "gog" -> R.drawable.ic_launcher_gog_32
                    "riot" -> R.drawable.ic_launcher_riot_games_full
                    "4game" -> R.drawable.ic_launcher_4game_32
                    "steam" -> R.drawable.ic_launcher_steam_full
                    "windows" -> R.drawable.ic_launcher_exe_32
                    "bethesda" -> R.drawable.ic_launcher_bethesda_32
                    else -> R.drawable.ic_launcher_exe_32
                }).into(binding.launcherIv)
                // New listeners are created on every bind, and they read the holder's item only
                // when fired, so a recycled row always reports the launcher it currently shows.
                binding.launcherIv.setOnClickListener(LauncherClickListener(this, onLauncherClicked))
                binding.launcherIv.onFocusChangeListener = LauncherFocusListener(this)
            }
        }
    ))
