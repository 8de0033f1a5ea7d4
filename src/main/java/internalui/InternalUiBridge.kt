package internalui

/** The SDK's own screens as the host shows them. */
interface InternalUiBridge
