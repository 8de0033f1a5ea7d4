package games.my.cloud.repositories.feedback

import android.os.Parcel
import android.os.Parcelable

/**
 * A finished session's figures: [ping] in ms, [duration] in seconds, [lostFrames], [bitrate] in
 * kbit/s. Parcelable, so the library and the rating screens get it in their arguments.
 */
data class RepoGameStopInfo(
    val ping: Int,
    val duration: Long,
    val lostFrames: Int,
    val bitrate: Int,
    val sessionId: String,
    val gameId: Int,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ping)
        dest.writeLong(duration)
        dest.writeInt(lostFrames)
        dest.writeInt(bitrate)
        dest.writeString(sessionId)
        dest.writeInt(gameId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepoGameStopInfo> = object : Parcelable.Creator<RepoGameStopInfo> {
            override fun createFromParcel(source: Parcel): RepoGameStopInfo = RepoGameStopInfo(
                ping = source.readInt(),
                duration = source.readLong(),
                lostFrames = source.readInt(),
                bitrate = source.readInt(),
                sessionId = source.readString()!!,
                gameId = source.readInt()
            )

            override fun newArray(size: Int): Array<RepoGameStopInfo?> = arrayOfNulls(size)
        }
    }
}
