package callresults

/** The outcome of a finished call, handed to a result handler. */
interface CallResult
