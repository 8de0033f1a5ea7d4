/*
 * Checks two things about the Application that Robolectric starts from the manifest. First, its
 * repository fields are the same objects its own component provides. Second, WorkManager's
 * configured factory builds GameQueueWorker with its dependencies filled in. The worker is built
 * by hand, as WorkManager would build it, from parameters whose executors run every task on the
 * calling thread.
 */
package games.my.cloud

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ProgressUpdater
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import games.my.cloud.feature_game_open.queue.GameQueueWorker
import games.my.cloud.repositories.games.GamesRepositoryImpl
import java.util.UUID
import java.util.concurrent.Executor
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The app as Robolectric starts it from the manifest: injected by its own component, and giving
 * WorkManager the worker factory that builds the app's workers.
 */
@RunWith(RobolectricTestRunner::class)
class ThisAppTest {

    /**
     * The cast holds only while the manifest names ThisApp as the application.
     */
    private val app = RuntimeEnvironment.getApplication() as ThisApp

    @Test
    fun startsInjectedByItsComponent() {
        // assertSame checks identity, so the field and the provider's get() must give one and the
        // same object; an equal copy fails.
        assertSame(app.appComponent.authRepositoryProvider.get(), app.authRepository)
        assertSame(app.appComponent.userRepositoryProvider.get(), app.userRepository)
    }

    @Test
    fun workManagerBuildsTheQueueWorkerThroughTheAppsFactory() {
        // Runs each task at once on the calling thread, so nothing the worker schedules is left on
        // a background thread.
        val direct = Executor { it.run() }
        // Parameters in WorkManager's order: a random id, no input, no tags, empty runtime extras,
        // run attempt 0, generation 0, the two executors, the app's factory, then progress and
        // foreground updaters whose futures are already done.
        val parameters = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, WorkManagerTaskExecutor(direct), app.workerFactory,
            ProgressUpdater { _, _, _ -> Futures.immediateVoidFuture() },
            ForegroundUpdater { _, _, _ -> Futures.immediateVoidFuture() }
        )

        // As WorkManager builds a worker: through the configuration's factory, the default last.
        val worker = app.workManagerConfiguration.workerFactory
            .createWorkerWithDefaultFallback(app, GameQueueWorker::class.java.name, parameters)

        assertTrue(worker is GameQueueWorker)
        // The concrete repository class shows the factory injected the worker's dependency rather
        // than leaving a default.
        assertTrue((worker as GameQueueWorker).gamesRepository is GamesRepositoryImpl)
        // The worker holds the application's own Resources object.
        assertSame(app.resources, worker.resources)
    }
}
