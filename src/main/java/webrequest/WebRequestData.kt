package webrequest

import android.net.Uri

/** A web view's request: its address, method and headers. */
class WebRequestData(val url: Uri, val method: String, val headers: Map<String, String>)
