/*
 * Deletes stored stat events from the table chosen by the two flags, removing both the ids and the
 * expired ids. It does nothing when Stat.eventStorage is null, and a failure is only logged.
 */
package stats

import android.util.Log
import com.vk.stat.Stat
import com.vk.stat.storage.StoredEvents

class RemoveEventsTask(
    private val isImportant: Boolean,
    private val isBenchmark: Boolean,
    private val data: StoredEvents
) : Runnable {
    override fun run() {
        val storage = Stat.eventStorage
        if (storage != null) {
            try {
                var table: String

                // isBenchmark selects the stat_benchmark tables and otherwise stat_product.
                // isImportant selects the _important variant.
                table = if (!isBenchmark) {
                    if (!isImportant) {
                        "stat_product"
                    } else {
                        "stat_product_important"
                    }
                } else {
                    if (!isImportant) {
                        "stat_benchmark"
                    }else {
                        "stat_benchmark_important"
                    }
                }

                // Null lists count as empty, so ids [1, 2] with null expiredIds remove [1, 2]. Ids
                // [1] with expiredIds [5] remove [1, 5].
                storage.remove(table, (data.ids ?: emptyList()).plus(data.expiredIds ?: emptyList()))
            } catch (throwable: Throwable) {
                Log.w("Stat", "can't remove from storage, $throwable")
            }
        }

    }

}
