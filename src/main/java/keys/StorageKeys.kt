package keys

/** The keys of the SDK's plain settings that move to its encrypted storage. */
object StorageKeys {
    val migratedKeys: List<String> = listOf("access_token", "secret", "user_id", "exchange_token")
}
