// Stand-in for the public VK SDK's generated account.getInfo field names (com.vk.api.generated, not
// served here): only the fields the code asks for.
package com.vk.api.generated.account.dto

enum class AccountGetInfoFieldsDto(val value: String) {
    COUNTRY("country")
}
