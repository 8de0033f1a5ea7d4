/*
 * Exercises the repository that createOfferwallTaskRepository builds, against CloudStandIn. It
 * covers regular tasks listed and claimed, the intro task advanced through its two subtasks while
 * being observed, and calls refused without a log-in. Tests that need a session log in first, and
 * regularTasks and the intro flows read through that session.
 */
package games.my.cloud.repositories.offerwall

import games.my.cloud.base.CloudGamesException
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.repositories.CloudStandIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * Offerwall tasks taken and rewards claimed, as AppComponent builds the repository, against the
 * stand-in cloud server.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class OfferwallTaskRepositoryTest {

    private val standIn = CloudStandIn()
    private val repository = standIn.component.createOfferwallTaskRepository()

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun regularTaskRewardClaimedOnceItIsDone() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // regularTasks is a finite flow: toList collects it to completion and gives the tasks in
        // the order they arrive.
        val tasks = repository.regularTasks.toList()
        assertEquals(listOf(201L, 202L, 203L, 204L), tasks.map { it.id })
        // Task 201 has one counter at 1 of 3, so it is not done and cannot be claimed below.
        assertEquals(listOf(TaskProgress("Сессии", 1, 3)), tasks[0].progress)
        assertEquals(TaskState.LOCKED, tasks[2].state)
        // A locked task carries a timeToUnlock and no progress entries.
        assertEquals(172800L, tasks[2].timeToUnlock)
        assertEquals(emptyList<TaskProgress>(), tasks[2].progress)

        // Not done yet, or paid already: nothing to claim.
        assertThrows(CloudGamesException::class.java) { runBlocking { repository.claimReward(201) } }
        assertThrows(CloudGamesException::class.java) { runBlocking { repository.claimReward(202) } }
        repository.claimReward(204)

        // The list is read again after the claim, and single fails unless task 204 appears exactly
        // once.
        val claimed = repository.regularTasks.toList().single { it.id == 204L }
        assertEquals(TaskState.PAYED, claimed.state)
        assertEquals(true, claimed.isRewarded)
    }

    @Test
    fun introTaskDoneStepByStepThenClaimed() = runBlocking<Unit> {
        standIn.logIn("code-player")
        // first() takes the first emission, and !! fails the test if no intro task is offered.
        val intro = repository.getIntroTask(shouldNotUseTestMode = false).first()!!
        assertEquals(100L, intro.id)
        assertEquals(listOf(IntroSubtaskType.VK_GROUP, IntroSubtaskType.VK_CONNECT), intro.subtasks.map { it.type })
        assertEquals(listOf(102L), intro.taskVerification.map { it.id })

        // As the settings screen watches it: the task again after each step.
        val updates = Channel<IntroTask?>(Channel.UNLIMITED)
        // launch shares runBlocking's thread, so the collector only runs while the test suspends,
        // as it does in receive.
        val watching = launch { repository.observeIntroTask(true).collect { updates.send(it) } }
        assertEquals(TaskState.OPENED, updates.receive()!!.state)

        // Opening the VK group, then connecting VK with a silent token, does both steps.
        repository.startTask(100)
        // progress counts finished subtasks: 1 after the first step.
        assertEquals(1, updates.receive()!!.progress)
        val vk = repository.connectVk("silent-player", "uuid-player")
        // connectVk returns the linked account, and its userId is the one CloudStandIn holds for
        // this silent token.
        assertEquals(100200300L, vk.userId)
        val done = updates.receive()!!
        // Unpaid until claimed.
        assertEquals(TaskState.OPENED, done.state)
        // Verification entry 102 is DONE while the task itself stays OPENED.
        assertEquals(TaskState.DONE, done.taskVerification.single().state)

        repository.claimReward(100)
        assertEquals(TaskState.PAYED, updates.receive()!!.state)
        // Cancelling the collector lets runBlocking return; an active child coroutine would keep
        // the test waiting forever.
        watching.cancel()
    }

    @Test
    fun withoutLogIn() {
        // The read and the write are both refused with NoAuthException when there is no session.
        assertThrows(NoAuthException::class.java) { runBlocking { repository.regularTasks.toList() } }
        assertThrows(NoAuthException::class.java) { runBlocking { repository.startTask(201) } }
    }
}
