package com.pelsalio.ra.nms.util;

/**
 * Class LEUUEncoder 
 *
 */
public class LEUUEncoder
{
    /**
     * 45 data bytes encode to 60 characters, and one length character makes 61.
     */
    public final static int   MAX_DATA_PER_LINE = 45;
    public final static int   MAX_CHAR_PER_LINE = 61;

    /**
     * Method UUDecode
     * 
     * @param data one UUEncoded line
     * @param result a byte[] receiving the decoded bytes
     * 
     * @return the number of decoded bytes, or 0 if the line is empty or invalid
     */
    public static int UUDecode (String data,
                                byte[] result)
    {
        if (data.length () == 0)
            return 0;

        // The first character holds the byte count plus 0x20: 'M' (0x4D) means 45.
        int count = data.charAt (0) - 0x20;
        int kk = 1;
        int tt = 0;

        // A count of 0 marks the end line and decodes to nothing. result must have room for count
        // bytes.
        if ( (count > MAX_DATA_PER_LINE) || (count <= 0))
            return 0;

        while (count > 0)
        {
            // Each 4-character group yields up to 3 bytes at 6 bits per character. A short final
            // group yields only the bytes that count still calls for.
            result[tt++] = (byte) (( ( (data.charAt (kk++) - 0x20) << 2) & 0xfc) | ( ( ( (data.charAt (kk)) - 0x20) >> 4) & 0x3));
            if (count > 1)
                result[tt++] = (byte) (( ( (data.charAt (kk++) - 0x20) << 4) & 0xf0) | ( ( ( (data.charAt (kk)) - 0x20) >> 2) & 0xf));
            if (count > 2)
                result[tt++] = (byte) (( ( (data.charAt (kk++) - 0x20) << 6) & 0xc0) | ( ( (data.charAt (kk)) - 0x20) & 0x3f));
            count -= 3;
            kk++;
        }

        return tt;
    }

    /**
     * Method UUEncode
     * 
     * Encode an array of bytes and return the number of UUEncoded characters added
     * to the buffer
     * 
     * @param data a byte[] holding the bytes to encode
     * @param result a byte[] receiving the encoded characters
     * @param count the number of bytes to encode
     * 
     * @return the number of characters written to result
     */
    public static int UUEncode (byte[] data,
                                byte[] result,
                                int count)
    {
        int kk = 0;
        int tt = 0;

        // Only the low 6 bits of count fit, so count must stay at or below MAX_DATA_PER_LINE. A
        // count of zero writes just a space.
        result[tt++] = (byte) ( (count & 0x3f) + 0x20);

        while (count > 0)
        {
            byte first = data[kk++];
            byte second;
            byte third;

            // A short final group is padded with zero bytes, but all four characters are still
            // written. result therefore needs 1 + 4 * ceil(count/3) bytes, e.g. 61 for 45.
            if (count > 1)
                second = data[kk++];
            else
                second = 0;

            if (count > 2)
                third = data[kk++];
            else
                third = 0;

            // Bytes widen with sign extension before the shift, and the masks keep only the wanted
            // bits.
            result[tt++] = (byte) (0x20 + ( (first >>> 2) & 0x3f));
            result[tt++] = (byte) (0x20 + ( ( (first << 4) & 0x30) | ( (second >>> 4) & 0x0f)));
            result[tt++] = (byte) (0x20 + ( ( (second << 2) & 0x3c) | ( (third >>> 6) & 0x03)));
            result[tt++] = (byte) (0x20 + (third & 0x3F));
            count -= 3;
        }
        return tt;
    }

}
