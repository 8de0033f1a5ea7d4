/*
 * Sorts subtasks so DONE ones come first: checking o2's flag before o1's reverses
 * false-before-true, and ties return zero.
 */
package games.my.cloud.feature_offerwall.main

import games.my.cloud.repositories.offerwall.SubTask
import games.my.cloud.repositories.offerwall.TaskState

class DoneFirstComparator : Comparator<SubTask> {
    override fun compare(o1: SubTask, o2: SubTask): Int {
        return compareValues(o2.state == TaskState.DONE, o1.state == TaskState.DONE)
    }
}
