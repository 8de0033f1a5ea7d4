/*
 * Models the question kinds of a UX poll as a sealed family with one data class per kind: faces
 * rating, selection, checkboxes, open, grade and star rating. Every kind carries an id, a
 * statement and a one-constant type enum, plus its own optional fields. Gson builds these through
 * UxpollsQuestionDeserializer, which reads the JSON "type" string and picks the matching subclass.
 * For Android parcelling, each subclass writes its fields in a fixed order, and its nested creator
 * must read them back in exactly that order. Nullable Int and List fields are preceded by a 0/1
 * presence flag, and enum types travel as their constant names.
 */
package com.vk.api.generated.uxpolls.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/**
 * UX poll question
 */
public sealed class UxpollsQuestionDto : Parcelable {
    /**
     * Faces-rating question; it holds only the three fields that every kind shares.
     */
    public data class UxpollsQuestionTypeFacesRatingDto(
        /** Question ID */
        @SerializedName("id")
        val id: Int,
        /** Question text */
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto
    ) : UxpollsQuestionDto() {
        /**
         * Writes id, then statement, then the enum name; FacesRatingDtoCreator.createFromParcel
         * reads in this same order, so reordering either side shifts every later read.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(statement)
            type.writeToParcel(out, flags)
        }

        public override fun describeContents(): Int = 0

        public enum class TypeDto(private val wireValue: String) : Parcelable {
            /** faces_rating */
            @SerializedName("faces_rating")
            FACES_RATING("faces_rating");

            public override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
                // Writes the Kotlin constant name, e.g. "FACES_RATING" and not "faces_rating",
                // because the creator restores the constant with valueOf, which matches names
                // only.
                writeString(name)
            }

            public override fun describeContents(): Int = 0

            public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<TypeDto> = FacesRatingTypeDtoCreator()
            }

            public class FacesRatingTypeDtoCreator : Parcelable.Creator<TypeDto> {
                /**
                 * The string read must equal a constant name exactly; any other value makes
                 * valueOf throw IllegalArgumentException.
                 */
                public override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString())

                /**
                 * Returns an array of the requested length filled with nulls, as the
                 * Parcelable.Creator contract expects.
                 */
                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }

        public companion object {
            /**
             * Static creator for the whole question object; it delegates the type field to
             * TypeDto.CREATOR.
             */
            @JvmField
            public val CREATOR: Parcelable.Creator<UxpollsQuestionTypeFacesRatingDto> = FacesRatingDtoCreator()
        }

        public class FacesRatingDtoCreator : Parcelable.Creator<UxpollsQuestionTypeFacesRatingDto> {
            /**
             * Consumes id, statement and type in the order writeToParcel produced them, so the
             * parcel position is left just after this object.
             */
            public override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeFacesRatingDto =
                UxpollsQuestionTypeFacesRatingDto(id = parcel.readInt(), statement = parcel.readString(), type =
                        TypeDto.CREATOR.createFromParcel(parcel))

            public override fun newArray(size: Int): Array<UxpollsQuestionTypeFacesRatingDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Single-choice question whose answer options come in an optional variants list.
     */
    public data class UxpollsQuestionTypeSelectionDto(
        /** Question ID */
        @SerializedName("id")
        val id: Int,
        /** Question text */
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("variants")
        val variants: List<UxpollsQuestionVariantDto>? = null
    ) : UxpollsQuestionDto() {
        /**
         * Layout: id, statement, type name, then the variants block described below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(statement)
            type.writeToParcel(out, flags)
            // A null list writes only 0; otherwise it writes 1, the size, and then each variant.
            // For example, two variants give 1, 2, variant0, variant1, and an empty list gives 1,
            // 0, which keeps it distinct from null.
            if(variants == null) { writeInt(0) } else {
            writeInt(1)
            writeInt(variants.size)
            // Each variant writes itself, and the reader depends on
            // UxpollsQuestionVariantDto.CREATOR consuming exactly what that write produced.
            variants.forEach{ it0 ->
            it0.writeToParcel(out, flags)} }
        }

        /**
         * No file descriptors are written, so 0 is reported.
         */
        public override fun describeContents(): Int = 0

        public enum class TypeDto(private val wireValue: String) : Parcelable {
            /** selection */
            @SerializedName("selection")
            SELECTION("selection");

            /**
             * Same name-based encoding as the other kinds; SelectionTypeDtoCreator only accepts
             * "SELECTION".
             */
            public override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
                writeString(name)
            }

            public override fun describeContents(): Int = 0

            public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<TypeDto> = SelectionTypeDtoCreator()
            }

            public class SelectionTypeDtoCreator : Parcelable.Creator<TypeDto> {
                public override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString())

                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<UxpollsQuestionTypeSelectionDto> = SelectionDtoCreator()
        }

        /**
         * Reads id, statement and type, then the presence flag; a flag of 0 yields null without
         * reading any size.
         */
        public class SelectionDtoCreator : Parcelable.Creator<UxpollsQuestionTypeSelectionDto> {
            public override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeSelectionDto =
                UxpollsQuestionTypeSelectionDto(id = parcel.readInt(), statement = parcel.readString(), type =
                        TypeDto.CREATOR.createFromParcel(parcel), variants = if(parcel.readInt() == 0) { null } else {
                        // Reached only when the flag was nonzero; this Int is the element count
                        // written by writeToParcel.
                        val variantsSize = parcel.readInt()
                        // The list is presized to the count, so adding elements does not cause it
                        // to grow.
                        val variants = ArrayList<UxpollsQuestionVariantDto>(variantsSize)
                        val variantsCount = variantsSize - 1
                        var variantsNext = 0
                           // With variantsSize 3, variantsCount is 2 and the do-while runs for
                           // variantsNext 0, 1 and 2: the check 2 != 2 fails after the third add,
                           // giving three elements. With size 0, variantsCount is -1, the guard
                           // fails, and an empty list is returned.
                           if (variantsNext <= variantsCount) { do {
                        variants.add(UxpollsQuestionVariantDto.CREATOR.createFromParcel(parcel))
                                          } while (variantsNext++ != variantsCount) }
                           // The filled list is the value of the else branch and becomes the
                           // variants argument.
                           variants}
                    )

            /**
             * Returns a null-filled array of the requested length.
             */
            public override fun newArray(size: Int): Array<UxpollsQuestionTypeSelectionDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Multiple-choice question whose fields and parcel layout are identical to the selection kind,
     * differing only in its type enum.
     */
    public data class UxpollsQuestionTypeCheckboxesDto(
        /** Question ID */
        @SerializedName("id")
        val id: Int,
        /** Question text */
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        @SerializedName("variants")
        val variants: List<UxpollsQuestionVariantDto>? = null
    ) : UxpollsQuestionDto() {
        /**
         * Writes the same sequence as the selection kind: id, statement, type name, then a flag,
         * size and variants.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(statement)
            type.writeToParcel(out, flags)
            // A 0 flag marks a null list; 1 is followed by the count and the items.
            if(variants == null) { writeInt(0) } else {
            writeInt(1)
            writeInt(variants.size)
            variants.forEach{ it0 ->
            it0.writeToParcel(out, flags)} }
        }

        public override fun describeContents(): Int = 0

        /**
         * The only constant is CHECKBOXES, read back by name through CheckboxesTypeDtoCreator.
         */
        public enum class TypeDto(private val wireValue: String) : Parcelable {
            /** checkboxes */
            @SerializedName("checkboxes")
            CHECKBOXES("checkboxes");

            public override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
                writeString(name)
            }

            public override fun describeContents(): Int = 0

            public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<TypeDto> = CheckboxesTypeDtoCreator()
            }

            public class CheckboxesTypeDtoCreator : Parcelable.Creator<TypeDto> {
                public override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString())

                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<UxpollsQuestionTypeCheckboxesDto> = CheckboxesDtoCreator()
        }

        /**
         * Mirrors CheckboxesDtoCreator's write order; the loop below reads exactly variantsSize
         * items.
         */
        public class CheckboxesDtoCreator : Parcelable.Creator<UxpollsQuestionTypeCheckboxesDto> {
            public override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeCheckboxesDto =
                UxpollsQuestionTypeCheckboxesDto(id = parcel.readInt(), statement = parcel.readString(), type =
                        TypeDto.CREATOR.createFromParcel(parcel), variants = if(parcel.readInt() == 0) { null } else {
                        val variantsSize = parcel.readInt()
                        val variants = ArrayList<UxpollsQuestionVariantDto>(variantsSize)
                        val variantsCount = variantsSize - 1
                        var variantsNext = 0
                           // A count of 0 gives variantsCount -1, which skips the loop; a count of
                           // n runs the body n times.
                           if (variantsNext <= variantsCount) { do {
                        variants.add(UxpollsQuestionVariantDto.CREATOR.createFromParcel(parcel))
                                          } while (variantsNext++ != variantsCount) }
                           variants}
                    )

            public override fun newArray(size: Int): Array<UxpollsQuestionTypeCheckboxesDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Free-text question with an optional placeholder for the answer field.
     */
    public data class UxpollsQuestionTypeOpenDto(
        /** Question ID */
        @SerializedName("id")
        val id: Int,
        /** Question text */
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        /** Open answer placeholder */
        @SerializedName("open_answer_placeholder")
        val openAnswerPlaceholder: String? = null
    ) : UxpollsQuestionDto() {
        /**
         * Layout: id, statement, type name, then the placeholder string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(statement)
            type.writeToParcel(out, flags)
            // writeString accepts null and readString returns it unchanged, so no presence flag is
            // needed here, unlike the nullable Int fields.
            writeString(openAnswerPlaceholder)
        }

        public override fun describeContents(): Int = 0

        /**
         * The JSON value "open" maps to OPEN, and the parcel stores "OPEN".
         */
        public enum class TypeDto(private val wireValue: String) : Parcelable {
            /** open */
            @SerializedName("open")
            OPEN("open");

            public override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
                writeString(name)
            }

            public override fun describeContents(): Int = 0

            public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<TypeDto> = OpenTypeDtoCreator()
            }

            public class OpenTypeDtoCreator : Parcelable.Creator<TypeDto> {
                public override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString())

                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<UxpollsQuestionTypeOpenDto> = OpenDtoCreator()
        }

        /**
         * The placeholder is read last, matching the write order; a null written there is read
         * back as null.
         */
        public class OpenDtoCreator : Parcelable.Creator<UxpollsQuestionTypeOpenDto> {
            public override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeOpenDto =
                UxpollsQuestionTypeOpenDto(id = parcel.readInt(), statement = parcel.readString(), type =
                        TypeDto.CREATOR.createFromParcel(parcel), openAnswerPlaceholder = parcel.readString())

            public override fun newArray(size: Int): Array<UxpollsQuestionTypeOpenDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Numeric-scale question with optional minimum and maximum values, each with an optional
     * label.
     */
    public data class UxpollsQuestionTypeGradeDto(
        /** Question ID */
        @SerializedName("id")
        val id: Int,
        /** Question text */
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        /** Minimum value */
        @SerializedName("grade_min")
        val gradeMin: Int? = null,
        /** Grade min description */
        @SerializedName("grade_min_description")
        val gradeMinDescription: String? = null,
        /** Maximum value */
        @SerializedName("grade_max")
        val gradeMax: Int? = null,
        /** Grade max description */
        @SerializedName("grade_max_description")
        val gradeMaxDescription: String? = null
    ) : UxpollsQuestionDto() {
        /**
         * Layout: id, statement, type name, then a flag and gradeMin, gradeMinDescription, then a
         * flag and gradeMax, gradeMaxDescription.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(statement)
            type.writeToParcel(out, flags)
            // writeInt cannot carry null, so a flag comes first. gradeMin = 1 writes 1, 1, while
            // null writes only 0, and the reader then skips the value.
            if(gradeMin == null) { writeInt(0) } else {
            writeInt(1)
            writeInt(gradeMin) }
            // Strings carry null by themselves, so each description is written directly between
            // the two flagged Ints.
            writeString(gradeMinDescription)
            // Same flag scheme for gradeMax; the maximum's value Int exists only when its flag is
            // 1.
            if(gradeMax == null) { writeInt(0) } else {
            writeInt(1)
            writeInt(gradeMax) }
            writeString(gradeMaxDescription)
        }

        public override fun describeContents(): Int = 0

        public enum class TypeDto(private val wireValue: String) : Parcelable {
            /** grade */
            @SerializedName("grade")
            GRADE("grade");

            public override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
                writeString(name)
            }

            public override fun describeContents(): Int = 0

            public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<TypeDto> = GradeTypeDtoCreator()
            }

            public class GradeTypeDtoCreator : Parcelable.Creator<TypeDto> {
                /**
                 * Restores GRADE by constant name, so the stored string must be "GRADE".
                 */
                public override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString())

                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<UxpollsQuestionTypeGradeDto> = GradeDtoCreator()
        }

        /**
         * Reads each flag before deciding whether a value Int follows; reading a value for a 0
         * flag would misalign every field after it.
         */
        public class GradeDtoCreator : Parcelable.Creator<UxpollsQuestionTypeGradeDto> {
            public override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeGradeDto =
                UxpollsQuestionTypeGradeDto(id = parcel.readInt(), statement = parcel.readString(), type =
                        TypeDto.CREATOR.createFromParcel(parcel), gradeMin = if(parcel.readInt() == 0) { null } else {
                        parcel.readInt()
                    }
                    , gradeMinDescription = parcel.readString(), gradeMax = if(parcel.readInt() == 0) { null } else {
                        parcel.readInt()
                    }
                    , gradeMaxDescription = parcel.readString())

            /**
             * Returns a null-filled array of the requested length.
             */
            public override fun newArray(size: Int): Array<UxpollsQuestionTypeGradeDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Star-rating question with an optional upper bound.
     */
    public data class UxpollsQuestionTypeStarRatingDto(
        /** Question ID */
        @SerializedName("id")
        val id: Int,
        /** Question text */
        @SerializedName("statement")
        val statement: String,
        @SerializedName("type")
        val type: TypeDto,
        /** Maximum value */
        @SerializedName("rating_max")
        val ratingMax: Int? = null
    ) : UxpollsQuestionDto() {
        /**
         * Layout: id, statement, type name, then a flag and, if present, ratingMax.
         */
        override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
            writeInt(id)
            writeString(statement)
            type.writeToParcel(out, flags)
            // A null ratingMax writes only 0; a value such as 5 writes 1, 5.
            if(ratingMax == null) { writeInt(0) } else {
            writeInt(1)
            writeInt(ratingMax) }
        }

        public override fun describeContents(): Int = 0

        public enum class TypeDto(private val wireValue: String) : Parcelable {
            /** star_rating */
            @SerializedName("star_rating")
            STAR_RATING("star_rating");

            public override fun writeToParcel(out: Parcel, flags: Int): Unit = with(out) {
                writeString(name)
            }

            public override fun describeContents(): Int = 0

            public companion object {
                @JvmField
                public val CREATOR: Parcelable.Creator<TypeDto> = StarRatingTypeDtoCreator()
            }

            public class StarRatingTypeDtoCreator : Parcelable.Creator<TypeDto> {
                /**
                 * Only the string "STAR_RATING" restores the constant; any other string makes
                 * valueOf throw.
                 */
                public override fun createFromParcel(parcel: Parcel): TypeDto = TypeDto.valueOf(parcel.readString())

                public override fun newArray(size: Int): Array<TypeDto?> = arrayOfNulls(size)
            }
        }

        public companion object {
            @JvmField
            public val CREATOR: Parcelable.Creator<UxpollsQuestionTypeStarRatingDto> = StarRatingDtoCreator()
        }

        /**
         * Reads in write order; ratingMax is read only when the flag is nonzero.
         */
        public class StarRatingDtoCreator : Parcelable.Creator<UxpollsQuestionTypeStarRatingDto> {
            public override fun createFromParcel(parcel: Parcel): UxpollsQuestionTypeStarRatingDto =
                UxpollsQuestionTypeStarRatingDto(id = parcel.readInt(), statement = parcel.readString(), type =
                        TypeDto.CREATOR.createFromParcel(parcel), ratingMax = if(parcel.readInt() == 0) { null } else {
                        parcel.readInt()
                    }
                    )

            public override fun newArray(size: Int): Array<UxpollsQuestionTypeStarRatingDto?> = arrayOfNulls(size)
        }
    }

    /**
     * Gson deserializer for the sealed base type: it picks the concrete class from the JSON "type"
     * field and then deserializes the whole object as that class.
     */
    public class UxpollsQuestionDeserializer : JsonDeserializer<UxpollsQuestionDto> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext,
        ): UxpollsQuestionDto {
            // asJsonObject throws IllegalStateException if the element is not a JSON object; the
            // "type" member is read as a plain String to choose the branch.
            val type = context.deserialize<String>(
                json.asJsonObject.get("type"),
                String::class.java,
            )
            // Each branch passes the same json to the context with a concrete subclass, and Gson
            // then fills that subclass's fields, including its TypeDto through @SerializedName.
            // Registering this deserializer for the subclasses as well would send these calls back
            // here in a loop. Any type string not listed here ends in error(), which throws
            // IllegalStateException.
            return when (type) {
                "faces_rating" -> context.deserialize<UxpollsQuestionTypeFacesRatingDto>(
                    json,
                    UxpollsQuestionTypeFacesRatingDto::class.java
                )
                "selection" -> context.deserialize<UxpollsQuestionTypeSelectionDto>(
                    json,
                    UxpollsQuestionTypeSelectionDto::class.java
                )
                "checkboxes" -> context.deserialize<UxpollsQuestionTypeCheckboxesDto>(
                    json,
                    UxpollsQuestionTypeCheckboxesDto::class.java
                )
                "open" -> context.deserialize<UxpollsQuestionTypeOpenDto>(
                    json,
                    UxpollsQuestionTypeOpenDto::class.java
                )
                "grade" -> context.deserialize<UxpollsQuestionTypeGradeDto>(
                    json,
                    UxpollsQuestionTypeGradeDto::class.java
                )
                "star_rating" -> context.deserialize<UxpollsQuestionTypeStarRatingDto>(
                    json,
                    UxpollsQuestionTypeStarRatingDto::class.java
                )
                else -> error("no mapping for the type:$type")
            }
        }
    }
}
