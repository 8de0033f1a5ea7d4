package core

import android.os.Bundle

/** A new bundle with no arguments. */
fun emptyBundle(): Bundle = Bundle()
