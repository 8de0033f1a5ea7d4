package accessdata

import com.vk.auth.api.models.AuthResult

/** The answer of an access check (auth.checkAccess), handed to the auth library's callbacks. */
class CheckAccessResult(val data: AuthResult)
