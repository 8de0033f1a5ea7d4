package rk

import android.content.Context

/**
 * The application-context module of the app's component: the context the bindings that need one
 * are built with.
 */
class a_2(@JvmField val a: Context)
