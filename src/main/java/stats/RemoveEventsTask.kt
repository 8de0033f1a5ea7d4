package stats

import android.util.Log
import com.vk.stat.Stat
import kotlin.collections.u_2

class RemoveEventsTask(
    private val isImportant: Boolean,
    private val isBenchmark: Boolean,
    private val data: com.vk.stat.storage.b_2
) : Runnable {
    override fun run() {
        val storage = Stat.l
        if (storage != null) {
            try {
                var table: String

                // isBenchmark selects the stat_product tables and otherwise stat_benchmark.
                // isImportant selects the _important variant.
                table = if (isBenchmark) {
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

                // Null id lists are treated as empty, so the two lists are still combined.
                storage.s(table, u_2.r0(data.c ?: emptyList(), data.b ?: emptyList()))
            } catch (throwable: Throwable) {
                // Removal errors are logged and swallowed.
                Log.w("Stat", "can't remove from storage, $throwable")
            }
        }

    }

}
