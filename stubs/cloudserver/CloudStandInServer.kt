// Stand-in for the cloud games API server that the app's remote.ApiClient calls (its real host is
// never reached here). A plain HTTP server on loopback, serving every endpoint of the client from
// the data file cloudserver/cloud-data.json on the class path and keeping what the calls change:
// log-ins (by code, and by TV code once entered on its website page /tv), registration, the queue,
// sessions, feedback, promo codes used, payment cards, subscription cancels and offerwall tasks.
// It connects a VK account by asking the VK stand-in (the setting com.vk.api.url) of its silent token.
// Point the app at it with the system property games.my.cloud.api_url = start().
package cloudserver

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private typealias Json = MutableMap<String, Any?>

class CloudStandInServer(private val dataResource: String = "/cloudserver/cloud-data.json") {

    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    private lateinit var data: Json
    private val tokens = mutableMapOf<String, Json>()
    private val tvCodes = mutableMapOf<String, Json>()
    /** By the user's log-in code. */
    private val queues = mutableMapOf<String, Json>()
    private val usedPromoCodes = mutableSetOf<Pair<String, String>>()
    private val feedback = mutableListOf<Json>()
    private var nextToken = 1
    private var nextTvCode = 482_913
    private var nextSessionId = 9_001L

    /** Starts on a free loopback port and answers with the base URL, e.g. `http://127.0.0.1:PORT/`. */
    fun start(): String {
        @Suppress("UNCHECKED_CAST")
        data = copy(json.fromJson(readData())) as Json
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One thread: the calls never run at the same time, so the state needs no locks.
        val single = Executors.newSingleThreadExecutor()
        httpServer.executor = single
        httpServer.createContext("/") { exchange -> answer(exchange) }
        httpServer.start()
        server = httpServer
        executor = single
        return "http://127.0.0.1:${httpServer.address.port}/"
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun readData(): String =
        checkNotNull(javaClass.getResourceAsStream(dataResource)) { "$dataResource is not on the class path" }
            .use { it.readBytes().toString(Charsets.UTF_8) }

    /** Deep mutable copy; whole numbers become Long (JSON numbers come in as Double). */
    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to copy(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        else -> value
    }

    private class Failure(val code: Int, val body: Any?) : Exception()

    /** A page of the website (the TV code page) rather than an API answer. */
    private class Page(val code: Int, val html: String)

    private fun fail(code: Int, message: String, error: String? = null): Nothing =
        throw Failure(code, mapOf("error" to error, "message" to message))

    private class Call(
        val method: String,
        val path: List<String>,
        val query: Map<String, List<String>>,
        val body: Json,
        val token: String?,
    ) {
        fun param(name: String): String? = query[name]?.firstOrNull()
        fun int(name: String, default: Int): Int = param(name)?.toIntOrNull() ?: default
    }

    private fun answer(exchange: HttpExchange) {
        val (code, body) = try {
            // The website's page is opened in a browser, not by the app.
            if (!exchange.requestURI.rawPath.startsWith("/tv")) checkBuild(exchange)
            200 to route(read(exchange))
        } catch (failure: Failure) {
            failure.code to failure.body
        } catch (e: Exception) {
            500 to mapOf("message" to e.toString())
        }
        try {
            if (code == 200 && body == Unit) {
                exchange.sendResponseHeaders(204, -1)
            } else if (body is Page) {
                val bytes = body.html.toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
                exchange.sendResponseHeaders(body.code, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            } else {
                val bytes = json.toJson(body).toByteArray(Charsets.UTF_8)
                exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                exchange.responseBody.write(bytes)
            }
        } finally {
            exchange.close()
        }
    }

    /**
     * Asks VK (at the address of the setting `com.vk.api.url`) whose silent token it is, as the
     * service does: that user's id and the VK access token it gives; a token VK refuses fails.
     */
    private fun checkSilentToken(silentToken: String, uuid: String): Json {
        val vk = URL(System.getProperty("com.vk.api.url") + "check_silent_token").openConnection() as HttpURLConnection
        vk.requestMethod = "POST"
        vk.doOutput = true
        vk.outputStream.use { it.write("token=${URLEncoder.encode(silentToken, "UTF-8")}&uuid=${URLEncoder.encode(uuid, "UTF-8")}".toByteArray()) }
        val answer = (if (vk.responseCode < 400) vk.inputStream else vk.errorStream).use { json.fromJson(it.readBytes().toString(Charsets.UTF_8)) } as Map<*, *>
        val token = answer["access_token"] ?: fail(400, "VK не принял токен", "vk_token_invalid")
        return mutableMapOf<String, Any?>("accessToken" to token, "userId" to (answer["user_id"] as Number).toLong())
    }

    /** 426 `update_required` for an app build (X-App-Build) older than the data's `minAppBuild`. */
    private fun checkBuild(exchange: HttpExchange) {
        val minBuild = (data["minAppBuild"] as? Number)?.toLong() ?: return
        val build = exchange.requestHeaders.getFirst("X-App-Build")?.toLongOrNull() ?: 0
        if (build < minBuild) fail(426, "Обновите приложение", "update_required")
    }

    /** The fields of a query or of a form's body (`a=1&b=2`). */
    private fun fields(text: String?): Map<String, List<String>> {
        val fields = mutableMapOf<String, MutableList<String>>()
        text?.split("&")?.filter { it.isNotEmpty() }?.forEach {
            val name = URLDecoder.decode(it.substringBefore("="), "UTF-8")
            fields.getOrPut(name) { mutableListOf() }.add(URLDecoder.decode(it.substringAfter("=", ""), "UTF-8"))
        }
        return fields
    }

    private fun read(exchange: HttpExchange): Call {
        val text = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        val form = exchange.requestHeaders.getFirst("Content-Type").orEmpty().startsWith("application/x-www-form-urlencoded")
        @Suppress("UNCHECKED_CAST")
        val body = when {
            form -> fields(text).mapValuesTo(mutableMapOf<String, Any?>()) { it.value.first() }
            else -> (if (text.isBlank()) null else copy(json.fromJson(text))) as? Json ?: mutableMapOf()
        }
        return Call(
            method = exchange.requestMethod,
            path = exchange.requestURI.rawPath.split("/").filter { it.isNotEmpty() }.map { URLDecoder.decode(it, "UTF-8") },
            query = fields(exchange.requestURI.rawQuery),
            body = body,
            token = exchange.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer "),
        )
    }

    @Suppress("UNCHECKED_CAST")
    private fun Json.obj(name: String): Json = this[name] as Json

    @Suppress("UNCHECKED_CAST")
    private fun Json.list(name: String): MutableList<Json> = this[name] as MutableList<Json>

    @Suppress("UNCHECKED_CAST")
    private fun Json.values(name: String): MutableList<Any?> = this[name] as MutableList<Any?>

    private fun Json.long(name: String): Long = (this[name] as Number).toLong()

    /** The logged-in user: 401 without a known token, 403 `not_registered` until registered. */
    private fun user(call: Call, registered: Boolean = true): Json {
        val user = call.token?.let { tokens[it] } ?: fail(401, "Требуется вход", "no_auth")
        if (registered && user["registered"] != true) fail(403, "Аккаунт не зарегистрирован", "not_registered")
        return user
    }

    private fun login(user: Json): Map<String, Any?> {
        val token = "token-${nextToken++}"
        tokens[token] = user
        return mapOf("accessToken" to token)
    }

    private fun route(call: Call): Any? {
        val p = call.path
        return when {
            // Auth
            call.method == "POST" && p == listOf("auth", "token") -> {
                val user = data.list("users").find { it["code"] == call.body["code"] }
                    ?: fail(400, "Неверный код входа", "invalid_code")
                login(user)
            }
            call.method == "POST" && p == listOf("auth", "tv", "code") -> {
                val code = (nextTvCode++).toString()
                val expiresIn = data.obj("tvAuth").long("expiresIn")
                tvCodes[code] = mutableMapOf("expiresAt" to System.currentTimeMillis() + expiresIn * 1000)
                mapOf("code" to code, "expiresIn" to expiresIn)
            }
            call.method == "GET" && p.size == 4 && p.take(3) == listOf("auth", "tv", "code") -> tvStatus(p[3])
            p == listOf("tv") || p == listOf("tv", "xiaomi") -> tvPage(call)
            call.method == "POST" && p == listOf("auth", "logout") -> {
                tokens.remove(call.token)
                Unit
            }

            // User
            call.method == "GET" && p == listOf("user") -> user(call)["info"]
            call.method == "GET" && p == listOf("user", "state") -> user(call).let {
                val plans = it.list("plans")
                mapOf(
                    "isPaid" to it["isPaid"], "hasPlans" to plans.isNotEmpty(),
                    "overlimit" to (plans.isNotEmpty() && plans.all { plan -> plan.long("timeLeft") <= 0 }),
                    "adOffer" to (it["adOffer"] == true),
                )
            }
            call.method == "GET" && p == listOf("user", "plans") -> user(call)["plans"]
            call.method == "POST" && p == listOf("user", "register") -> {
                user(call, registered = false)["registered"] = true
                Unit
            }
            call.method == "GET" && p == listOf("user", "discount") -> user(call)["discount"]
            call.method == "GET" && p == listOf("user", "discount", "banner") -> user(call)["banner"]
            call.method == "GET" && p == listOf("user", "last-session") -> user(call)["lastSession"]
            call.method == "POST" && p == listOf("user", "plans", "cancel") -> {
                val subscriptions = user(call).list("plans").filter { it["isSubscription"] == true && it["cancelled"] != true }
                if (subscriptions.isEmpty()) fail(409, "Нет подписки для отмены")
                subscriptions.forEach { it["cancelled"] = true }
                Unit
            }
            call.method == "GET" && p == listOf("documents") -> data["documents"]
            call.method == "GET" && p == listOf("region") -> data["region"]
            call.method == "POST" && p == listOf("vk", "connect") -> {
                user(call)
                if (call.body["silentToken"].toString().isEmpty()) fail(400, "Пустой токен VK")
                val vk = checkSilentToken(call.body["silentToken"].toString(), call.body["uuid"].toString())
                data.obj("offerwall").obj("intro").list("subtasks").filter { it["type"] == "VK_CONNECT" }
                    .forEach { it["state"] = "DONE" }
                updateIntro()
                vk
            }

            // Tariffs and promo codes
            call.method == "GET" && p == listOf("tariffs") -> data["tariffs"]
            call.method == "POST" && p.size == 3 && p[0] == "tariffs" && p[2] == "buy-link" -> {
                user(call)
                data.list("tariffs").find { it["id"] == p[1] } ?: fail(404, "Тариф не найден")
                mapOf("url" to data["buyLinkPrefix"].toString() + p[1])
            }
            call.method == "POST" && p == listOf("promocodes", "activate") -> activatePromocode(user(call), call.body["code"].toString())

            // Games and the queue
            call.method == "GET" && p == listOf("games") -> page(filterGames(call), call)
            call.method == "GET" && p == listOf("games", "recent") -> {
                val games = user(call).values("recentGames").map { id -> game { it["id"] == id } }
                page(games, call)
            }
            call.method == "GET" && p.size == 3 && p[0] == "games" && p[1] == "id" -> game { it["id"].toString() == p[2] }
            call.method == "GET" && p.size == 2 && p[0] == "games" -> game { it["code"] == p[1] }
            call.method == "POST" && p == listOf("queue") -> joinQueue(user(call), call.body)
            call.method == "GET" && p == listOf("queue") -> pollQueue(user(call))
            call.method == "DELETE" && p == listOf("queue") -> {
                queues[user(call)["code"]]?.set("status", "CANCELLED") ?: fail(404, "Вы не в очереди")
                Unit
            }

            // Sessions and feedback
            call.method == "GET" && p == listOf("sessions") -> {
                val sessions = user(call).list("sessions").map { session ->
                    val game = game { it["id"] == session["gameId"] }
                    mapOf(
                        "id" to session["id"], "name" to game["name"], "imageUrl" to game["image"],
                        "startTime" to session["startTime"], "finishTime" to session["finishTime"],
                    )
                }
                paged(sessions, call, "items", "next")
            }
            call.method == "POST" && p.size == 3 && p[0] == "sessions" && p[2] == "report" -> report(user(call), p[1])
            call.method == "GET" && p == listOf("feedback", "reasons") -> {
                user(call)
                data["feedbackReasons"]
            }
            call.method == "POST" && p == listOf("feedback") -> {
                val user = user(call)
                if (feedback.any { it["user"] == user["code"] && it["sessionId"] == call.body["sessionId"] }) {
                    fail(409, "Отзыв об этой сессии уже отправлен")
                }
                feedback.add((call.body + ("user" to user["code"])).toMutableMap())
                Unit
            }

            // Broadcasts
            call.method == "GET" && p == listOf("broadcasts") -> data["broadcasts"]

            // Payments
            call.method == "GET" && p == listOf("payments", "cards") -> user(call)["cards"]
            call.method == "POST" && p.size == 4 && p.take(2) == listOf("payments", "cards") && p[3] == "select" -> {
                val cards = user(call).list("cards")
                cards.find { it["id"] == p[2] } ?: fail(404, "Карта не найдена")
                cards.forEach { it["isDefault"] = it["id"] == p[2] }
                Unit
            }
            call.method == "DELETE" && p.size == 3 && p.take(2) == listOf("payments", "cards") -> {
                if (!user(call).list("cards").removeAll { it["id"] == p[2] }) fail(404, "Карта не найдена")
                Unit
            }
            call.method == "GET" && p == listOf("payments", "history") -> paged(user(call).list("payments"), call, "items", "next")

            // Offerwall
            call.method == "GET" && p == listOf("offerwall", "tasks") -> {
                user(call)
                data.obj("offerwall")["tasks"]
            }
            call.method == "GET" && p == listOf("offerwall", "intro") -> {
                user(call)
                data.obj("offerwall")["intro"]
            }
            call.method == "POST" && p.size == 4 && p.take(2) == listOf("offerwall", "tasks") && p[3] == "start" -> {
                user(call)
                startTask(task(p[2]))
                Unit
            }
            call.method == "POST" && p.size == 4 && p.take(2) == listOf("offerwall", "tasks") && p[3] == "claim" -> {
                user(call)
                val task = task(p[2])
                // A done task's reward is claimed once: then it is paid (PAYED); so is the intro's once its steps are done.
                val intro = task === data.obj("offerwall").obj("intro")
                when {
                    task["state"] == "DONE" && task["isRewarded"] != true -> task["state"] = "PAYED"
                    intro && task["state"] != "PAYED" && task.list("subtasks").all { it["state"] == "DONE" } -> task["state"] = "PAYED"
                    else -> fail(409, "Награда за задание ещё недоступна")
                }
                task["isRewarded"] = true
                Unit
            }

            else -> fail(404, "Нет такого метода: ${call.method} /${p.joinToString("/")}")
        }
    }

    /** A TV code waits until it is entered on the website's page ([tvPage]); its next poll logs in that account. */
    private fun tvStatus(code: String): Map<String, Any?> {
        val tvCode = tvCodes[code] ?: fail(404, "Код не найден")
        if (System.currentTimeMillis() > tvCode.long("expiresAt")) return mapOf("status" to "EXPIRED")
        @Suppress("UNCHECKED_CAST")
        val user = tvCode["user"] as Json? ?: return mapOf("status" to "WAITING")
        tvCodes.remove(code)
        return mapOf("status" to "CONFIRMED") + login(user)
    }

    /**
     * The website's page that the log-in screen names (`/tv?code=`, `/tv/xiaomi`): its form takes the
     * code the TV shows and the account's log-in code, and binds the code to that account.
     */
    private fun tvPage(call: Call): Page {
        val code = (call.body["code"] ?: call.param("code"))?.toString()?.trim().orEmpty()
        val (status, message) = when (call.method) {
            "POST" -> {
                val tvCode = tvCodes[code]?.takeIf { System.currentTimeMillis() <= it.long("expiresAt") }
                val user = data.list("users").find { it["code"] == call.body["login"] }
                when {
                    tvCode == null -> 404 to "Код не найден или устарел"
                    user == null -> 400 to "Неверный код входа"
                    else -> {
                        tvCode["user"] = user
                        200 to "Телевизор подключён, вход выполняется"
                    }
                }
            }
            else -> 200 to "Введите код с экрана телевизора"
        }
        val shown = code.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;")
        return Page(status, """<html><body><p>$message</p><form method="post" action="/tv">
            |<input name="code" value="$shown"><input name="login" placeholder="Код входа"><button>Войти</button>
            |</form></body></html>""".trimMargin())
    }

    private fun activatePromocode(user: Json, code: String): Map<String, Any?> {
        val promo = data.list("promoCodes").find { it["code"].toString().equals(code.trim(), ignoreCase = true) }
            ?: return mapOf("status" to "NOT_FOUND")
        if (promo["status"] == "PC") return mapOf("status" to "PC")
        if (!usedPromoCodes.add(user["code"].toString() to promo["code"].toString())) {
            return mapOf("status" to "OTHER", "message" to "Промокод уже активирован")
        }
        return mapOf("status" to promo["status"], "amount" to promo["amount"])
    }

    private fun game(predicate: (Json) -> Boolean): Json =
        data.list("games").find(predicate) ?: fail(404, "Игра не найдена")

    private fun filterGames(call: Call): List<Json> {
        val genres = call.query["genre"].orEmpty()
        val launchers = call.param("launcher")?.split(",")?.filter { it.isNotEmpty() }.orEmpty()
        val search = call.param("search")?.trim().orEmpty()
        val games = data.list("games").filter { game ->
            @Suppress("UNCHECKED_CAST")
            val gameGenres = game["genres"] as List<String>
            (genres.isEmpty() || gameGenres.any { it in genres }) &&
                (call.param("exGames") == null || game["exclusive"].toString() == call.param("exGames")) &&
                (launchers.isEmpty() || game.list("launchers").any { it["slug"] in launchers }) &&
                (call.param("withGamepad") != "true" || game["gamepad"] == true) &&
                (search.isEmpty() || game["name"].toString().contains(search, ignoreCase = true))
        }
        val ordering = call.param("ordering") ?: "-priority"
        val field = when (ordering.removePrefix("-")) {
            "date_launch" -> "dateLaunch"
            "name" -> "name"
            "priority" -> "priority"
            else -> fail(400, "Неизвестная сортировка: $ordering")
        }
        val sorted = games.sortedWith(compareBy<Json>({ it[field] as Comparable<*>? }))
        return if (ordering.startsWith("-")) sorted.reversed() else sorted
    }

    /** Pages count from 1; `page` and `size` come from the query. */
    private fun page(items: List<Any?>, call: Call): Map<String, Any?> = paged(items, call, "games", "nextPage")

    private fun paged(items: List<Any?>, call: Call, itemsName: String, nextName: String): Map<String, Any?> {
        val page = call.int("page", 1).coerceAtLeast(1)
        val size = call.int("size", 20).coerceAtLeast(1)
        val from = (page - 1) * size
        val slice = items.drop(from).take(size)
        return mapOf(itemsName to slice, nextName to if (from + size < items.size) page + 1 else null)
    }

    private fun joinQueue(user: Json, body: Json): Map<String, Any?> {
        val game = game { it["id"] == body["gameId"] }
        if (game["maintenance"] == true) fail(409, "Игра на техническом обслуживании")
        if (game["exclusive"] == true && user["isPaid"] != true) fail(402, "Игра доступна только по тарифу", "no_plan")
        val queue: Json = mutableMapOf(
            "gameId" to game["id"], "position" to data.obj("queue").long("startPosition"), "status" to "WAITING",
            "launcherId" to body["launcherId"],
        )
        queues[user["code"].toString()] = queue
        return queueInfo(queue)
    }

    /** Each poll moves the user one place up; at the front a session starts. */
    private fun pollQueue(user: Json): Map<String, Any?> {
        val queue = queues[user["code"]] ?: fail(404, "Вы не в очереди")
        if (queue["status"] == "WAITING") {
            queue["position"] = queue.long("position") - 1
            if (queue.long("position") <= 0) {
                val sessionId = nextSessionId++
                val session: Json = mutableMapOf(
                    "id" to sessionId.toString(), "gameId" to queue["gameId"],
                    "startTime" to timeFormat.format(Date()), "finishTime" to null,
                )
                session.putAll(data.obj("queue").obj("sessionStats"))
                user.list("sessions").add(0, session)
                user.values("recentGames").apply { remove(queue["gameId"]); add(0, queue["gameId"]) }
                queue["position"] = 0L
                queue["status"] = "ALLOWED"
                queue["sessionId"] = sessionId
                queue["gameWeb"] = data.obj("queue")["gameWebPrefix"].toString() + sessionId
            }
        }
        return queueInfo(queue)
    }

    private fun queueInfo(queue: Json): Map<String, Any?> = mapOf(
        "position" to queue["position"], "status" to queue["status"],
        "gameWeb" to queue["gameWeb"], "sessionId" to queue["sessionId"],
    )

    /** Ends the session (if still open) and answers with its figures. */
    private fun report(user: Json, sessionId: String): Map<String, Any?> {
        val session = user.list("sessions").find { it["id"] == sessionId } ?: fail(404, "Сессия не найдена")
        if (session["finishTime"] == null) session["finishTime"] = timeFormat.format(Date())
        val duration = (timeFormat.parse(session["finishTime"].toString())!!.time -
            timeFormat.parse(session["startTime"].toString())!!.time) / 1000
        return mapOf(
            "sessionId" to sessionId, "gameId" to session["gameId"], "ping" to session["ping"], "duration" to duration,
            "lostFrames" to session["lostFrames"], "bitrate" to session["bitrate"],
        )
    }

    private fun task(id: String): Json {
        val offerwall = data.obj("offerwall")
        return (offerwall.list("tasks") + offerwall.obj("intro")).find { it["id"].toString() == id }
            ?: fail(404, "Задание не найдено")
    }

    /** Starting the intro task opens the VK group: its VK_GROUP subtask is done. */
    private fun startTask(task: Json) {
        when (task["state"]) {
            "LOCKED" -> fail(409, "Задание ещё недоступно")
            "CLOSED" -> task["state"] = "OPENED"
        }
        if (task === data.obj("offerwall").obj("intro")) {
            task.list("subtasks").filter { it["type"] == "VK_GROUP" }.forEach { it["state"] = "DONE" }
            updateIntro()
        }
    }

    /** The intro task's progress counts its done subtasks; all done, its reward can be claimed (it stays unpaid till then). */
    private fun updateIntro() {
        val intro = data.obj("offerwall").obj("intro")
        intro["progress"] = intro.list("subtasks").count { it["state"] == "DONE" }.toLong()
    }
}
