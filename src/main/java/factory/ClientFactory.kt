package factory

/**
 * Marks a class that builds the app's HTTP client.
 */
interface ClientFactory
