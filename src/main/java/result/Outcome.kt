package result

import games.my.mrgs.MRGSError

/** A request's outcome: its value, or the error when there is none. */
class Outcome<T>(@JvmField val value: T?, @JvmField val error: MRGSError?)
