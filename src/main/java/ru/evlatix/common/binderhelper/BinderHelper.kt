package ru.evlatix.common.binderhelper

import android.os.IInterface
import kotlinx.coroutines.flow.StateFlow
import ru.evlatix.common.binderhelper.entities.BinderState

/**
 * Базовый BinderHelper проксирует методы вызова suspend фукций и функций с коллбэками от сервиса.
 * После каждого вызова необхоимо отсоединять клиента [disconnect].
 * ```
 * binderHelper.suspendExecute { it.foo() }
 * binderHelper.disconnect()
 * ```
 *
 * Альтернативно, можно использовать CachedBinderHelper,
 * которое задержривает отсоединение клиента, чтобы мы имели хорошую связь.
 * ```
 * val cachedBinderHelper = cachedHelper.withCache()
 * cachedBinderHelper.suspendExecute { it.foo() }
 * cachedBinderHelper.suspendExecute { it.bar() }
 * cachedBinderHelper.disconnect()
 *
 * ```
 */
interface BinderHelper<BinderInterface : IInterface> {

    /**
     * Метод возвращает состояние подключения к сервису.
     */
    val state: StateFlow<BinderState>

    /**
     * Выполнить метод, при необходимости будет произведено подключение к сервису.
     * Функция является обёрткой над [suspendExecute].
     */
    suspend fun <T> execute(method: (binder: BinderInterface) -> T): T?

    /**
     * Подключиться к сервису.
     * Если клиент уже подключен, повторное подключение не будет произведено.
     *
     * @return `true`, если клиент был подключен к сервису.
     */
    fun connect(): Boolean

    /**
     * Выполнить метод, при необходимости будет произведено подключение к сервису.
     * Функция является обёрткой над [suspendExecuteWithResult].
     */
    suspend fun <T> executeWithResult(method: (binder: BinderInterface) -> T): Result<T>

    /**
     * Отключить клиента от сервиса, если этот клиент единственный.
     * Если после вызова этого метода больше нет путей подключения к сервису,
     * будет произведено отключение.
     */
    fun disconnect()

    /**
     * Выполнить метод, при необходимости будет произведено подключение к сервису.
     * Никогда не бросает исключение.
     */
    suspend fun <T> suspendExecuteWithResult(block: suspend (binder: BinderInterface) -> T): Result<T>

    /**
     * Выполнить метод, при необходимости будет произведено подключение к сервису.
     * Поток заблокируется до момента завершения выполнения.
     */
    fun <T> executeBlocking(method: (binder: BinderInterface) -> T): T

    /**
     * Выполнить метод, при необходимости будет произведено подключение к сервису.
     */
    suspend fun <T> suspendExecute(block: suspend (binder: BinderInterface) -> T): T?

    /**
     * Метод проверяет, подключен ли клиент к удаленному сервису.
     */
    val isConnected: Boolean
}
