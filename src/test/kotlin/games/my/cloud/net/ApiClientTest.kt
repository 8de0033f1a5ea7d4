package games.my.cloud.net

import cloudserver.CloudStandInServer
import games.my.cloud.base.exception.NoAuthException
import games.my.cloud.base.exception.NoPlanException
import games.my.cloud.base.exception.NoRegException
import games.my.cloud.feature_game_open.game_card.GameCardFactory
import games.my.cloud.feature_onboarding.tv.OkHttpClientFactory
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import remote.ApiClient

/**
 * The API client as the app builds it (OkHttpClientFactory, GameCardFactory), pointed at the
 * stand-in cloud server by the base-URL property.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {

    private val server = CloudStandInServer()
    private lateinit var api: ApiClient

    @Before
    fun setUp() {
        // start() returns the server's base URL, which createApiClient reads from this property.
        System.setProperty(GameCardFactory.API_URL_PROPERTY, server.start())
        api = GameCardFactory.createApiClient(OkHttpClientFactory.buildOkHttpClient("57", "1.50.57m", "14"))
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty(GameCardFactory.API_URL_PROPERTY)
    }

    @Test
    fun loginByCodeThenAuthorisedCall() = runBlocking {
        val token = api.authorize("code-player").accessToken!!

        val user = api.getUserInfo(token)

        assertEquals("1001", user.id)
        assertEquals("Игрок", user.name)
    }

    @Test
    fun pagedGames() = runBlocking {
        // offset is a page number. Pages of 5 give 5 games on page 1 with next page 2, and only 2
        // on page 3 with no next page, so there are 12 games in all.
        val first = api.pagedGames(offset = 1, count = 5)
        val last = api.pagedGames(offset = 3, count = 5)
        // The genre filter and name ordering narrow page 1 to the two racing games, sorted by
        // name.
        val racing = api.pagedGames(offset = 1, count = 5, genre = listOf("racing"), ordering = "name")

        assertEquals(5, first.games!!.size)
        assertEquals(2, first.nextPage)
        assertEquals(2, last.games!!.size)
        assertNull(last.nextPage)
        assertEquals(listOf("Ночное шоссе", "Пыльное ралли"), racing.games!!.map { it.name })
    }

    @Test
    fun noTokenIsNoAuth() {
        // A token the server does not know maps to NoAuthException.
        assertThrows(NoAuthException::class.java) { runBlocking { api.getUserInfo("unknown-token") } }
    }

    @Test
    fun planOnlyGameWithoutPlanIsNoPlan() {
        val token = runBlocking { api.authorize("code-free").accessToken!! }

        // Game 2 needs a plan, and the code-free user has none.
        assertThrows(NoPlanException::class.java) { runBlocking { api.joinQueue(token, gameId = 2, launcherId = null) } }
    }

    @Test
    fun notRegisteredIsNoReg() {
        val token = runBlocking { api.authorize("code-new").accessToken!! }

        // code-new gets a token, but its user is not registered, which maps to NoRegException.
        assertThrows(NoRegException::class.java) { runBlocking { api.getUserInfo(token) } }
    }

    @Test
    fun unreachableServerThrowsIOException() {
        // With the server stopped the connection fails, and the client passes this on as a plain
        // IOException, not as a domain exception.
        server.stop()

        assertThrows(IOException::class.java) { runBlocking { api.pagedGames(offset = 1, count = 5) } }
    }
}
