package webevents

import eventdata.WebEventData

/** A web event of one [type] with its data. */
class TypedWebEvent(val data: WebEventData, val type: Int) : WebEvent
