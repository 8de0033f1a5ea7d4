package dispatch;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.ParserException;

import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.util.CodecSpecificDataUtil;
import com.google.android.exoplayer2.util.NalUnitUtil;
import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * AVC configuration data parsed from an AVC decoder configuration record.
 */
public final class AvcConfig {

    /**
     * The sequence and picture parameter sets, each in its own byte array with a start code
     * prepended.
     */
    public final List<byte[]> initializationData;
    /**
     * The length of the NAL unit length field in the bitstream's container, in bytes.
     */
    public final int nalLengthSize;
    /**
     * The width read from the first sequence parameter set, or {@link Format#NO_VALUE} if there is
     * none.
     */
    public final int width;
    /**
     * The height read from the first sequence parameter set, or {@link Format#NO_VALUE} if there is
     * none.
     */
    public final int height;
    /**
     * The pixel width to height ratio, or 1.0 if there is no sequence parameter set.
     */
    public final float pixelAspectRatio;
    /**
     * Codec string built from the first sequence parameter set, or null if there is none.
     */
    public final String codecs;

    public AvcConfig(
            ArrayList<byte[]> initializationData,
            int nalLengthSize,
            int width,
            int height,
            float pixelAspectRatio,
            String codecs) {
        this.initializationData = initializationData;
        this.nalLengthSize = nalLengthSize;
        this.width = width;
        this.height = height;
        this.pixelAspectRatio = pixelAspectRatio;
        this.codecs = codecs;
    }

    /**
     * Parses the contents of an AVC decoder configuration record.
     *
     * @param data A {@link ParsableByteArray} containing the record.
     * @return A parsed representation of the record.
     * @throws ParserException If the record cannot be parsed.
     */
    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        int width;
        int height;
        float pixelWidthHeightRatio;
        try {
            data.skipBytes(4);
            // The low two bits hold the length field size minus one, so this yields 1, 2, 3 or 4.
            // A size of 3 is rejected here.
            int nalLengthSize = (data.readUnsignedByte() & 0x03) + 1;
            if (nalLengthSize == 3) {
                // This IllegalStateException is not caught below, so it reaches the caller as is
                // rather than as a ParserException.
                throw new IllegalStateException();
            }
            ArrayList<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits count, so there are at most 31 sequence parameter sets. They
            // are stored first, so index 0 is the first one whenever any exist.
            int numSequenceParameterSets = data.readUnsignedByte() & 0x1F;
            for (int j = 0; j < numSequenceParameterSets; j++) {
                initializationData.add(readNalUnitWithStartCode(data));
            }
            // The full byte is used, so there are 0 to 255 picture parameter sets, appended after
            // the sequence parameter sets.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int j = 0; j < numPictureParameterSets; j++) {
                initializationData.add(readNalUnitWithStartCode(data));
            }
            String codecs = null;
            pixelWidthHeightRatio = 1;
            width = Format.NO_VALUE;
            height = Format.NO_VALUE;
            // With no sequence parameter set, the defaults stay: NO_VALUE dimensions, ratio 1 and
            // null codecs.
            if (numSequenceParameterSets > 0) {
                byte[] spsData = initializationData.get(0);
                byte[] nalUnitWithStartCode = initializationData.get(0);
                NalUnitUtil.SpsData spsData2 = NalUnitUtil.parseSpsNalUnit(nalUnitWithStartCode, nalLengthSize, spsData.length);
                width = spsData2.width;
                height = spsData2.height;
                pixelWidthHeightRatio = spsData2.pixelWidthHeightRatio;
                codecs = CodecSpecificDataUtil.buildAvcCodecString(spsData2.profileIdc, spsData2.constraintsFlagsAndReservedZero2Bits, spsData2.levelIdc);
            }
            return new AvcConfig(
                    initializationData, nalLengthSize, width, height, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only array index errors are converted into a ParserException. Other exceptions pass
            // through.
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }

    /**
     * Reads a NAL unit preceded by its 16-bit length and returns it with a 4-byte start code
     * prepended.
     */
    private static byte[] readNalUnitWithStartCode(ParsableByteArray data) {
        // Only the first 4 bytes of this array are copied, as the start code.
        byte[] startCode = NalUnitUtil.NAL_START_CODE;
        // The length is unsigned 16-bit (0 to 65535). The result is length + 4 bytes, for example
        // 14 bytes for a 10-byte unit.
        int length = data.readUnsignedShort();
        // The offset is saved before skipping, because skipBytes moves the position past the unit
        // that is copied afterwards.
        int offset = data.getPosition();
        data.skipBytes(length);
        byte[] source = data.getData();
        byte[] nalUnit = new byte[length + 4];
        System.arraycopy(startCode, 0, nalUnit, 0, 4);
        System.arraycopy(source, offset, nalUnit, 4, length);
        return nalUnit;
    }
}
