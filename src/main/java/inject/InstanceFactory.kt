package inject

/**
 * Marks an object whose functions build the app's shared instances (the database, clients) for
 * the dependency graph.
 */
interface InstanceFactory
