/*
 * Shows a game's waiting-queue screen and hands queue tracking to background WorkManager jobs. On
 * view creation the fragment asks the view model to check the user and watch the queue, then draws
 * the place, paid or free text and a loading or content state from its LiveData. One-shot
 * view-model events arrive in handleScreenEvent; StartWork chains a queue worker and a ready
 * worker under one unique work name. The fragment watches that unique work's progress to update
 * the place, start the game when the state reads ALLOWED, or restart observation on CANCELLED.
 */
package games.my.cloud.feature_game_open.queue

import android.app.NotificationManager
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.transition.TransitionManager
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase
import games.my.cloud.R
import games.my.cloud.base.Navigation2
import games.my.cloud.base.extentions.hide
import games.my.cloud.base.extentions.launchCloudActivity
import games.my.cloud.base.extentions.show
import games.my.cloud.feature_game_open.databinding.FragmentQueueBinding
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.mrgs.my.tracker.MRGSMyTracker
import javax.inject.Inject
import preferences.AppPreferences
import timber.log.Timber

class GameQueueFragment : BaseBindingFragment<FragmentQueueBinding, GameQueueViewModel, GameQueueEvent>() {

    @set:Inject
    lateinit var navigation: Navigation2

    override val viewModel: GameQueueViewModel by viewModels()

    /**
     * Read once on first use; requireArguments throws if the fragment has no arguments, and a
     * missing key yields 0.
     */
    private val gameId: Int by lazy {
        requireArguments().getInt("gameId")
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentQueueBinding
        get() = FragmentQueueBinding::inflate

    override fun handleScreenEvent(screenEvent: GameQueueEvent) {
        when (screenEvent) {
            is GameQueueEvent.ToGame -> launchCloudActivity(screenEvent.gameWeb, viewModel)
            is GameQueueEvent.ToScreen -> {
                // The same session event goes to both Firebase and MyTracker, keyed by the game id
                // as a string.
                Firebase.analytics.logEvent("Game_Session") {
                    param("item_id", gameId.toString())
                }
                MRGSMyTracker.getInstance().trackEvent("Game_Session", mapOf("game_id" to gameId.toString()))
                // Set before opening the game so that onResume, on return, pops this screen
                // instead of showing the queue again; if arguments is null the flag is never
                // stored.
                arguments?.putBoolean("backOnResume", true)
                openGame(requireContext(), screenEvent.gameWeb, true)
            }
            GameQueueEvent.StartWork -> {
                Timber.d("start workManager to track queue")
                // The queue worker receives the game id as input and runs only while a network
                // connection is available.
                val queueWorkRequest = OneTimeWorkRequestBuilder<GameQueueWorker>()
                    .setInputData(workDataOf("gameId" to gameId))
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).build()
                // The ready worker gets no input data, only the same network constraint.
                val readyWorkRequest = OneTimeWorkRequestBuilder<GameReadyWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).build()
                // REPLACE cancels any chain already running under this name, and the ready worker
                // starts only after the queue worker finishes successfully.
                WorkManager
                    .getInstance(requireContext().applicationContext)
                    .beginUniqueWork("QUEUE_GAME_WORK_NAME", ExistingWorkPolicy.REPLACE, queueWorkRequest)
                    .then(readyWorkRequest)
                    .enqueue()
            }
            GameQueueEvent.RetryQueue -> {
                viewModel.startObserveQueue(gameId)
            }
            GameQueueEvent.RetryGame -> {
                Timber.d("start game init by repeat event")
                viewModel.startGame(gameId)
            }
            GameQueueEvent.Back -> navigation.back()
        }
    }

    override fun onResume() {
        super.onResume()
        arguments?.let {
            // Defaults to false, so an ordinary resume leaves the screen in place.
            if (it.getBoolean("backOnResume", false)) {
                navigation.back()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(getBinding()) {
            navBack.setOnClickListener { handleScreenEvent(GameQueueEvent.Back) }
            // cancel pending work
            WorkManager.getInstance(requireContext().applicationContext).cancelAllWork()
            // Both calls run on every view creation, so recreating the view starts queue
            // observation again.
            viewModel.checkUser()
            viewModel.startObserveQueue(gameId)
            // animation load
            val glideRequestListener = object : RequestListener<Drawable> {
                // The GIF plays a single time, and the callback is registered on it; returning
                // false lets Glide still put the drawable into the view.
                override fun onResourceReady(
                    resource: Drawable,
                    model: Any,
                    target: Target<Drawable>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    (resource as? GifDrawable)?.let { gif ->
                        gif.setLoopCount(1)
                        val callback = BroadcastItem(this@GameQueueFragment)
                        gif.registerAnimationCallback(callback)
                    }
                    return false
                }

                // Returning false leaves failure handling to Glide's default behaviour.
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean = false
            }
            Glide.with(requireContext())
                .load(R.drawable.anim_hole_init)
                .listener(glideRequestListener)
                .into(hole)
            // Progress from the queue worker also writes placeValue, so whichever source updates
            // last is what the user sees.
            viewModel.place.observe(viewLifecycleOwner) {
                placeValue.text = it.toString()
            }
            viewModel.isPaid.observe(viewLifecycleOwner) {
                if (it) {
                    description.setText(R.string.game_queue_description_paid)
                } else {
                    description.setText(R.string.game_queue_description_free)
                }
            }
            viewModel.state.observe(viewLifecycleOwner) {
                when (it) {
                    // Loading shows the animation and hides the content; Content hides it behind a
                    // delayed transition on root so the swap is animated.
                    QueueState.Loading -> {
                        hole.show()
                        contentGroup.hide()
                    }
                    QueueState.Content -> {
                        TransitionManager.beginDelayedTransition(root, null)
                        hole.hide()
                        contentGroup.show()
                    }
                }
            }
            // follow the unique queue work
            WorkManager
                .getInstance(requireContext().applicationContext)
                .getWorkInfosForUniqueWorkLiveData("QUEUE_GAME_WORK_NAME")
                .observe(viewLifecycleOwner) { workInfoList ->
                    if (workInfoList.isNullOrEmpty()) return@observe

                    // Each worker is found by the tag WorkManager adds from the worker class name,
                    // since both requests share one unique name.
                    val queueWorkInfo = workInfoList.firstOrNull { it.tags.contains(GameQueueWorker::class.qualifiedName) }
                    val outputData = queueWorkInfo?.progress
                    // A value of -1 means no place has been reported; for example, progress
                    // Queue=3 shows "3".
                    val queuePlace = outputData?.getInt("Queue", -1)
                    val queueState = outputData?.getString("QueueState")

                    if (queuePlace != null && queuePlace != -1) {
                        placeValue.text = queuePlace.toString()
                    }
                    if (queueState != null && "ALLOWED" == queueState) {
                        // All work is cancelled before the game starts so the workers stop
                        // reporting; the notification with id 2 is then cleared.
                        WorkManager.getInstance(requireContext().applicationContext).cancelAllWork()
                        // remove queue notification
                        val notificationManager = requireContext().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                        notificationManager.cancel(2)
                        Timber.d("start game init by workManager")
                        viewModel.startGameMaybe(gameId)
                    }
                    // A cancelled queue state hands tracking back to the view model's own
                    // observation.
                    if (queueState != null && queueState == "CANCELLED") {
                        viewModel.startObserveQueue(gameId)
                    }

                    val readyWorkInfo = workInfoList.firstOrNull { it.tags.contains(GameReadyWorker::class.qualifiedName) }
                    // The ready worker also becomes cancelled when its chain is cancelled,
                    // including by the cancelAllWork calls above, so leaving the screen depends
                    // only on the stored KEY_QUEUE_CANCELLED_USER flag being true.
                    if (readyWorkInfo?.state == WorkInfo.State.CANCELLED) {
                        val preferences = (viewModel.repository as GamesRepositoryImpl).preferences as AppPreferences
                        if (preferences.sharedPreferences.getBoolean("KEY_QUEUE_CANCELLED_USER", false)) {
                            navigation.back()
                        }
                    }
                }
        }
    }
}
