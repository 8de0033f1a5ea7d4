package host

/** The user data an ad request carries. */
class AdUserData
