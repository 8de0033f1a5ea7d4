/*
 * Wires the app's object graph by hand in the Dagger style: each shared dependency sits behind a
 * caching provider wrapping a SwitchingProvider, whose numeric id picks the construction branch.
 * Providers are lazy, so nothing is built until the first get(), and each branch pulls its own
 * dependencies from the component's other providers, so the graph resolves on demand in dependency
 * order. injectApp hands the worker factories and repositories to the application, while the
 * create methods and companion functions build unscoped repositories anew on each call from the
 * shared cached instances.
 */
package games.my.cloud

import android.content.Context
import android.content.res.Resources
import android.os.Build
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.collect.ImmutableMap
import com.google.common.collect.ImmutableSet
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import javax.inject.Provider
import dagger.internal.SingleCheck
import games.my.cloud.base.Navigation2
import games.my.cloud.feature_game_open.game_card.GameCardFactory
import games.my.cloud.feature_game_open.queue.GameQueueWorker
import games.my.cloud.feature_game_open.queue.GameReadyWorker
import games.my.cloud.feature_library.CloudDatabaseModule
import games.my.cloud.feature_onboarding.tv.OkHttpClientFactory
import games.my.cloud.featureroot.RootFeatureContext
import games.my.cloud.localdata.db.CloudDatabase
import games.my.cloud.localdata.db.dao.GamesDao
import games.my.cloud.localdata.db.dao.OfferwallDao
import games.my.cloud.localdata.db.dao.TariffDao
import games.my.cloud.localdata.db.dao.UserDao
import games.my.cloud.remotedata.data_set.BannerRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.BroadcastRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.ConnectVKRemoteDataSetImpl
import games.my.cloud.remotedata.data_set.UserRemoteDataSetImpl
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.auth.AuthRepositoryImpl
import games.my.cloud.repositories.broadcast.BroadcastRepository
import games.my.cloud.repositories.broadcast.BroadcastRepositoryImpl
import games.my.cloud.repositories.feedback.FeedbackRepositoryImpl
import games.my.cloud.repositories.games.GamesRepositoryImpl
import games.my.cloud.repositories.intents.CloudRepository
import games.my.cloud.repositories.intents.IntentRepositoryImpl
import games.my.cloud.repositories.launchers.LaunchersRepositoryImpl
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.tariff.TariffRepositoryImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.repositories.user.UserRepositoryImpl
import local.GamesLocalDataSource
import local.IntentStore
import local.IntentStoreImpl
import local.OfferwallLocalSource
import local.Storage
import local.StorageImpl
import offerwall.OfferwallRepositoryFactory
import offerwall.OfferwallRepositoryFactoryImpl
import okhttp3.OkHttpClient
import remote.ApiClient

/**
 * Holds one provider field per shared binding; each id passed to SwitchingProvider must match a
 * branch of its when. A branch reads the other fields only when get() runs, so the declaration
 * order of the fields does not change what gets built.
 */
class AppComponent(@JvmField val module: rk.a_2) : AppComponentBase() {

    /**
     * Passed to AppSubComponent and GameComponent so they read their providers from this same
     * instance.
     */
    @JvmField
    val appComponent: AppComponent = this

    /**
     * DoubleCheck caches the first value returned by the wrapped SwitchingProvider and returns it
     * on every later get(), locking so that concurrent first calls still build it only once.
     */
    @JvmField
    var versionCodeProvider: Provider<String> = DoubleCheck.provider(SwitchingProvider<String>(this, 3))

    @JvmField
    var versionNameProvider: Provider<String> = DoubleCheck.provider(SwitchingProvider<String>(this, 4))

    @JvmField
    var osVersionProvider: Provider<String> = DoubleCheck.provider(SwitchingProvider<String>(this, 5))

    @JvmField
    var okHttpClientProvider: Provider<OkHttpClient> = DoubleCheck.provider(SwitchingProvider<OkHttpClient>(this, 2))

    /**
     * Example of the lazy chain: the first apiClientProvider.get() runs branch 1, which asks
     * okHttpClientProvider for branch 2, which reads branches 3, 4 and 5 for the version code,
     * version name and OS version; every later call returns the cached client without rebuilding
     * anything.
     */
    @JvmField
    var apiClientProvider: Provider<ApiClient> = DoubleCheck.provider(SwitchingProvider<ApiClient>(this, 1))

    /**
     * Single database instance; the DAO bindings for games, users, tariffs and offerwall (branches
     * 6, 13, 17, 19) all read their DAO from it, so it is created only once.
     */
    @JvmField
    var databaseProvider: Provider<CloudDatabase> = DoubleCheck.provider(SwitchingProvider<CloudDatabase>(this, 7))

    @JvmField
    var gamesDaoProvider: Provider<GamesDao> = DoubleCheck.provider(SwitchingProvider<GamesDao>(this, 6))

    @JvmField
    var storageProvider: Provider<Storage> = DoubleCheck.provider(SwitchingProvider<Storage>(this, 9))

    /**
     * Built from the shared ApiClient and Storage and passed to most repositories below, so they
     * all receive the same AuthRepository instance.
     */
    @JvmField
    var authRepositoryProvider: Provider<AuthRepository> = DoubleCheck.provider(SwitchingProvider<AuthRepository>(this, 8))

    @JvmField
    var resourcesProvider: Provider<Resources> = DoubleCheck.provider(SwitchingProvider<Resources>(this, 10))

    /**
     * SingleCheck also caches one instance but without locking, so two threads racing on the first
     * get() may each build a factory object; either behaves the same, since the branch-0 object
     * keeps no state of its own.
     */
    @JvmField
    var gameQueueWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 0))

    @JvmField
    var gameReadyWorkerFactoryProvider: Provider<Any> = SingleCheck.provider(SwitchingProvider<Any>(this, 11))

    @JvmField
    var userDaoProvider: Provider<UserDao> = DoubleCheck.provider(SwitchingProvider<UserDao>(this, 13))

    @JvmField
    var userRepositoryProvider: Provider<UserRepository> = DoubleCheck.provider(SwitchingProvider<UserRepository>(this, 12))

    /**
     * Cached with SingleCheck like the worker factories, so a race on first use may create more
     * than one IntentStoreImpl before one is kept.
     */
    @JvmField
    var intentStoreProvider: Provider<IntentStore> = SingleCheck.provider(SwitchingProvider<IntentStore>(this, 15))

    @JvmField
    var intentRepositoryProvider: Provider<CloudRepository> = DoubleCheck.provider(SwitchingProvider<CloudRepository>(this, 14))

    @JvmField
    var tariffDaoProvider: Provider<TariffDao> = DoubleCheck.provider(SwitchingProvider<TariffDao>(this, 17))

    @JvmField
    var tariffRepositoryProvider: Provider<TariffRepository> = DoubleCheck.provider(SwitchingProvider<TariffRepository>(this, 16))

    @JvmField
    var broadcastRepositoryProvider: Provider<BroadcastRepository> =
        DoubleCheck.provider(SwitchingProvider<BroadcastRepository>(this, 18))

    @JvmField
    var offerwallDaoProvider: Provider<OfferwallDao> = DoubleCheck.provider(SwitchingProvider<OfferwallDao>(this, 19))

    /**
     * The one navigation of the app: RootActivity attaches its NavController, the screens use it.
     */
    @JvmField
    val navigation = Navigation2()

    @JvmField
    var offerwallRepositoryFactoryProvider: Provider<OfferwallRepositoryFactory> =
        DoubleCheck.provider(SwitchingProvider<OfferwallRepositoryFactory>(this, 20))

    /**
     * No boolean flags are contributed; the returned set is empty and immutable.
     */
    override fun getBooleanFlags(): Set<Boolean> = ImmutableSet.of()

    /**
     * The first get() calls on the user and auth repository providers usually happen here, which
     * also builds the ApiClient, HTTP client and Storage they depend on; the offerwall repository
     * is a new instance rather than a cached one.
     */
    override fun injectApp(app: ThisApp) {
        // Keys are the fully qualified names of the two worker classes and values the providers of
        // the objects that build them; ImmutableMap.of rejects duplicate keys with an exception.
        val map = ImmutableMap.of(
            GameQueueWorker::class.java.name, gameQueueWorkerFactoryProvider,
            GameReadyWorker::class.java.name, gameReadyWorkerFactoryProvider
        )
        app.workerFactory = j2.a_2(map)
        app.offerwallRepository = createOfferwallTaskRepository()
        app.userRepository = userRepositoryProvider.get()
        app.authRepository = authRepositoryProvider.get()
    }

    /**
     * Each call returns a new subcomponent bound to this component.
     */
    override fun createSubComponent(): AppSubComponent = AppSubComponent(appComponent)

    override fun createGameComponent(): GameComponent = GameComponent(appComponent)

    /**
     * Unscoped: every call creates a new GamesRepositoryImpl and GamesLocalDataSource, while the
     * ApiClient, GamesDao and AuthRepository passed in are the cached shared instances. Each
     * worker built by branches 0 and 11 gets its own repository this way.
     */
    fun createGamesRepository(): GamesRepositoryImpl {
        val apiClient = apiClientProvider.get()
        val gamesDao = gamesDaoProvider.get()
        val authRepository = authRepositoryProvider.get()
        // checkNotNullFromProvides throws a NullPointerException when module.a is null, so a
        // missing value fails here instead of inside the repository.
        val context = module.a
        Preconditions.checkNotNullFromProvides(context)
        return GamesRepositoryImpl(
            apiClient,
            gamesDao,
            authRepository,
            GamesLocalDataSource(context)
        )
    }

    /**
     * Also unscoped; apiClientProvider.get() is called twice but both calls return the same cached
     * client, so the repository and its ConnectVKRemoteDataSetImpl share one ApiClient.
     */
    fun createOfferwallTaskRepository(): OfferwallTaskRepositoryImpl =
         OfferwallTaskRepositoryImpl(
            apiClientProvider.get(),
            authRepositoryProvider.get(),
            ConnectVKRemoteDataSetImpl(apiClientProvider.get()),
        )

    /** Lazily builds the binding selected by [id]. */
    class SwitchingProvider<T>(
        @JvmField val component: AppComponent,
        @JvmField val id: Int
    ) : Provider<T> {

        // The cast to T is unchecked: the caller's type argument must match what the branch for id
        // returns, otherwise a ClassCastException appears only where the value is used.
        @Suppress("UNCHECKED_CAST")
        override fun get(): T {
            // Ids 0 through 20 are handled; any other id reaches the else branch and throws
            // AssertionError carrying the id.
            return when (id) {
                // Returns a factory object; each call to its a method builds a new GameQueueWorker
                // and sets a fresh games repository, a RootFeatureContext made from module.a, and
                // the shared Resources.
                0 -> object : j2.b_2 {
                    override fun a(context: Context, parameters: WorkerParameters): ListenableWorker {
                        val worker = GameQueueWorker(context, parameters)
                        worker.gamesRepository = component.createGamesRepository()
                        val appContext = component.module.a
                        Preconditions.checkNotNullFromProvides(appContext)
                        worker.queuePendingIntent = RootFeatureContext(appContext)
                        worker.resources = component.resourcesProvider.get()
                        return worker
                    }
                } as T
                1 -> GameCardFactory.createApiClient(component.okHttpClientProvider.get()) as T
                2 -> OkHttpClientFactory.buildOkHttpClient(
                    component.versionCodeProvider.get(),
                    component.versionNameProvider.get(),
                    component.osVersionProvider.get()
                ) as T
                // Fixed strings, cached by their DoubleCheck providers and fed into the HTTP
                // client in branch 2.
                3 -> "57" as T
                4 -> "1.50.57m" as T
                // Reads the running device's Android release string at first use; the cached value
                // is reused afterward.
                5 -> {
                    val osVersion = Build.VERSION.RELEASE.toString()
                    Preconditions.checkNotNullFromProvides(osVersion)
                    osVersion as T
                }
                // Each DAO branch first obtains the single database from branch 7, so the first
                // DAO request creates the database and later ones reuse it.
                6 -> {
                    val database = component.databaseProvider.get()
                    val gamesDao = database.gamesDao()
                    Preconditions.checkNotNullFromProvides(gamesDao)
                    gamesDao as T
                }
                7 -> {
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    CloudDatabaseModule.createDatabase(context) as T
                }
                8 -> AuthRepositoryImpl(component.apiClientProvider.get(), component.storageProvider.get()) as T
                9 -> {
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    StorageImpl(context) as T
                }
                10 -> {
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    context.resources as T
                }
                // Same construction as branch 0, but producing a GameReadyWorker.
                11 -> object : j2.b_2 {
                    override fun a(context: Context, parameters: WorkerParameters): ListenableWorker {
                        val worker = GameReadyWorker(context, parameters)
                        worker.gamesRepository = component.createGamesRepository()
                        val appContext = component.module.a
                        Preconditions.checkNotNullFromProvides(appContext)
                        worker.queuePendingIntent = RootFeatureContext(appContext)
                        worker.resources = component.resourcesProvider.get()
                        return worker
                    }
                } as T
                // Resolving this branch pulls in the user DAO, and through it the database, plus
                // the ApiClient and AuthRepository; the two remote data sets are new objects but
                // share the cached ApiClient.
                12 -> {
                    val userDao = component.userDaoProvider.get()
                    val apiClient = component.apiClientProvider.get()
                    val authRepository = component.authRepositoryProvider.get()
                    val userRemoteDataSet = UserRemoteDataSetImpl(component.apiClientProvider.get())
                    val bannerRemoteDataSet = BannerRemoteDataSetImpl(component.apiClientProvider.get())
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    UserRepositoryImpl(
                        userDao,
                        apiClient,
                        authRepository,
                        userRemoteDataSet,
                        bannerRemoteDataSet,
                        context
                    ) as T
                }
                13 -> {
                    val database = component.databaseProvider.get()
                    val userDao = database.userDao()
                    Preconditions.checkNotNullFromProvides(userDao)
                    userDao as T
                }
                // Depends on branch 12, so the first intent repository request also builds the
                // user repository if it is not yet cached.
                14 -> IntentRepositoryImpl(
                    component.authRepositoryProvider.get(),
                    component.userRepositoryProvider.get(),
                    component.intentStoreProvider.get()
                ) as T
                15 -> {
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    IntentStoreImpl(context) as T
                }
                16 -> {
                    val authRepository = component.authRepositoryProvider.get()
                    val apiClient = component.apiClientProvider.get()
                    val tariffDao = component.tariffDaoProvider.get()
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    TariffRepositoryImpl(
                        authRepository,
                        apiClient,
                        tariffDao,
                        context
                    ) as T
                }
                17 -> {
                    val database = component.databaseProvider.get()
                    val tariffDao = database.tariffDao()
                    Preconditions.checkNotNullFromProvides(tariffDao)
                    tariffDao as T
                }
                // The remote data set is created inside this branch and, since the result is
                // cached, only one is ever made for the broadcast repository.
                18 -> {
                    val broadcastRemoteDataSet = BroadcastRemoteDataSetImpl(component.apiClientProvider.get())
                    BroadcastRepositoryImpl(
                        broadcastRemoteDataSet,
                        component.authRepositoryProvider.get()
                    ) as T
                }
                19 -> {
                    val database = component.databaseProvider.get()
                    val offerwallDao = database.offerwallDao()
                    Preconditions.checkNotNullFromProvides(offerwallDao)
                    offerwallDao as T
                }
                // The factory is cached, so this OfferwallLocalSource is created only once.
                20 -> {
                    val context = component.module.a
                    Preconditions.checkNotNullFromProvides(context)
                    OfferwallRepositoryFactoryImpl(OfferwallLocalSource(context)) as T
                }
                else -> throw AssertionError(id)
            }
        }
    }

    companion object {

        /**
         * Companion helpers take the component explicitly and build a new repository on each call
         * from its cached ApiClient and AuthRepository.
         */
        @JvmStatic
        fun createFeedbackRepository(component: AppComponent): FeedbackRepositoryImpl {
            val authRepository = component.authRepositoryProvider.get()
            val apiClient = component.apiClientProvider.get()
            return FeedbackRepositoryImpl(
                apiClient,
                authRepository
            )
        }

        /**
         * Same pattern as createFeedbackRepository, adding the shared GamesDao, which creates the
         * database on first use.
         */
        @JvmStatic
        fun createLaunchersRepository(component: AppComponent): LaunchersRepositoryImpl =
            LaunchersRepositoryImpl(
                component.apiClientProvider.get(),
                component.gamesDaoProvider.get(),
                component.authRepositoryProvider.get()
            )
    }
}
