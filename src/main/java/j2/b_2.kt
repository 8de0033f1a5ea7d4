package j2

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/**
 * Builds one kind of worker with what the app's component gives it.
 */
interface b_2 {
    fun a(context: Context, parameters: WorkerParameters): ListenableWorker
}
