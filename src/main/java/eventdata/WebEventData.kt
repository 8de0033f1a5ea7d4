package eventdata


/** The data of a web event. */
class WebEventData
