/*
 * Models the actions a universal widget can carry as a sealed set of DTOs, which Gson builds from
 * JSON and Android passes between components as Parcelables. The nested deserializer reads the
 * JSON "type" string and hands the same object back to Gson as the matching concrete class, so
 * each subclass is filled from its @SerializedName fields. Every subclass writes its own TypeDto
 * first, by enum name, then its other fields in a fixed order, and its Creator must read them back
 * in exactly that order. Nested DTOs are written either inline through their own writeToParcel or
 * through writeParcelable, which lets polymorphic or nullable values round-trip.
 */
package com.vk.api.generated.superApp.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * Sealed, so only the subclasses declared below can be actions, and code handling an action can
 * use an exhaustive when over them. The base class holds no state; each subclass supplies the
 * Parcelable members.
 */
sealed class SuperAppUniversalWidgetActionDto : Parcelable {
    /**
     * Gson cannot build an abstract type on its own, so this deserializer must be registered for
     * SuperAppUniversalWidgetActionDto before any JSON holding such an action is parsed.
     */
    class SuperAppUniversalWidgetActionDeserializer : JsonDeserializer<SuperAppUniversalWidgetActionDto> {
        /**
         * Throws IllegalStateException when json is not an object (from asJsonObject) or when its
         * "type" has no branch below. Nothing is caught here, so the error reaches the caller of
         * Gson.
         */
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): SuperAppUniversalWidgetActionDto {
            // The whole object, "type" included, is passed on again because each subclass fills
            // its own TypeDto field from it. Asking for the concrete class keeps Gson from calling
            // this deserializer again, provided it is registered only for the base type. Both
            // "open_mini_app" and "open_game" land on SuperAppUniversalWidgetActionOpenAppDto,
            // whose TypeDto tells them apart. Example: {"type":"call","peer_id":5} becomes a
            // SuperAppUniversalWidgetActionCallDto with peerId 5 and a null label.
            return when (val type = context.deserialize<String>(json.asJsonObject.get("type"), String::class.java)) {

                "share_me" -> context.deserialize(json, SuperAppUniversalWidgetActionShareMeDto::class.java)
                "open_settings" -> context.deserialize(json, SuperAppUniversalWidgetActionOpenSettingsDto::class.java)
                "send_message" -> context.deserialize(json, SuperAppUniversalWidgetActionSendMessageDto::class.java)
                "open_url" -> context.deserialize(json, SuperAppUniversalWidgetActionOpenUrlDto::class.java)
                "vk_internal" -> context.deserialize(json, SuperAppUniversalWidgetActionVkInternalDto::class.java)
                "callback" -> context.deserialize(json, SuperAppUniversalWidgetActionCallbackDto::class.java)
                "call" -> context.deserialize(json, SuperAppUniversalWidgetActionCallDto::class.java)
                "grant_access" -> context.deserialize(json, SuperAppUniversalWidgetActionGrantAccessDto::class.java)
                "open_native_app" -> context.deserialize(json, SuperAppUniversalWidgetActionOpenNativeAppDto::class.java)
                "open_mini_app" -> context.deserialize(json, SuperAppUniversalWidgetActionOpenAppDto::class.java)
                "open_game" -> context.deserialize(json, SuperAppUniversalWidgetActionOpenAppDto::class.java)
                else -> throw IllegalStateException("no mapping for the type:$type")
            }
        }
    }


    /**
     * Action with no data beyond its type and an optional accessibility label; the open-settings
     * action uses the same two-field parcel layout.
     */
    data class SuperAppUniversalWidgetActionShareMeDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        /**
         * Single-constant enum that holds the JSON "type" value as a typed field and carries it
         * through the parcel.
         */
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            /**
             * Gson matches the JSON string to this constant through the annotation, not through
             * the `value` field.
             */
            @SerializedName("share_me")
            SHARE_ME("share_me");

            /**
             * Returns 0 because the parcel holds no file descriptors.
             */
            override fun describeContents(): Int = 0

            /**
             * Writes the constant name, e.g. "SHARE_ME", not the lower-case JSON value; the
             * Creator turns it back with valueOf, so both sides must agree on the names.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                // Android looks up a static field named CREATOR on a Parcelable class; @JvmField
                // exposes the companion property as that static field instead of behind a getter.
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionShareMeTypeDtoCreator()

                class SuperAppUniversalWidgetActionShareMeTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    // A null string makes !! throw NullPointerException, and a name matching no
                    // constant makes valueOf throw IllegalArgumentException. Either case means the
                    // parcel was not written by the matching writeToParcel or is being read at the
                    // wrong position.
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    // Only allocates the array; entries stay null until the caller fills them.
                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Layout is the type name, then the label string. writeString accepts null, so a missing
         * label needs no presence marker.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionShareMeDto> =
                SuperAppUniversalWidgetActionShareMeDtoCreator()
        }

        class SuperAppUniversalWidgetActionShareMeDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionShareMeDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionShareMeDto = with(parcel) {
                // Reads the type and then the label, in the order written; readString returns null
                // for a label that was written as null.
                SuperAppUniversalWidgetActionShareMeDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionShareMeDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Same fields and parcel layout as the share-me action; only the type constant differs.
     */
    data class SuperAppUniversalWidgetActionOpenSettingsDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("open_settings")
            OPEN_SETTINGS("open_settings");

            override fun describeContents(): Int = 0

            /**
             * Writes "OPEN_SETTINGS", which valueOf in the type creator below maps back to the
             * constant.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionOpenSettingsTypeDtoCreator()

                class SuperAppUniversalWidgetActionOpenSettingsTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    // Reads the name written above; a mismatch throws in the same way as in the
                    // other type creators.
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        /**
         * The order here must match the Creator: type first, then label.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenSettingsDto> =
                SuperAppUniversalWidgetActionOpenSettingsDtoCreator()
        }

        class SuperAppUniversalWidgetActionOpenSettingsDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionOpenSettingsDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionOpenSettingsDto = with(parcel) {
                // Reads in the order written: the type name, then a label that may be null.
                SuperAppUniversalWidgetActionOpenSettingsDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenSettingsDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action that targets a peer by numeric id and carries a nested message object; every field
     * except the label is non-null.
     */
    data class SuperAppUniversalWidgetActionSendMessageDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("peer_id")
        private val peerId: Int,
        @SerializedName("message")
        private val message: SuperAppUniversalWidgetActionSendMessageMessageDto,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("send_message")
            SEND_MESSAGE("send_message");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionSendMessageTypeDtoCreator()

                class SuperAppUniversalWidgetActionSendMessageTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            // peerId is a primitive Int, so no presence marker is needed.
            out.writeInt(peerId)

            // The message is written inline with no class name, so reading must call the message
            // CREATOR directly rather than readParcelable.
            message.writeToParcel(out, flags)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageDto> =
                SuperAppUniversalWidgetActionSendMessageDtoCreator()
        }

        class SuperAppUniversalWidgetActionSendMessageDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionSendMessageDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionSendMessageDto = with(parcel) {
                // Kotlin evaluates arguments left to right, which gives the read order type,
                // peerId, message, label and matches writeToParcel.
                SuperAppUniversalWidgetActionSendMessageDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readInt(), SuperAppUniversalWidgetActionSendMessageMessageDto.CREATOR.createFromParcel(parcel),
                        readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionSendMessageDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action that opens a URL; url is required, while itemId and the label are optional.
     */
    data class SuperAppUniversalWidgetActionOpenUrlDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("url")
        private val url: String,
        @SerializedName("item_id")
        private val itemId: Int? = null,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("open_url")
            OPEN_URL("open_url");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionOpenUrlTypeDtoCreator()

                class SuperAppUniversalWidgetActionOpenUrlTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            // url is non-null here, and the Creator asserts that with !!.
            out.writeString(url)

            // writeInt has no null form for a nullable Int, so a 0/1 marker comes first. Example:
            // a null itemId writes just 0; an itemId of 7 writes 1 and then 7.
            if (itemId == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(itemId)
            }
            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenUrlDto> =
                SuperAppUniversalWidgetActionOpenUrlDtoCreator()
        }

        class SuperAppUniversalWidgetActionOpenUrlDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionOpenUrlDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionOpenUrlDto = with(parcel) {
                // The marker is read first, and the second readInt runs only when the marker is
                // non-zero. A null itemId therefore consumes one int and a present one consumes
                // two, which leaves the label at the right offset.
                SuperAppUniversalWidgetActionOpenUrlDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readString()!!, if (readInt() == 0) null else readInt(), readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenUrlDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action for an internal target that may hold another action as its fallback, so the type can
     * nest inside itself. payload has no default value, so a Kotlin caller must pass it even
     * though it may be null.
     */
    data class SuperAppUniversalWidgetActionVkInternalDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("fallback_action")
        private val fallbackAction: SuperAppUniversalWidgetActionDto? = null,
        @SerializedName("payload")
        private val payload: SuperAppUniversalWidgetInternalActionDto?,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("vk_internal")
            VK_INTERNAL("vk_internal");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionVkInternalTypeDtoCreator()

                class SuperAppUniversalWidgetActionVkInternalTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            // writeParcelable stores the object's class name before its data, so any subclass of
            // this sealed type can sit here, and a null is written as a null marker. A fallback
            // that is itself an internal action recurses through this method.
            out.writeParcelable(fallbackAction, flags)

            out.writeParcelable(payload, flags)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionVkInternalDto> =
                SuperAppUniversalWidgetActionVkInternalDtoCreator()
        }

        class SuperAppUniversalWidgetActionVkInternalDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionVkInternalDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionVkInternalDto = with(parcel) {
                // Both readParcelable calls use this class's loader to resolve the stored class
                // names and return null for a value written as null. The fallback is read before
                // the payload, as written.
                SuperAppUniversalWidgetActionVkInternalDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readParcelable(SuperAppUniversalWidgetActionVkInternalDto::class.java.classLoader),
                        readParcelable(SuperAppUniversalWidgetActionVkInternalDto::class.java.classLoader),
                        readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionVkInternalDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action whose payload is kept as a raw Gson JsonObject rather than a typed DTO, so any JSON
     * object is accepted there.
     */
    data class SuperAppUniversalWidgetActionCallbackDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("payload")
        private val payload: JsonObject,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("callback")
            CALLBACK("callback");

            override fun describeContents(): Int = 0

            /**
             * Writes "CALLBACK" for the Creator's valueOf.
             */
            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionCallbackTypeDtoCreator()

                class SuperAppUniversalWidgetActionCallbackTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes the type first, then the payload, then the label; the Creator reads them in
            // this order.
            type.writeToParcel(out, flags)

            out.writeValue(payload)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionCallbackDto> =
                SuperAppUniversalWidgetActionCallbackDtoCreator()
        }

        class SuperAppUniversalWidgetActionCallbackDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionCallbackDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionCallbackDto = with(parcel) {
                SuperAppUniversalWidgetActionCallbackDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readValue(SuperAppUniversalWidgetActionCallbackDto::class.java.classLoader) as JsonObject, readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionCallbackDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action that calls a peer by numeric id; the parcel layout is type, peerId, label.
     */
    data class SuperAppUniversalWidgetActionCallDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("peer_id")
        private val peerId: Int,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("call")
            CALL("call");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionCallTypeDtoCreator()

                class SuperAppUniversalWidgetActionCallTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            // peerId is a plain Int that is always present and is read back with readInt.
            out.writeInt(peerId)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionCallDto> =
                SuperAppUniversalWidgetActionCallDtoCreator()
        }

        class SuperAppUniversalWidgetActionCallDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionCallDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionCallDto = with(parcel) {
                // Left-to-right argument evaluation reads peerId before the label, as written.
                SuperAppUniversalWidgetActionCallDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readInt(), readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionCallDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action that lists the permissions a widget needs; the list is required but may be empty.
     */
    data class SuperAppUniversalWidgetActionGrantAccessDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("needed_permissions")
        private val neededPermissions: List<SuperAppUniversalWidgetPermissionsDto>,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("grant_access")
            GRANT_ACCESS("grant_access");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionGrantAccessTypeDtoCreator()

                class SuperAppUniversalWidgetActionGrantAccessTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The type comes first, as in every subclass.
            type.writeToParcel(out, flags)

            // Size first, then each permission written by its own writeToParcel
            out.writeInt(neededPermissions.size)
            for (permission in neededPermissions) {
                permission.writeToParcel(out, flags)
            }

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionGrantAccessDto> =
                SuperAppUniversalWidgetActionGrantAccessDtoCreator()
        }

        class SuperAppUniversalWidgetActionGrantAccessDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionGrantAccessDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionGrantAccessDto = with(parcel) {
                // The type is read into a local before the count, because the loop must consume
                // every list entry before the label can be read.
                val type = TypeDto.CREATOR.createFromParcel(parcel)
                val size = readInt()
                // Capacity is preset to the count; a negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                val neededPermissions = ArrayList<SuperAppUniversalWidgetPermissionsDto>(size)
                var index = 0
                // Runs exactly size times, and for a count of 0 it does not run, giving an empty
                // list. Example: a parcel written with two permissions holds 2 followed by two
                // permission records, so this loop calls the permission CREATOR twice.
                while (index != size) {
                    neededPermissions.add(SuperAppUniversalWidgetPermissionsDto.CREATOR.createFromParcel(parcel))
                    index++
                }
                // The label is read only now, after every permission record.
                SuperAppUniversalWidgetActionGrantAccessDto(type,
                        neededPermissions,
                        readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionGrantAccessDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action that opens an installed app by package name and deep link. Its fallback action is
     * required, unlike the optional fallback of the internal action.
     */
    data class SuperAppUniversalWidgetActionOpenNativeAppDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("package_name")
        private val packageName: String,
        @SerializedName("deep_link")
        private val deepLink: String,
        @SerializedName("fallback_action")
        private val fallbackAction: SuperAppUniversalWidgetActionDto,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("open_native_app")
            OPEN_NATIVE_APP("open_native_app");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionOpenNativeAppTypeDtoCreator()

                class SuperAppUniversalWidgetActionOpenNativeAppTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            // The package name and then the deep link are written here, and both are read back
            // with readString()!!.
            out.writeString(packageName)

            out.writeString(deepLink)

            // The class name is stored with the fallback, so the Creator can rebuild whichever
            // action subclass it is.
            out.writeParcelable(fallbackAction, flags)

            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenNativeAppDto> =
                SuperAppUniversalWidgetActionOpenNativeAppDtoCreator()
        }

        class SuperAppUniversalWidgetActionOpenNativeAppDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionOpenNativeAppDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionOpenNativeAppDto = with(parcel) {
                // The !! on the fallback turns a missing value into a NullPointerException at read
                // time, matching the non-null field.
                SuperAppUniversalWidgetActionOpenNativeAppDto(TypeDto.CREATOR.createFromParcel(parcel),
                        readString()!!, readString()!!, readParcelable(SuperAppUniversalWidgetActionOpenNativeAppDto::class.java.classLoader)!!,
                        readString())
            }

            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenNativeAppDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Action that launches a mini app or a game; the deserializer routes both type strings here,
     * and the TypeDto constant records which one it was.
     */
    data class SuperAppUniversalWidgetActionOpenAppDto(
        @SerializedName("type")
        private val type: TypeDto,
        @SerializedName("app_launch_params")
        private val appLaunchParams: SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto,
        @SerializedName("url")
        private val url: String? = null,
        @SerializedName("item_id")
        private val itemId: Int? = null,
        @SerializedName("accessibility_label")
        private val accessibilityLabel: String? = null
    ) : SuperAppUniversalWidgetActionDto() {
        /**
         * Unlike the other type enums, this one has two constants; both travel through the parcel
         * by name like the rest.
         */
        enum class TypeDto(
            private val `value`: String
        ) : Parcelable {

            @SerializedName("open_mini_app")
            OPEN_MINI_APP("open_mini_app"),
            /**
             * JSON "open_game" maps to this constant, and "open_mini_app" maps to the one above.
             */
            @SerializedName("open_game")
            OPEN_GAME("open_game");

            override fun describeContents(): Int = 0

            override fun writeToParcel(out: Parcel, flags: Int) = out.writeString(name)

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<TypeDto> =
                    SuperAppUniversalWidgetActionOpenAppTypeDtoCreator()

                class SuperAppUniversalWidgetActionOpenAppTypeDtoCreator : Parcelable.Creator<TypeDto> {
                    override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString()!!)

                    override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            type.writeToParcel(out, flags)

            // The launch params are written inline, so the Creator reads them with their own
            // CREATOR directly after the type.
            appLaunchParams.writeToParcel(out, flags)

            // url may be null; writeString and readString carry a null without a marker.
            out.writeString(url)

            // Uses the same 0/1 marker scheme as the URL action: a null itemId writes 0, and a
            // value of 3 writes 1 and then 3.
            if (itemId == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                out.writeInt(itemId)
            }
            out.writeString(accessibilityLabel)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppDto> =
                SuperAppUniversalWidgetActionOpenAppDtoCreator()
        }

        class SuperAppUniversalWidgetActionOpenAppDtoCreator : Parcelable.Creator<SuperAppUniversalWidgetActionOpenAppDto> {
            override fun createFromParcel(parcel: Parcel): SuperAppUniversalWidgetActionOpenAppDto = with(parcel) {
                // The read order is type, launch params, url, marker, itemId (only when the marker
                // is non-zero), then label.
                SuperAppUniversalWidgetActionOpenAppDto(TypeDto.CREATOR.createFromParcel(parcel),
                        SuperAppUniversalWidgetActionOpenAppAppLaunchParamsDto.CREATOR.createFromParcel(parcel),
                        readString(), if (readInt() == 0) null else readInt(), readString())
            }

            /**
             * Builds arrays of this type for Parcelable array reads; entries start as null.
             */
            override fun newArray(size: Int): Array<SuperAppUniversalWidgetActionOpenAppDto?> = arrayOfNulls(size)
        }
    }
}
