package errors

/** An item an error handler pool hands out and takes back. */
open class ErrorItem
