package mapping

/** A callback's result as [com.vk.superapp.api.contract.CallbackMapper] maps it. */
interface CallbackResult
