/*
 * Implements several callback interfaces around one untyped target, and each override casts target
 * to the type it needs. An instance therefore serves only the callback that matches the object it
 * was built with, and other calls throw ClassCastException. subscribe hands the target Activity
 * and the emitter to FlashlightUtils, and onError forwards API failures to the password-check
 * view.
 */
package com.vk.auth.ui.checkaccess

import android.app.Activity
import android.database.sqlite.SQLiteDatabase
import com.google.android.exoplayer2.c1_2
import com.google.android.exoplayer2.g1_2
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import errors.ThrowableError
import failures.ApiErrorFailure
import games.my.cloud.R
import games.my.cloud.feature_player.PlayKeyCloudActivity
import i6.d0_2
import matching.ErrorCodeMatcher
import net.playkey.android.OverlayMenu
import screen.ErrorScreen
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import z7.m_2

class CheckAccessCallbacks constructor(
    @JvmField
    val target: Any,
) : ErrorCodeMatcher.Callback,
    ObservableOnSubscribe<Any>,
    d0_2.a_2,
    m_2.a_2,
    OverlayMenu.ToggleCallback {

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        FlashlightUtils.emitFlashlightInfo(target as Activity, emitter)
    }

    /**
     * Deletes every log_event_dropped row, then sets last_metrics_upload_ms on every
     * global_log_event_state row to b.a(), spliced into the SQL text. It returns null, and SQLite
     * exceptions propagate to the caller.
     */
    override fun apply(o: Any?): Any? = (target as d0_2).run {
        val database = o as SQLiteDatabase
        database.compileStatement("DELETE FROM log_event_dropped").execute()
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=${b.a()}")
            .execute()

        null
    }

    override fun onError(state: ErrorScreen.State) {
        (target as PasswordCheckPresenter).run {
            (state.failure as? ApiErrorFailure)?.let { failure ->
                view.showLoadError(failure.code, ThrowableError(Throwable()))
            }
        }
    }

    override fun d(o: Any?) {
        (target as c1_2).run {
            (o as g1_2.b_2).onStaticMetadataChanged(j)
        }
    }

    /**
     * The flag is stored before updateOverlayMenu runs, so the menu reads the new state. A null
     * binding skips only the icon change.
     */
    override fun onToggle(enabled: Boolean) {
        (target as PlayKeyCloudActivity).run {
            isConfiguratorOn = enabled
            binding?.let {
                if (enabled) {
                    it.configuratorButton.setImageResource(R.drawable.ic_playkey_menu_configurator_on)
                } else {
                    it.configuratorButton.setImageResource(R.drawable.ic_playkey_menu_configurator_off)
                }
            }
            updateOverlayMenu()
        }
    }
}
