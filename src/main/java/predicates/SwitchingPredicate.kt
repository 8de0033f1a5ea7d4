package predicates

import com.vk.search.SearchParamsChangedEvent
import io.reactivex.rxjava3.functions.Predicate

/** Bus event filters by [caseIndex]: 1 lets search parameter changes through. */
class SwitchingPredicate(private val caseIndex: Int) : Predicate<Any> {
    override fun test(event: Any): Boolean = when (caseIndex) {
        1 -> event is SearchParamsChangedEvent
        else -> false
    }
}
