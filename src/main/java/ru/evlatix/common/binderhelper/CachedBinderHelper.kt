package ru.evlatix.common.binderhelper

import android.os.IInterface

/** A [BinderHelper] that keeps its service bound for a while after the last client disconnects. */
interface CachedBinderHelper<BinderInterface : IInterface> : BinderHelper<BinderInterface>
