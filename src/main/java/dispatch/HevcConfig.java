package dispatch;

import com.google.android.exoplayer2.ParserException;

import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * HEVC configuration data parsed from an HEVC decoder configuration record.
 */
public final class HevcConfig {

    /**
     * A single byte array holding all NAL units of the configuration with start codes inserted, or
     * null if there are none.
     */
    public final List<byte[]> initializationData;
    /**
     * The length of the NAL unit length field in the bitstream's container, in bytes.
     */
    public final int nalLengthSize;
    /**
     * Codec string built from the first NAL unit of type 33, or null if there is none.
     */
    public final String codecs;

    public HevcConfig(List<byte[]> initializationData, int nalLengthSize, String codecs) {
        this.initializationData = initializationData;
        this.nalLengthSize = nalLengthSize;
        this.codecs = codecs;
    }

    /**
     * Parses the contents of an HEVC decoder configuration record.
     *
     * @param data A {@link ParsableByteArray} containing the record.
     * @return A parsed representation of the record.
     * @throws ParserException If the record cannot be parsed.
     */
    public static HevcConfig parse(ParsableByteArray data) throws ParserException {
        try {
            // Skip 21 bytes.
            data.skipBytes(21);
            // The low two bits give the length field size minus one, so the stored size is 1 to 4.
            int nalLengthSizeMinusOne = data.readUnsignedByte() & 0x03;

            // Calculate the combined size of all NAL units.
            int numberOfArrays = data.readUnsignedByte();
            // The first pass only measures, so the output buffer can be allocated once at its
            // exact size. Each unit takes 4 start-code bytes plus its length. Example: units of 20
            // and 8 bytes give 36.
            int csdLength = 0;
            int csdStartPosition = data.getPosition();
            for (int i = 0; i < numberOfArrays; i++) {
                data.skipBytes(1);
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    csdLength += 4 /* start code */ + nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // Concatenate the codec-specific data into a single buffer.
            data.setPosition(csdStartPosition);
            byte[] buffer = new byte[csdLength];
            int bufferPosition = 0;
            String codecs = null;
            for (int i = 0; i < numberOfArrays; i++) {
                int nalUnitHeaderBytePrefix = data.readUnsignedByte() & 0x7F;
                int numberOfNalUnits = data.readUnsignedShort();
                for (int j = 0; j < numberOfNalUnits; j++) {
                    int nalUnitLength = data.readUnsignedShort();
                    System.arraycopy(
                            NalUnitUtil.NAL_START_CODE, 0, buffer, bufferPosition, 4);
                    bufferPosition += 4;
                    System.arraycopy(
                            data.getData(), data.getPosition(), buffer, bufferPosition, nalUnitLength);
                    // Only the first unit of an array whose masked header byte is 33 sets codecs.
                    // If several such arrays exist, the last one wins.
                    if (nalUnitHeaderBytePrefix == 33 && j == 0) {
                        NalUnitUtil.H265SpsData spsData =
                                NalUnitUtil.parseH265SpsNalUnit(buffer, bufferPosition, bufferPosition + nalUnitLength);
                        codecs = CodecSpecificDataUtil.buildHevcCodecString(spsData.generalProfileSpace, spsData.generalTierFlag,
                                spsData.generalProfileIdc, spsData.generalProfileCompatibilityFlags, spsData.constraintBytes, spsData.generalLevelIdc);
                    }
                    bufferPosition += nalUnitLength;
                    data.skipBytes(nalUnitLength);
                }
            }

            // An empty record yields null initialization data, not an empty list.
            List<byte[]> initializationData = csdLength == 0 ? null : Collections.singletonList(buffer);
            return new HevcConfig(initializationData, nalLengthSizeMinusOne + 1, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only array index errors are converted into a ParserException. Other exceptions pass
            // through.
            throw ParserException.createForMalformedContainer("Error parsing HEVC config", e);
        }
    }
}
