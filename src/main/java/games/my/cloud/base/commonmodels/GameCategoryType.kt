package games.my.cloud.base.commonmodels

import android.os.Parcel
import android.os.Parcelable

/**
 * A row of the library and the games it lists: the user's recent games, recommended games, new
 * games, or the games of one genre. Parcelable, so the category screen gets it in its arguments.
 */
sealed class GameCategoryType : Parcelable {

    data object Recent : GameCategoryType() {
        @JvmField
        val CREATOR: Parcelable.Creator<GameCategoryType> = TypeCreator { Recent }
    }

    data object Recommends : GameCategoryType() {
        @JvmField
        val CREATOR: Parcelable.Creator<GameCategoryType> = TypeCreator { Recommends }
    }

    data object New : GameCategoryType() {
        @JvmField
        val CREATOR: Parcelable.Creator<GameCategoryType> = TypeCreator { New }
    }

    /**
     * The games of [genre], the genre's key as the server names it ("action", "mmo" …).
     */
    data class Genre(val genre: String) : GameCategoryType() {

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(genre)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GameCategoryType> = TypeCreator { Genre(it.readString()!!) }
        }
    }

    override fun describeContents(): Int = 0

    /**
     * The objects are written as their class name alone, which the parcel holds already.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    private class TypeCreator(private val read: (Parcel) -> GameCategoryType) : Parcelable.Creator<GameCategoryType> {

        override fun createFromParcel(source: Parcel): GameCategoryType = read(source)

        override fun newArray(size: Int): Array<GameCategoryType?> = arrayOfNulls(size)
    }
}
