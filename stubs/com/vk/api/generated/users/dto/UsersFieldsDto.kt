// Stand-in for the public VK SDK's generated users.get field names (com.vk.api.generated, not
// served here): only the fields the code asks for.
package com.vk.api.generated.users.dto

enum class UsersFieldsDto(val value: String) {
    PHOTO_100("photo_100")
}
