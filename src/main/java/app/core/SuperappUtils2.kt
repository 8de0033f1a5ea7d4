package app.core

import android.os.Parcel
import androidx.activity.s_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.text.j_2
import androidx.compose.ui.unit.Dp
import apicall.ApiCallSubscriber
import apirequest.ApiRequest
import com.google.gson.internal.ObjectConstructor
import com.vk.api.sdk.VKApiManager
import com.vk.superapp.api.internal.ObservableTokenHandler
import com.vk.superapp.api.internal.ThreadInterruptToken
import games.my.cloud.R
import geometry.CornerRadii
import geometry.RoundedRect
import io.reactivex.rxjava3.internal.operators.observable.ObservableCreate
import io.sentry.android.core.h0_2
import java.util.TreeMap
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.g_2
import kotlinx.coroutines.internal.u_2
import kotlinx.coroutines.k_2
import rxmain.MainSchedulers
import rxschedulers.WorkSchedulers
import theme.SuperappTheme
import theme.Theme
import themestyle.ThemeStyleProvider

object SuperappUtils2 : ObjectConstructor<Any>, h0_2, ThemeStyleProvider {
    const val ZERO_VALUE = 0

    @JvmField val RESUME_TOKEN = u_2("RESUME_TOKEN")

    /**
     * Создаёт скруглённый прямоугольник с равными радиусами скругления всех углов.
     *
     * @param left Левая граница прямоугольника.
     * @param top Верхняя граница прямоугольника.
     * @param right Правая граница прямоугольника.
     * @param bottom Нижняя граница прямоугольника.
     * @param cornerRadius Радиус скругления углов, упакованный в `Long`; одно и то же
     *                     значение задаётся для всех четырёх углов.
     * @return Экземпляр [RoundedRect] с заданными границами и одинаковым радиусом скругления углов.
     */
    @JvmStatic
    fun createUniformRoundedRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        cornerRadius: Long
    ): RoundedRect {
        // The packed radius is split into its x and y parts and combined once, so all four corners
        // get the same value.
        val radius = s_2.a(CornerRadii.x(cornerRadius), CornerRadii.y(cornerRadius))
        return RoundedRect(left, top, right, bottom, radius, radius, radius, radius)
    }

    /**
     * Возвращает продолжение, пригодное для отмены.
     * Для [g_2] возвращается уже имеющееся продолжение, если его состояние удалось
     * сбросить, иначе создаётся новое [k_2] в режиме 2. Для прочих продолжений
     * создаётся новое [k_2] в режиме 1.
     */
    @JvmStatic
    fun <T> Continuation<T>.getOrCreateCancellableContinuation(): k_2<T> {
        if (this !is g_2<*>) {
            return k_2(1, this)
        }
        @Suppress("UNCHECKED_CAST")
        return (h() as k_2<T>?)?.takeIf { it.y() } ?: k_2(2, this)
    }

    /**
     * False only when f, d and c are all null.
     */
    @JvmStatic
    fun j_2.hasAnyAnnotation(): Boolean =
        f != null || d != null || c != null

    /**
     * True only when the x and y of every corner equal the top-left x. Equal corners whose x
     * differs from y give false.
     */
    @JvmStatic
    val RoundedRect.isCircle: Boolean get(){
        val radius = topLeftRadius  // Any corner radius suffice
        val x = CornerRadii.x(radius)
        return x == CornerRadii.y(radius) &&
                x == CornerRadii.x(topRightRadius) && x == CornerRadii.y(topRightRadius) &&
                x == CornerRadii.x(bottomRightRadius) && x == CornerRadii.y(bottomRightRadius) &&
                x == CornerRadii.x(bottomLeftRadius) && x == CornerRadii.y(bottomLeftRadius)
    }

    @JvmStatic
    fun withAlignmentLine(
        alignmentLine: AlignmentLine,
        before: Dp = Dp.Unspecified,
        after: Dp = Dp.Unspecified,
    ): Modifier =
        androidx.compose.foundation.layout.a_2(
            alignmentLine,
            before,
            after,
            NoInspectorInfo,
        )

    @JvmStatic
    fun Parcel.writeNullableInt(value: Int?) {
        if (value == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(value)
        }
    }

    @JvmStatic
    fun createApiObservable(
        manager: VKApiManager,
        request: ApiRequest,
        observableTokenHandler: ObservableTokenHandler?,
        interruptToken: ThreadInterruptToken?,
        method: String,
        addRequestPrefixTag: Boolean
    ) = run {
        // A missing interrupt token is replaced by a fresh one, so ApiCallSubscriber never
        // receives null here.
        val token = interruptToken ?: ThreadInterruptToken()
        // ObservableCreate runs the subscriber anew for each subscription, so no request is made
        // until something subscribes.
        ObservableCreate(ApiCallSubscriber(manager, request, observableTokenHandler, token, method, addRequestPrefixTag))
            .u(WorkSchedulers.subscribeScheduler)
            .q(MainSchedulers.observeScheduler())
    }

    /**
     * This is the short form: no token handler, a fresh interrupt token, no request prefix tag,
     * and an empty method by default.
     */
    @JvmStatic
    fun ApiObservable(
        request: ApiRequest,
        manager: VKApiManager,
        method: String = "",
    ) = createApiObservable(manager, request, null, null, method, false)

    fun getTheme(theme: Theme): Int {
        // Any Theme that is not a SuperappTheme makes this cast throw ClassCastException.
        val isDark  = (theme as SuperappTheme).isDark
        return if (isDark) R.style.VkSuperappkit_Dark else R.style.VkSuperappkit_Light
    }

    /**
     * Each call returns a new empty TreeMap, which orders by natural ordering, so keys put into it
     * must be mutually comparable.
     */
    override fun construct(): Any {
        return TreeMap<Any, Any>()
    }
}
