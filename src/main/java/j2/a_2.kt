package j2

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Provider

/**
 * WorkManager's worker factory: builds the worker of a class name through the factory the app's
 * component gives for it; other workers are left to WorkManager's default.
 */
class a_2(private val workerFactories: Map<String, Provider<*>>) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? = (workerFactories[workerClassName]?.get() as b_2?)?.a(appContext, workerParameters)
}
