package mapping

/** A response converted by [com.vk.superapp.api.contract.ConvertMapper]. */
interface ConvertedResult
