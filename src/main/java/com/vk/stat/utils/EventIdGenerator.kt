/*
 * Holds a lazily created random generator, seeded with the clock time at its first access.
 */
package com.vk.stat.utils

import kotlin.random.Random

class EventIdGenerator {

    val random = lazy { Random(System.currentTimeMillis()) }

}
