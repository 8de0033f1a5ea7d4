// Stand-in for the VK API server (api.<vk host>: its methods under /method/, the OAuth calls
// /token and /check_silent_token, the id host's /get_config), which is never reached here. A
// plain HTTP server on loopback serving the data file vkserver/vk-data.json (users, tokens, silent
// tokens) and keeping what the calls change: tokens and exchange tokens given out, validation
// sessions. Its errors are VK's: 5 for an unknown or expired token (with ban_info for a banned
// user), 14 captcha for a user the data marks, 15 access denied for a wrong password, 106 for a
// password check of a user with neither a password nor a phone, 1000 for a malformed phone. Point the
// SDK at it with the system property com.vk.api.url = start().
package vkserver

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

private typealias Json = MutableMap<String, Any?>

class VkStandInServer(private val dataResource: String = "/vkserver/vk-data.json") {

    private val json: JsonAdapter<Any> = Moshi.Builder().build().adapter(Any::class.java)

    private var server: HttpServer? = null
    private var executor: ExecutorService? = null
    private lateinit var base: String

    private lateinit var data: Json
    /** The stored users, as users.search searches them. */
    val users: MutableList<Json> get() = data.list("users")
    /** Token → user id, with the data's expired tokens left out. */
    private val tokens = mutableMapOf<String, Long>()
    private val exchangeTokens = mutableMapOf<String, Long>()

    /** The codes auth.validatePhone "sent by SMS", by the check's sid (what the phone's owner reads). */
    val sentCodes = java.util.concurrent.ConcurrentHashMap<String, String>()
    private val sidPhones = mutableMapOf<String, String>()
    private val confirmedSids = mutableSetOf<String>()
    /** Order id → the item it is for. */
    private val orders = mutableMapOf<Int, String>()
    /** Validation session → user. */
    private val sids = mutableMapOf<String, Json>()
    private var next = 1

    /** The methods called so far, in order. */
    val calls: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())

    /** The statistics events sent so far, each as its JSON object. */
    val statEvents: MutableList<Map<*, *>> = java.util.Collections.synchronizedList(ArrayList())

    /** Starts on a free loopback port and answers with the base URL, e.g. `http://127.0.0.1:PORT/`. */
    fun start(): String {
        @Suppress("UNCHECKED_CAST")
        data = copy(json.fromJson(checkNotNull(javaClass.getResourceAsStream(dataResource)).use { it.readBytes().toString(Charsets.UTF_8) })) as Json
        data.list("tokens").filter { it["expired"] != true }.forEach { tokens[it["token"] as String] = it.long("userId") }
        val httpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // One thread: the calls never run at the same time, so the state needs no locks.
        val single = Executors.newSingleThreadExecutor()
        httpServer.executor = single
        httpServer.createContext("/") { exchange -> answer(exchange) }
        httpServer.start()
        server = httpServer
        executor = single
        base = "http://127.0.0.1:${httpServer.address.port}/"
        return base
    }

    fun stop() {
        server?.stop(0)
        executor?.shutdownNow()
        server = null
        executor = null
    }

    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { it.key as String to copy(it.value) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        is Double -> if (value % 1.0 == 0.0) value.toLong() else value
        else -> value
    }

    @Suppress("UNCHECKED_CAST")
    private fun Json.list(name: String): MutableList<Json> = this[name] as MutableList<Json>

    private fun Json.long(name: String): Long = (this[name] as Number).toLong()

    /** A VK API error answer. */
    private class ApiError(val code: Int, val text: String, val extra: Map<String, Any?> = emptyMap()) : Exception()

    /** An OAuth error answer. */
    private class OAuthError(val body: Map<String, Any?>) : Exception()

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.rawPath.trim('/')
        if (path.startsWith("captcha/")) return captchaImage(exchange)
        val params = form(exchange)
        calls.add(path.removePrefix("method/"))
        if (path.matches(Regex("app\\d+"))) return page(exchange, path.removePrefix("app").toLong())
        val body: Any? = try {
            if (path.startsWith("method/")) mapOf("response" to method(path.removePrefix("method/"), params)) else oauth(path, params)
        } catch (e: ApiError) {
            mapOf("error" to mapOf("error_code" to e.code, "error_msg" to e.text) + e.extra)
        } catch (e: OAuthError) {
            e.body
        }
        val bytes = json.toJson(body).toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun form(exchange: HttpExchange): Map<String, String> {
        val text = (exchange.requestURI.rawQuery.orEmpty() + "&" + exchange.requestBody.readBytes().toString(Charsets.UTF_8))
        return text.split("&").filter { it.contains("=") }.associate {
            URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }

    private fun userById(id: Long): Json? = data.list("users").find { it.long("id") == id }

    /** The user of the call's token: error 5 without a valid one, with the ban for a banned user. */
    private fun user(params: Map<String, String>): Json {
        val id = params["access_token"]?.let { tokens[it] } ?: throw ApiError(5, "User authorization failed: invalid access_token")
        val user = userById(id) ?: throw ApiError(5, "User authorization failed: no such user")
        @Suppress("UNCHECKED_CAST")
        (user["ban"] as? Map<String, Any?>)?.let { throw ApiError(5, "User authorization failed: user is blocked", mapOf("ban_info" to it)) }
        return user
    }

    private fun profile(user: Json) = mapOf(
        "id" to user["id"], "first_name" to user["first_name"], "last_name" to user["last_name"], "photo_100" to user["photo_100"],
    )

    private fun issueToken(user: Json): Map<String, Any?> {
        val token = "vk-token-${next++}"
        tokens[token] = user.long("id")
        return mapOf("access_token" to token, "user_id" to user["id"], "expires_in" to 0)
    }

    private fun method(name: String, params: Map<String, String>): Any? = when (name) {
        "auth.validateAccount" -> {
            val login = params["login"].orEmpty()
            val user = data.list("users").find { it["login"] == login || (login.isNotEmpty() && it["email"] == login) }
            val sid = "sid-${next++}"
            user?.let { sids[sid] = it }
            val flow = when {
                user == null -> "need_signup"
                user["needValidation"] == true && user["password"].toString().isNotEmpty() -> "need_password_and_validation"
                user["needValidation"] == true -> "need_validation"
                else -> "need_password"
            }
            mapOf("flow_name" to flow, "sid" to sid, "is_email" to login.contains("@"))
        }
        "auth.validatePhone" -> {
            // A number given is 10 to 15 digits, written with +, spaces, hyphens or brackets at most.
            val phone = params["phone"].orEmpty()
            if (phone.isNotEmpty() && (phone.count(Char::isDigit) !in 10..15 || phone.any { !it.isDigit() && it !in "+ -()" })) throw ApiError(1000, "Invalid phone number")
            val sid = params["sid"]?.takeIf { it in sids } ?: "sid-${next++}"
            data.list("users").find { it["phone"] == params["phone"] }?.let { sids[sid] = it }
            // Unlike VK, which texts the code to the phone, nothing is sent here: the random
            // six-digit code is only stored under the sid, so a caller reads it from sentCodes.
            sentCodes[sid] = (100000..999999).random().toString()
            sidPhones[sid] = params["phone"].orEmpty()
            mapOf("sid" to sid, "validation_type" to if (params["libverify_support"] == "1") "libverify" else "sms", "code_length" to 6)
        }
        "auth.validatePhoneConfirm" -> {
            val sid = params["sid"].orEmpty()
            if (sentCodes[sid] == null || sentCodes[sid] != params["code"]) throw ApiError(1110, "Incorrect code")
            confirmedSids += sid
            mapOf("sid" to sid)
        }
        // A new account on a phone its code confirmed.
        "auth.signup" -> {
            val sid = params["sid"].orEmpty()
            if (sid !in confirmedSids) throw ApiError(1000, "The phone is not confirmed")
            val id = data.list("users").maxOf { it.long("id") } + 100
            val user: Json = mutableMapOf(
                "id" to id, "first_name" to params["first_name"], "last_name" to params["last_name"], "photo_100" to "",
                "phone" to sidPhones[sid], "email" to "", "login" to sidPhones[sid], "password" to "", "country" to "RU",
                "birthday" to params["birthday"], "sex" to params["sex"]?.toIntOrNull(),
            )
            data.list("users").add(user)
            sids[sid] = user
            mapOf("success" to 1, "user_id" to id)
        }
        "auth.getExchangeToken" -> {
            val user = user(params)
            val token = "exchange-${next++}"
            exchangeTokens[token] = user.long("id")
            mapOf("token" to token)
        }
        "auth.getExchangeTokensInfo" -> mapOf("users" to params["exchange_tokens"].orEmpty().split(",").mapNotNull { token ->
            exchangeTokens[token]?.let(::userById)?.let { profile(it) + ("exchange_token" to token) }
        })
        "users.get" -> listOf(profile(user(params)))
        "users.search" -> {
            // Name contains q; sex, age_from/age_to, status (relation) and city (its id) match the user's fields when given.
            fun Json.int(name: String) = (this[name] as? Number)?.toInt()
            val q = params["q"].orEmpty().trim().lowercase()
            val found = users.filter { u ->
                "${u["first_name"]} ${u["last_name"]}".lowercase().contains(q) &&
                    params["sex"]?.let { u.int("sex") == it.toInt() } != false &&
                    params["age_from"]?.let { (u.int("age") ?: -1) >= it.toInt() } != false &&
                    params["age_to"]?.let { (u.int("age") ?: Int.MAX_VALUE) <= it.toInt() } != false &&
                    params["status"]?.let { u.int("relation") == it.toInt() } != false &&
                    params["city"]?.let { u.int("city_id") == it.toInt() } != false
            }
            val offset = params["offset"]?.toInt() ?: 0
            mapOf("count" to found.size, "items" to found.drop(offset).take(params["count"]?.toInt() ?: 20).map { u ->
                profile(u) + ("city" to u["city"]?.let { mapOf("id" to u.int("city_id"), "title" to it) })
            })
        }
        "account.getInfo" -> mapOf("country" to user(params)["country"])
        // A superapp token (SAT) asks for the profile of its own account.
        "account.getProfileShortInfo" -> user(params["super_app_token"]?.let { mapOf("access_token" to it) } ?: params).let {
            mapOf("first_name" to it["first_name"], "last_name" to it["last_name"], "photo_200" to it["photo_100"], "phone" to it["phone"], "email" to it["email"])
        }
        "account.initPasswordCheck" -> {
            val user = user(params)
            if (user["password"].toString().isEmpty() && user["phone"].toString().isEmpty()) throw ApiError(106, "The user has neither a password nor a phone")
            // Asked for the SMS factor, the stand-in "sends" a code for the check given (its sid).
            if (params["factor"] == "sms_code") sentCodes[params["sid"].orEmpty()] = (100000..999999).random().toString()
            mapOf("factor1" to if (user["password"].toString().isEmpty()) "sms_code" else "password", "sid" to "sid-${next++}", "factor2" to user["factor2"])
        }
        "auth.checkAccess" -> {
            val user = user(params)
            // The code sent for the check (its token) stands for the password.
            params["code"]?.let { return if (sentCodes[params["token"]] == it) issueToken(user) else throw ApiError(1110, "Incorrect code") }
            if (params["password"] != user["password"]) throw ApiError(15, "Access denied: wrong password")
            issueToken(user)
        }
        // A login on another device, by its code: 0 tells who logs in from where, 1 allows it, 2 denies it (once).
        "auth.processAuthCode" -> {
            val user = user(params)
            val code = data.list("authCodes").find { it["code"] == params["auth_code"] && it.long("userId") == user.long("id") && it["status"] == null }
                ?: throw ApiError(1110, "Incorrect auth code")
            when (params["action"]) {
                "1" -> code["status"] = "allowed"
                "2" -> code["status"] = "denied"
            }
            mapOf("status" to (code["status"] ?: "waiting"), "device" to code["device"], "location" to code["location"], "user" to profile(user) + ("city" to user["city"]))
        }
        // What an app asks of the account: its name and icon, the rights (scopes) and its own documents.
        "account.getConsentData" -> app(params["app_id"]?.toLongOrNull()).let {
            mapOf("app" to mapOf("id" to it["id"], "title" to it["title"], "photo_200" to it["photo_200"]), "scopes" to it["scopes"], "links" to it["links"])
        }
        else -> miniAppMethod(name, params)
    }

    /** The captcha picture: the key to type, drawn in a PNG. */
    private fun captchaImage(exchange: HttpExchange) {
        val image = java.awt.image.BufferedImage(130, 50, java.awt.image.BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { drawString(data["captchaKey"].toString(), 40, 30); dispose() }
        val bytes = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A token with a silent token of the same user, which the app exchanges for its own VK connection. */
    private fun signedIn(user: Json): Map<String, Any?> {
        val silent = mutableMapOf<String, Any?>("token" to "silent-${next++}", "uuid" to "uuid-${next++}", "userId" to user["id"])
        data.list("silentTokens").add(silent)
        return issueToken(user) + mapOf("silent_token" to silent["token"], "silent_token_uuid" to silent["uuid"])
    }

    private fun oauth(path: String, params: Map<String, String>): Any? = when (path) {
        "token" -> if (params["grant_type"] == "exchange_token") {
            val user = exchangeTokens[params["exchange_token"]]?.let(::userById)
                ?: throw OAuthError(mapOf("error" to "invalid_grant", "error_description" to "Exchange token is invalid"))
            signedIn(user)
        } else if (params["grant_type"] == "oauth_code") {
            // An outside service's code: the VK account the data links that service's account to.
            val user = data.list("users").find { (it["oauth"] as? Map<*, *>)?.get(params["service"]) == params["code"] }
                ?: throw OAuthError(mapOf("error" to "invalid_grant", "error_description" to "The service's code is invalid"))
            signedIn(user)
        } else if (params["grant_type"] == "phone_confirmation_sid") {
            val user = sids[params["sid"]]
            if (user == null || sentCodes[params["sid"]] != params["code"]) throw OAuthError(mapOf("error" to "invalid_code", "error_description" to "Wrong code"))
            signedIn(user)
        } else {
            val username = params["username"].orEmpty()
            // A phone may come formatted (+7 999 000-11-22), as the password screen shows it.
            val phone = username.filter(Char::isDigit).takeIf { username.all { c -> c.isDigit() || c in "+ -()" } && it.isNotEmpty() }
            val user = data.list("users").find {
                (it["login"] == username || it["email"] == username || (phone != null && it["phone"].toString().filter(Char::isDigit) == phone) ||
                    // An OK account moved to VK signs in with no login: the session's sid names the VK account.
                    username == "" && params["sid"] != null && it["migrationSid"] == params["sid"]) &&
                    it["password"].toString().isNotEmpty()
            }
            when {
                user == null || user["password"] != params["password"] ->
                    throw OAuthError(mapOf("error" to "invalid_client", "error_description" to "Username or password is incorrect"))
                // Every captcha takes the same answer, the data's captchaKey, whatever captcha_sid
                // comes back. VK's answer belongs to the particular captcha it issued.
                user["captcha"] == true && params["captcha_key"] != data["captchaKey"] -> {
                    val sid = "captcha-${next++}"
                    throw OAuthError(mapOf("error" to "need_captcha", "error_code" to 14, "captcha_sid" to sid, "captcha_img" to "${base}captcha/$sid"))
                }
                user["ban"] != null -> throw OAuthError(mapOf("error" to "invalid_client", "error_code" to 5, "ban_info" to user["ban"]))
                else -> signedIn(user)
            }
        }
        "check_silent_token" -> {
            val silent = data.list("silentTokens").find { it["token"] == params["token"] && it["uuid"] == params["uuid"] }
                ?: throw OAuthError(mapOf("error" to "invalid_token", "error_description" to "Silent token is invalid"))
            issueToken(userById(silent.long("userId"))!!)
        }
        "extend_partial_token" -> data.list("tokens").find { it["token"] == params["partial_token"] && it["partial"] == true }
            ?.let { userById(it.long("userId"))!! }.let { user ->
                if (user == null) throw OAuthError(mapOf("error" to "invalid_token", "error_description" to "Partial token is invalid"))
                if (user["password"] != params["password"]) throw OAuthError(mapOf("error" to "invalid_client", "error_description" to "Password is incorrect"))
                issueToken(user)
            }
        "extend_silent_token" -> {
            val silent = data.list("silentTokens").find { it["token"] == params["token"] && it["uuid"] == params["uuid"] }
                ?: throw OAuthError(mapOf("error" to "invalid_token", "error_description" to "Silent token is invalid"))
            if (userById(silent.long("userId"))!!["password"] != params["password"]) throw OAuthError(mapOf("error" to "invalid_client", "error_description" to "Password is incorrect"))
            mapOf("silent_token" to "silent-${next++}")
        }
        "get_config" -> data["config"]
        else -> null
    }

    private fun app(id: Long?): Json = data.list("apps").find { it.long("id") == id } ?: throw ApiError(100, "One of the parameters specified was missing or invalid: app_id")

    private fun group(params: Map<String, String>): Json =
        data.list("groups").find { it.long("id") == params["group_id"]?.toLongOrNull() } ?: throw ApiError(100, "One of the parameters specified was missing or invalid: group_id")

    @Suppress("UNCHECKED_CAST")
    private fun Json.ids(name: String): MutableList<Any?> = getOrPut(name) { ArrayList<Any?>() } as MutableList<Any?>

    /** The mini apps' methods: their data, the user's communities, storage and phone. */
    private fun miniAppMethod(name: String, params: Map<String, String>): Any? = when (name) {
        "apps.get" -> mapOf("count" to 1, "items" to listOf(app(params["app_id"]?.toLongOrNull()).let { it + ("webview_url" to "${base}app${it["id"]}") }))
        "groups.getById" -> group(params).let { group ->
            val fields = mapOf("id" to group["id"], "name" to group["name"], "is_closed" to group["is_closed"], "photo_200" to group["photo_200"])
            listOf(if (params["fields"].orEmpty().contains("is_member")) fields + ("is_member" to if (user(params)["id"] in group.ids("members")) 1 else 0) else fields)
        }
        "groups.join" -> {
            val user = user(params)
            val group = group(params)
            if (group["is_closed"] != 0L) throw ApiError(15, "Access denied: the community is closed")
            if (user["id"] !in group.ids("members")) group.ids("members").add(user["id"])
            1
        }
        "groups.leave" -> if (group(params).ids("members").remove(user(params)["id"])) 1 else 0
        "storage.get" -> {
            val user = user(params)
            @Suppress("UNCHECKED_CAST")
            val values = (app(params["app_id"]?.toLongOrNull())["storage"] as? Map<String, Any?>)?.get(user["id"].toString()) as? Map<String, Any?>
            params["keys"].orEmpty().split(",").filter { it.isNotEmpty() }.map { mapOf("key" to it, "value" to (values?.get(it) ?: "")) }
        }
        "apps.getCmcPreview" -> {
            app(params["app_id"]?.toLongOrNull())
            group(params)
            // the widget's code is VKScript whose result is a literal object: `return {...};`
            val code = params["code"].orEmpty().trim().removePrefix("return").trim().removeSuffix(";")
            val widget = runCatching { json.fromJson(code) as Map<*, *> }.getOrNull() ?: throw ApiError(100, "One of the parameters specified was missing or invalid: code")
            widget + ("type" to params["type"])
        }
        "apps.allowNotifications" -> {
            val user = user(params)
            app(params["app_id"]?.toLongOrNull()).ids("notifications").add(user["id"])
            1
        }
        // goods orders are never paid for here: a new one stays not paid
        "goodsOrders.createOrder" -> {
            val user = user(params)
            @Suppress("UNCHECKED_CAST")
            (app(params["app_id"]?.toLongOrNull())["items"] as? Map<String, Any?>)?.get(params["item"])
                ?: throw ApiError(100, "One of the parameters specified was missing or invalid: item")
            val orders = data.ids("goods_orders")
            val order = mutableMapOf<String, Any?>("id" to orders.size + 1, "user_id" to user["id"], "item" to params["item"], "status" to "not_paid")
            orders.add(order)
            mapOf("order_id" to order["id"], "status" to order["status"])
        }
        "goodsOrders.getOrder" -> {
            val user = user(params)
            val found = data.ids("goods_orders").map { it as Json }.filter { it["user_id"] == user["id"] && it["id"].toString() == params["order_id"] }
            mapOf("count" to found.size, "items" to found.map { mapOf("id" to it["id"], "status" to it["status"]) })
        }
        "apps.addToFavorites", "apps.remove" -> {
            val user = user(params)
            app(params["app_id"]?.toLongOrNull()).ids(if (name == "apps.remove") "removed_by" else "favorites").add(user["id"])
            1
        }
        "account.getPhoneNumber" -> {
            val user = user(params)
            val signed = "${user["id"]}:${user["phone"]}:${params["request_id"]}"
            val sign = java.security.MessageDigest.getInstance("SHA-256").digest(signed.toByteArray()).joinToString("") { "%02x".format(it) }
            mapOf("phone_number" to user["phone"], "sign" to sign)
        }
        "apps.inviteFriend", "apps.sendRequest" -> {
            user(params)
            app(params["app_id"]?.toLongOrNull())
            userById(params["user_id"]?.toLongOrNull() ?: 0) ?: throw ApiError(100, "One of the parameters specified was missing or invalid: user_id")
            1
        }
        "apps.getOrderInfo" -> {
            val user = user(params)
            @Suppress("UNCHECKED_CAST")
            val item = (app(params["app_id"]?.toLongOrNull())["items"] as? Map<String, Map<String, Any?>>)?.get(params["item"])
                ?: throw ApiError(100, "One of the parameters specified was missing or invalid: item")
            val orderId = next++
            orders[orderId] = params["item"]!!
            mapOf(
                "order_id" to orderId, "title" to item["title"], "price" to item["price"], "balance" to (user["votes"] ?: 0),
                "auto_buy_available" to (item["auto_buy"] == true), "auto_buy_checked" to false,
            )
        }
        // payments are never made here: an order is answered as not paid
        "apps.confirmOrder" -> {
            user(params)
            if (params["order_id"]?.toIntOrNull() !in orders) throw ApiError(100, "One of the parameters specified was missing or invalid: order_id")
            mapOf("status" to "not_paid")
        }
        "apps.getAppItem" -> {
            user(params)
            @Suppress("UNCHECKED_CAST")
            val item = (app(params["app_id"]?.toLongOrNull())["items"] as? Map<String, Map<String, Any?>>)?.get(params["item"])?.takeIf { it["id"] != null }
                ?: throw ApiError(100, "One of the parameters specified was missing or invalid: item")
            mapOf("id" to item["id"], "title" to item["title"], "price" to item["price"])
        }
        // subscriptions are never paid for here: a new one is answered as not paid
        "apps.createSubscription" -> {
            user(params)
            @Suppress("UNCHECKED_CAST")
            (app(params["app_id"]?.toLongOrNull())["items"] as? Map<String, Map<String, Any?>>)?.values?.find { it["id"]?.toString() == params["item_id"] }
                ?: throw ApiError(100, "One of the parameters specified was missing or invalid: item_id")
            mapOf("status" to "not_paid")
        }
        "orders.getUserSubscriptionById", "orders.cancelSubscription" -> {
            val user = user(params)
            val app = app(params["app_id"]?.toLongOrNull())
            @Suppress("UNCHECKED_CAST")
            val subscription = (app["subscriptions"] as? Map<String, MutableMap<String, Any?>>)?.get(params["subscription_id"])
                ?.takeIf { it["user_id"] == user["id"] } ?: throw ApiError(100, "One of the parameters specified was missing or invalid: subscription_id")
            if (name == "orders.cancelSubscription") {
                subscription["status"] = "cancelled"
                1
            } else mapOf(
                "id" to params["subscription_id"]!!.toInt(), "title" to subscription["title"], "price" to subscription["price"],
                "app_title" to app["title"], "is_game" to (app["type"] == "game"), "status" to subscription["status"],
            )
        }
        "statEvents.addSAKMobileAnonymously" -> {
            (json.fromJson(params["events"] ?: throw ApiError(100, "One of the parameters specified was missing or invalid: events")) as List<*>)
                .forEach { statEvents.add(it as Map<*, *>) }
            1
        }
        else -> if (name.startsWith("identity.")) identityMethod(name.removePrefix("identity."), params) else throw ApiError(3, "Unknown method passed")
    }

    /**
     * The user's identity cards (`identity.getLabels`, `add`/`edit`/`delete` + `Phone`/`Email`/`Address`):
     * kept in the user's "identity_<type>" list, each card with its label; a card answered as saved.
     */
    private fun identityMethod(name: String, params: Map<String, String>): Any? {
        if (name == "getLabels") return data.list("identityLabels")
        val user = user(params)
        val type = name.dropWhile { it.isLowerCase() }.lowercase()
        val cards = user.ids("identity_$type")
        fun bad(param: String): Nothing = throw ApiError(100, "One of the parameters specified was missing or invalid: $param")
        val old = params["id"]?.let { id -> cards.find { (it as Json)["id"].toString() == id } ?: bad("id") }
        if (name.startsWith("delete")) return if (cards.remove(old ?: bad("id"))) 1 else 0
        val label = data.list("identityLabels").find { it["id"].toString() == params["label_id"] }
            ?: mapOf("id" to 0, "name" to (params["label_name"]?.takeIf { it.isNotBlank() } ?: bad("label_name")))
        val fields = when (type) {
            "phone", "email" -> mapOf(type to (params[type]?.takeIf { it.isNotBlank() } ?: bad(type)))
            else -> {
                val specified = params["specified_address"]?.takeIf { it.isNotBlank() } ?: bad("specified_address")
                mapOf(
                    "specified_address" to specified, "full_address" to listOfNotNull(params["postal_code"], user["city"], specified).joinToString(", "),
                    "postal_code" to params["postal_code"], "country_id" to params["country_id"]?.toInt(), "city_id" to params["city_id"]?.toInt(),
                )
            }
        }
        val card = (mapOf("id" to ((old as Json?)?.get("id") ?: next++), "label" to label) + fields).toMutableMap()
        if (old != null) cards[cards.indexOf(old)] = card else cards.add(card)
        return card
    }

    /** A mini app's page, from the data's page with the app's title, and its session cookie. */
    private fun page(exchange: HttpExchange, id: Long) {
        val app = data.list("apps").find { it.long("id") == id }
        val bytes = (app?.let { (data["miniAppPage"] as String).replace("{title}", it["title"].toString()) } ?: "").toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "text/html; charset=utf-8")
        app?.let { exchange.responseHeaders.add("Set-Cookie", "vk_app=${it["id"]}; Path=/") }
        exchange.sendResponseHeaders(if (app == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
