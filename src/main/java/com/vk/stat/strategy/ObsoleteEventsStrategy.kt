/*
 * Declares how obsolete event names are read and reported; the default strategy returns one fixed
 * lazy value and discards every report.
 */
package com.vk.stat.strategy

interface ObsoleteEventsStrategy {

	fun getObsoleteEvents(): Lazy<String>

	fun onEventObsolete(eventName: String)

	companion object {

		val DEFAULT: ObsoleteEventsStrategy = object : ObsoleteEventsStrategy {

			private val eventNames = lazy { "" }

			override fun getObsoleteEvents(): Lazy<String> = eventNames
			override fun onEventObsolete(eventName: String) = Unit
		}
	}
}
