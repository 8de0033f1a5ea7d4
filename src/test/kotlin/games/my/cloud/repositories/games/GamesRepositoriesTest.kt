package games.my.cloud.repositories.games

import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import games.my.cloud.AppComponent
import games.my.cloud.base.commonmodels.GameCategoryType
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.repositories.CloudStandIn
import games.my.cloud.repositories.game_sessions.GameSessionsRepositoryImpl
import java.io.IOException
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The games, launchers and game-sessions repositories as the app's component builds them, over
 * the stand-in cloud server and the app's Room database.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class GamesRepositoriesTest {

    private val standIn = CloudStandIn()
    private val component = standIn.component
    private val auth = component.authRepositoryProvider.get()
    private val games = component.createGamesRepository()
    private val launchers = AppComponent.createLaunchersRepository(component)
    /**
     * Built directly from the component's API client and auth repository, the same instances the
     * other repositories use.
     */
    private val sessions = GameSessionsRepositoryImpl(component.apiClientProvider.get(), component.authRepositoryProvider.get())

    @After
    fun tearDown() = standIn.stop()

    @Test
    fun categoryPagesLoadWholeAndAreCachedInRoom() = runBlocking {
        // 3 a page: the first load holds 3 pages (9 games), the next page asked is the 4th.
        val recommended = games.getGames(GameCategoryType.Recommends, perPage = 3).loadAll()
        val action = games.getGamesByCategory(GameCategoryType.Genre("action"), perPage = 1).loadAll()

        assertEquals((1..12).toSet(), recommended.map { it.id }.toSet())
        // Twelve ids as a set and twelve items in the list mean no game repeats across the four
        // pages.
        assertEquals(12, recommended.size)
        assertEquals(1, recommended.first().id)
        assertTrue(recommended.single { it.id == 8 }.maintenance)
        // With one game a page, the action genre still drains to its three games.
        assertEquals(setOf(1, 7, 12), action.map { it.id }.toSet())
        // Room rejects queries on the main thread, so the DAO read moves to Dispatchers.IO.
        val cached = withContext(Dispatchers.IO) { component.gamesDaoProvider.get().getLauncherEntity(7).game }
        assertEquals("blade-storm", cached.code)
        // A game cached from a genre page is stored with the GENRE type and the genre's name.
        assertEquals(EntityType.GENRE, cached.type)
        assertEquals("action", cached.genre)
    }

    @Test
    fun searchAppliesFiltersAndSortOrder() = runBlocking {
        fun search(sort: SortType) =
            games.searchGames(null, free = true, gamepad = true, listOf("action", "racing"), emptyList(), sort)

        assertEquals(listOf(7, 1, 11), search(SortType.ALPHA).loadAll().map { it.id })
        assertEquals(listOf(11, 1, 7), search(SortType.ALPHA_DESC).loadAll().map { it.id })
        // In this data, newest first gives the same order as reverse alphabetical: 11, 1, 7.
        assertEquals(listOf(11, 1, 7), search(SortType.NEW).loadAll().map { it.id })
        assertEquals(listOf(1, 7, 11), search(SortType.PRIORITY).loadAll().map { it.id })
        // A text query with one launcher filter and no free or gamepad filter matches a single
        // game.
        val byTextAndLauncher = games.searchGames("буря", false, false, emptyList(), listOf("mailru"), SortType.PRIORITY)
        assertEquals(listOf("Буря клинков"), byTextAndLauncher.loadAll().map { it.name })
    }

    @Test
    fun gameCardAndLaunchersWithALoneLauncherKeptAsChosen() = runBlocking {
        auth.authorize("code-player")
        // Loads every recommended game first, so their rows are in Room before the launcher
        // lookups below.
        games.getGames(GameCategoryType.Recommends, perPage = 20).loadAll()

        val card = games.getGameCard(8)
        // Game 1 has one launcher, and it is kept as the chosen one (11). Game 7 has two, so none
        // is chosen.
        val lone = launchers.getGameLaunchers(1).first()
        val two = launchers.getGameLaunchers(7).first()

        assertEquals("Небесный пилот", card.title)
        assertEquals("simulator", card.genres)
        assertTrue(card.locked)
        assertEquals(listOf(Game(11, "Steam", "steam://run/1001", "Windows")), lone)
        assertEquals(listOf("Steam", "Игровой центр"), two.map { it.title })
        withContext(Dispatchers.IO) {
            assertEquals(11, component.gamesDaoProvider.get().getLauncherEntity(1).game.launcherId)
            assertNull(component.gamesDaoProvider.get().getLauncherEntity(7).game.launcherId)
        }
    }

    @Test
    fun queueMovesUpToAllowedAndCancelledByTheUser() = runBlocking {
        auth.authorize("code-player")

        val joined = games.joinQueue(1, 11)
        val polls = List(3) { games.getQueueInfo() }

        assertEquals(3, joined.position)
        assertEquals(QueueStatus.WAITING, joined.status)
        // Each poll moves the user up by one place, from 3 to 2, 1 and 0. The last poll is
        // ALLOWED, and its gameWeb ends with that poll's session id.
        assertEquals(listOf(2, 1, 0), polls.map { it.position })
        assertEquals(QueueStatus.ALLOWED, polls.last().status)
        assertEquals("https://cloud.example/play/${polls.last().sessionId}", polls.last().gameWeb)
        // Joining normally leaves the user-cancelled flag unset.
        assertFalse(games.preferences.isQueueCancelledByUser)

        games.joinQueue(7, null)
        // Cancelling after a new join sets the status to CANCELLED and stores the flag in the
        // repository's preferences.
        games.cancelQueue()

        assertEquals(QueueStatus.CANCELLED, games.getQueueInfo().status)
        assertTrue(games.preferences.isQueueCancelledByUser)
    }

    @Test
    fun gameSessionsPagedNewestFirst() = runBlocking {
        auth.authorize("code-player")
        games.joinQueue(3, null)
        // Three polls bring the queue to allowed, which starts a new session that is still open.
        repeat(3) { games.getQueueInfo() }

        // 1 a page: the first load holds 3 sessions, the 4th comes as the 4th page.
        val played = sessions.getGameSessionsPaged(1).loadAll()

        // drop(1) skips that new open session. The older ones follow newest first: 5003, 5002,
        // 5001.
        assertEquals(listOf("5003", "5002", "5001"), played.drop(1).map { it.id })
        assertEquals(listOf("Северные земли", "Северные земли", "Звёздный рейд", "Буря клинков"), played.map { it.name })
        // The newest session has not finished, so it has no finish time.
        assertNull(played.first().finishTime)
    }

    @Test
    fun errorsOfNoLogInNoPlanAndNoNetwork() {
        // The Recent category fails without a token as soon as getGames is called, before any page
        // is collected.
        assertThrows(NoAuthException::class.java) { games.getGames(GameCategoryType.Recent, 3) }
        assertThrows(NoAuthException::class.java) { runBlocking { sessions.getGameSessionsPaged(10) } }
        assertThrows(NoAuthException::class.java) { runBlocking { games.getQueueInfo() } }

        runBlocking { auth.authorize("code-free") }
        assertThrows(NoPlanException::class.java) { runBlocking { games.joinQueue(2, null) } }

        // With the server stopped, the refresh load fails, and loadAll rethrows its IOException.
        standIn.server.stop()
        assertThrows(IOException::class.java) {
            runBlocking { games.getGames(GameCategoryType.New, 3).loadAll() }
        }
    }

    /**
     * Shows the first PagingData as a list does and reads its last item until no page is left;
     * a failed load throws its error.
     */
    private suspend fun <T : Any> Flow<PagingData<T>>.loadAll(): List<T> = coroutineScope {
        // Page events are ignored. The presenter is used only for its size, its indexed reads and
        // its load states.
        val presenter = object : PagingDataPresenter<T>(EmptyCoroutineContext) {
            override suspend fun presentPagingDataEvent(event: PagingDataEvent<T>) = Unit
        }
        // collectFrom suspends while the flow lives, so it runs in a child coroutine that the
        // finally block cancels.
        val collecting = launch { presenter.collectFrom(first()) }
        try {
            withTimeout(10_000) {
                // The size already touched. It starts at -1 so the first non-empty page is read.
                var shown = -1
                while (true) {
                    val states = presenter.loadStateFlow.value
                    (states?.refresh as? LoadState.Error)?.let { throw it.error }
                    (states?.append as? LoadState.Error)?.let { throw it.error }
                    if (states?.refresh is LoadState.NotLoading) {
                        if (states.append.endOfPaginationReached) break
                        // Only a size not read before is touched, so each appended page triggers
                        // one read of its last item.
                        if (presenter.size > shown && presenter.size > 0) {
                            shown = presenter.size
                            // Reading an index hints the paging library that the list has reached
                            // it, which starts the next append.
                            presenter[shown - 1]
                        }
                    }
                    // Gives the collecting coroutine time to load before the states are read
                    // again.
                    delay(10)
                }
            }
            // The snapshot holds every item loaded, in list order.
            presenter.snapshot().items
        } finally {
            collecting.cancel()
        }
    }
}
