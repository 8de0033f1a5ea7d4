/*
 * Inflates the library fragment layout and builds its view binding from views looked up by ID.
 * Five views are required, and a missing one aborts with a NullPointerException naming its
 * resource. Every other lookup may yield null and is passed through as is. The object is itself a
 * function of an inflater, an optional parent and an attach flag, and it returns the binding.
 */
package games.my.cloud.feature_library

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.android.material.progressindicator.CircularProgressIndicator

import kotlin.jvm.internal.FunctionReferenceImpl

import games.my.cloud.R
import games.my.cloud.feature_library.databinding.FragmentLibraryBinding

object LibraryBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentLibraryBinding {
    /**
     * Returns a fresh binding on each call; the object keeps no state between calls.
     */
    override fun invoke(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, z: Boolean): FragmentLibraryBinding {
        // Inflates with attachToRoot false so the parent only supplies layout params, then adds
        // the view by hand when z is true. A null parent with z true leaves the view unattached.
        // When z is true, the view is already in the parent before any missing-view exception
        // below is thrown.
        val rootInflated = layoutInflater.inflate(R.layout.fragment_library, viewGroup, false).apply { if (z) viewGroup?.addView(this) }
        // Each nested let handles one lookup: ?.let followed by an elvis throw marks a required
        // view, while a plain let accepts null. The first required view missing in lookup order is
        // the one reported. For instance, with both gamesList and pullToRefresh absent, the
        // gamesList body never runs, so the gamesList exception is thrown. The root must be a
        // ConstraintLayout or the cast throws. Binding arguments are positional, so their order
        // must stay in step with the binding constructor.
        return rootInflated.findViewById<ImageView?>(R.id.actionProfile).let { actionProfile ->
            rootInflated.findViewById<ImageView?>(R.id.actionSearch).let { actionSearch ->
                rootInflated.findViewById<View?>(R.id.appBarBottom)?.let { appBarBottom ->
                    rootInflated.findViewById<ImageView?>(R.id.appLogo).let { appLogo ->
                        rootInflated.findViewById<RecyclerView?>(R.id.broadcastList)?.let { broadcastList ->
                            rootInflated.findViewById<ComposeView?>(R.id.discountComposeView)?.let { discountComposeView ->
                                rootInflated.findViewById<RecyclerView?>(R.id.gamesList)?.let { gamesList ->
                                    rootInflated.findViewById<AppCompatImageView?>(R.id.login).let { login ->
                                        rootInflated.findViewById<AppCompatTextView?>(R.id.navLibrary).let { navLibrary ->
                                            rootInflated.findViewById<AppCompatTextView?>(R.id.navPlans).let { navPlans ->
                                                rootInflated.findViewById<AppCompatTextView?>(R.id.navPromocode).let { navPromocode ->
                                                    rootInflated.findViewById<AppCompatTextView?>(R.id.navSearch).let { navSearch ->
                                                        rootInflated.findViewById<ImageView?>(R.id.notifications).let { notifications ->
                                                            rootInflated.findViewById<SwipeRefreshLayout?>(R.id.pullToRefresh)?.let { pullToRefresh ->
                                                                rootInflated.findViewById<ImageView?>(R.id.quality).let { quality ->
                                                                    rootInflated.findViewById<View?>(R.id.tvAuthBg).let { tvAuthBg ->
                                                                        rootInflated.findViewById<CircularProgressIndicator?>(R.id.tvAuthLoader).let { tvAuthLoader ->
                                                                            rootInflated.findViewById<AppCompatTextView?>(R.id.tvAuthMessage).let { tvAuthMessage ->
                                                                                rootInflated.findViewById<AppCompatTextView?>(R.id.userId).let { userId ->
                                                                                    FragmentLibraryBinding(rootInflated as ConstraintLayout, actionProfile, actionSearch, appBarBottom, broadcastList, discountComposeView, gamesList, login, navLibrary, navPlans, navPromocode, navSearch, pullToRefresh, quality, tvAuthBg, tvAuthLoader, tvAuthMessage, userId)
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            } ?: throw NullPointerException("Missing required view with ID: ".plus(rootInflated.resources.getResourceName(R.id.pullToRefresh)))
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } ?: throw NullPointerException("Missing required view with ID: ".plus(rootInflated.resources.getResourceName(R.id.gamesList)))
                            } ?: throw NullPointerException("Missing required view with ID: ".plus(rootInflated.resources.getResourceName(R.id.discountComposeView)))
                        } ?: throw NullPointerException("Missing required view with ID: ".plus(rootInflated.resources.getResourceName(R.id.broadcastList)))
                    }
                } ?: throw NullPointerException("Missing required view with ID: ".plus(rootInflated.resources.getResourceName(R.id.appBarBottom)))
            }
        }
    }
}
