/*
 * Builds the SessionManager according to a feature flag. When the flag is off, one no-op storage
 * serves as both observer and editor, with a no-op event tracker. When it is on, one event
 * tracker, device info and token wrapper are created and shared by every collaborator. An
 * encrypted storage and a plain preferences file back both the device tracker and the preferences
 * layer. A SessionCoordinator ties these to the executor providers, and a SessionRepositoryImpl
 * wraps the coordinator as both observer and editor.
 */
package com.vk.superapp.sessionmanagment.impl

import android.content.Context
import com.vk.core.preference.crypto.EncryptedKeyValueStorage
import com.vk.superapp.sessionmanagment.impl.data.repository.SessionRepositoryImpl
import datasource.SessionAccessor
import datasource.SessionCoordinator
import datasource.SessionDeviceInfo
import datasource.SessionDeviceTracker
import datasource.SessionPreferences
import datasource.TokenWrapper
import session.SessionManager
import storage.NoOpSessionStorage
import tracking.SessionEventTracker
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object SessionManagementFactory {
    @JvmStatic
    fun createSessionManager(
        context: Context,
        initExecutorProvider: () -> ExecutorService,
        dataSourceExecutorProvider: () -> ExecutorService,
        encryptionExecutorProvider: () -> ExecutorService,
        isEnabled: () -> Boolean,
    ): SessionManager {
        // isEnabled is read once, at creation, so a later change does not switch a manager that is
        // already built.
        if (!isEnabled()) {
            val noOpSessionStorage = NoOpSessionStorage()
            return SessionManager(
                getObserver = noOpSessionStorage,
                getEditor = noOpSessionStorage,
                eventTracker = SessionEventTracker.NoOp,
            )
        }

        // Every enabled call creates a new single-thread executor for the tracker.
        val eventTracker = SessionEventTrackerImpl(Executors.newSingleThreadExecutor())
        val deviceInfo = SessionDeviceInfo(context)
        val debugStrictModeHelper = SessionAccessor(context)
        // The token wrapper gets the SessionAccessor and the tracker, and that same wrapper goes
        // to the encrypted storage, the preferences and the coordinator.
        val tokenWrapper = TokenWrapper(debugStrictModeHelper, eventTracker)

        // encryptionExecutorProvider is called here, once per build, while the init and
        // data-source providers are passed on to the coordinator as functions.
        val keyValueStorage = EncryptedKeyValueStorage(
            context = context,
            bindServiceExecutor = encryptionExecutorProvider(),
            onMasterKeyCreationFailed = EncryptionInitErrorHandler(eventTracker),
            tokenWrapper = tokenWrapper,
            onMasterKeyCreated = MasterKeyLogger,
        )
        // An ordinary private preferences file, not the encrypted storage. The same instance goes
        // to both SessionDeviceTracker and SessionPreferences.
        val keyValueStorageForObsoleteSession = context.getSharedPreferences(
            "SessionManagement.prefs",
            Context.MODE_PRIVATE,
        )
        // SessionDeviceTracker and SessionPreferences get the same encrypted and obsolete storages, so both work
        // on the same stored data.
        val coordinator = SessionCoordinator(
            sessionDeviceTracker = SessionDeviceTracker(
                deviceInfo = deviceInfo,
                keyValueStorageWithRSA = keyValueStorage,
                eventLogger = eventTracker,
                obsoleteKeyValueStorage = keyValueStorageForObsoleteSession,
            ),
            keyValueStorage = SessionPreferences(
                obsoleteKeyValueStorage = keyValueStorageForObsoleteSession,
                deviceInfo = deviceInfo,
                keyValueStorageWithRSA = keyValueStorage,
                eventTracker = eventTracker,
                tokenWrapper = tokenWrapper,
            ),
            deviceInfo = deviceInfo,
            eventTracker = eventTracker,
            initExecutor = initExecutorProvider,
            dataSourceExecutor = dataSourceExecutorProvider,
            tokenWrapper = tokenWrapper,
        )
        val sessionRepositoryImpl = SessionRepositoryImpl(
            sessionCoordinator = coordinator,
        )
        // The same repository instance is passed in as both observer and editor, so reads and
        // writes both go through the one coordinator.
        return SessionManager(
            getObserver = sessionRepositoryImpl,
            getEditor = sessionRepositoryImpl,
            eventTracker = eventTracker,
        )
    }
}
