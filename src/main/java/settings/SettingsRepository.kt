package settings

import local.OfferwallLocalSource

/**
 * The offerwall flags the offerwall and settings screens share.
 */
class SettingsRepository(private val localSource: OfferwallLocalSource) {

    fun setAbleToGetReward(isAble: Boolean) {
        localSource.isAbleToGetReward = isAble
    }

    fun isAbleToGetReward(): Boolean = localSource.isAbleToGetReward

    /**
     * True until the intro task is recorded as done: while it is, the offerwall turns its first
     * card over once the reward can be claimed.
     */
    fun isLoading(): Boolean = !localSource.isIntroOfferwallDone

    fun setIntroOfferwallDone(isDone: Boolean) {
        localSource.isIntroOfferwallDone = isDone
    }
}
