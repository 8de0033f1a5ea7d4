package scopes

/** A permission scope a mini app asks the user for. */
class PermissionScope
