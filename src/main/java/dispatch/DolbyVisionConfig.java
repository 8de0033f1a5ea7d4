package dispatch;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * Dolby Vision configuration data: a codec string built from the profile and level.
 */
public final class DolbyVisionConfig {

    /**
     * Codec string built from the Dolby Vision profile and level.
     */
    public final String codecs;

    public DolbyVisionConfig(String codecs) {
        this.codecs = codecs;
    }

    /**
     * Parses a Dolby Vision configuration record.
     *
     * @param data A {@link ParsableByteArray} containing the record.
     * @return The parsed configuration, or null if the profile is not supported.
     */
    public static DolbyVisionConfig parse(ParsableByteArray data) {
        data.skipBytes(2); // Skip the first two bytes.
        int profileByte = data.readUnsignedByte();
        // The profile is the top seven bits. The low bit becomes bit 5 of the level.
        int profile = profileByte >> 1;
        int levelByte = data.readUnsignedByte();
        // Example: profile byte 0x10 and level byte 0x30 give profile 8 and level 6, which
        // produces "hev1.08.06".
        int level = levelByte >> 3 | ((profileByte & 0x1) << 5);
        String codecs = null;
        if (profile == 4 || profile == 5 || profile == 7) {
            codecs = "dvhe";
        } else if (profile == 8) {
            codecs = "hev1";
        } else if (profile == 9) {
            codecs = "avc3";
        }
        if (codecs == null) {
            return null;
        }
        // The profile always gets a leading "0", and a level below 10 is padded to two digits.
        codecs += "." + "0" + profile + "." + (level < 10 ? "0" + level : level);
        return new DolbyVisionConfig(codecs);
    }
}
