package local

/**
 * Values the app keeps between launches.
 */
interface Storage {
    /**
     * The token the cloud API issued at log-in; null while logged out. Setting null removes it.
     */
    var authToken: String?
}
