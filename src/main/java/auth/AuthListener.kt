package auth

/** The sign-in listener that `FastLoginArgs` carries; no file calls a member of it. */
interface AuthListener
