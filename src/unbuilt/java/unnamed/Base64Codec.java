/*
 * Converts between bytes and standard Base64 text using the + and / alphabet with = padding. Two
 * static tables built once map 6-bit values to characters and back. encode walks the input three
 * bytes at a time, writing four characters per group. decode strips whitespace, validates, then
 * turns each quartet of characters back into up to three bytes. Bad input makes decode return
 * null, and null input gives null in both directions.
 */
package unnamed;

public final class Base64Codec {

    /**
     * Maps each 6-bit value from 0 to 63 to its output character; index 0 is 'A' and 63 is '/'.
     */
    public static final char[] ENCODE_TABLE;

    /**
     * Indexed by a char below 128, it holds that character's 6-bit value, or -1 for characters
     * outside the alphabet. '=' also stays -1, which is how decode tells padding apart from data.
     */
    public static final byte[] DECODE_TABLE;

    static {
        DECODE_TABLE = new byte[128];
        for (int i = 0; i < DECODE_TABLE.length; i++) {
            // Every slot starts at -1 so only the ranges filled below count as valid.
            DECODE_TABLE[i] = -1;
        }
        // Upper-case letters take values 0 to 25; for example 'C' minus 'A' gives 2.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        // Lower-case letters follow at 26 to 51 and digits at 52 to 61, so 'a' is 26 and '0' is
        // 52.
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // The inverse table, filled in the same order, so ENCODE_TABLE[DECODE_TABLE[c]] equals c
        // for every alphabet character.
        ENCODE_TABLE = new char[64];
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    /**
     * Compacts the array in place by shifting each non-whitespace character left, and returns how
     * many were kept; slots from that count onward hold leftovers and must be ignored. For "ab
     * c\n" the first three slots become "abc" and 3 is returned. A null array gives 0.
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            return 0;
        } else {
            int newSize = 0;
            int len = chars.length;
            for (int i = 0; i < len; i++) {
                if (!isWhitespace(chars[i])) {
                    chars[newSize++] = chars[i];
                }
            }
            return newSize;
        }
    }

    /**
     * Returns null for null input, for a length not divisible by four after whitespace removal,
     * for any character outside the alphabet, for '=' anywhere but the last one or two positions,
     * and for padding whose dropped bits are not zero. Empty or whitespace-only input gives an
     * empty array.
     */
    public static byte[] decode(String s) {
        final int QUARTET_SIZE = 4;

        if (s == null) {
            return null;
        }

        // convert string for decoding
        char[] base64Data = s.toCharArray();

        // remove whitespace; the remaining characters are at index 0 to len - 1
        int len = removeWhitespace(base64Data);

        if (len % QUARTET_SIZE != 0) {
            return null;//should be divisible by four
        }

        int quartetCount = len / QUARTET_SIZE;

        if (quartetCount == 0) {
            return new byte[0];
        }

        // Sized for full quartets; when the last quartet carries padding, a shorter copy is
        // returned instead.
        byte[] decodedData = new byte[3 * quartetCount];
        char dataOctet0, dataOctet1, dataOctet2, dataOctet3;
        byte byte0, byte1, byte2, byte3;
        int decodedDataIndex = 0;
        int i;

        // Covers every quartet except the last, which may carry padding and is handled after the
        // loop. When the loop ends, i equals quartetCount minus 1 and indexes that last group's
        // output.
        for (i = 0; i < quartetCount - 1; i++) {
            dataOctet0 = base64Data[decodedDataIndex++];
            dataOctet1 = base64Data[decodedDataIndex++];
            dataOctet2 = base64Data[decodedDataIndex++];
            dataOctet3 = base64Data[decodedDataIndex++];

            if (!isBase64Char(dataOctet0) || !isBase64Char(dataOctet1)
                    || !isBase64Char(dataOctet2) || !isBase64Char(dataOctet3)) {
                return null;
            }

            // Indexing is safe because isBase64Char has confirmed each char is below 128 and
            // present in the table.
            byte0 = DECODE_TABLE[dataOctet0];
            byte1 = DECODE_TABLE[dataOctet1];
            byte2 = DECODE_TABLE[dataOctet2];
            byte3 = DECODE_TABLE[dataOctet3];

            // decodedData per 4 byte
            decodedData[i * 3] = (byte) ((byte0 << 2) | (byte1 >> 4));
            // Three bytes come from four 6-bit values: for "TWFu" the values 19, 22, 5 and 46 give
            // 76|1 = 77 'M', 96|1 = 97 'a', and 320|46 truncated to 110 'n'.
            decodedData[i * 3 + 1] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
            decodedData[i * 3 + 2] = (byte) ((byte2 << 6) | byte3);
        }
        // at last one quartet; handled separately

        dataOctet0 = base64Data[decodedDataIndex++];
        dataOctet1 = base64Data[decodedDataIndex++];

        // The first two characters of the last quartet can never be padding, since even one output
        // byte needs twelve bits.
        if (!isBase64Char(dataOctet0) || !isBase64Char(dataOctet1)) {
            return null;
        }

        byte0 = DECODE_TABLE[dataOctet0];
        byte1 = DECODE_TABLE[dataOctet1];

        dataOctet2 = base64Data[decodedDataIndex++];
        dataOctet3 = base64Data[decodedDataIndex++];

        // A third or fourth character outside the alphabet is either padding or bad input; the
        // cases below decide which.
        if (!isBase64Char(dataOctet2) || !isBase64Char(dataOctet3)) {

            if (!isPadding(dataOctet2) || !isPadding(dataOctet3)) { // not both padding
                // A single '=' in the last position yields two bytes from 18 bits. The lowest two
                // bits of the third value are dropped, so they must be zero. For "TWE=" the values
                // 19, 22 and 4 give 77 'M' and 97 'a'.
                if ((isBase64Char(dataOctet2) && isPadding(dataOctet3))) {
                    byte2 = DECODE_TABLE[dataOctet2];
                    if ((byte2 & 0x3) != 0) {
                        return null;
                    }

                    byte[] tmp = new byte[i * 3 + 2];
                    System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                    tmp[i * 3] = (byte) ((byte0 << 2) | (byte1 >> 4));
                    tmp[i * 3 + 1] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
                    return tmp;
                }
                // Any other mix is rejected, such as '=' followed by a letter, or a character that
                // is neither in the alphabet nor '='.
                return null;
            }

            // two padding
            if ((byte1 & 0xf) != 0) {
                return null;
            }

            // Two '=' yield one byte from 12 bits, so the low four bits of the second value must
            // be zero; "TQ==" with 19 and 16 gives 77 'M'.
            byte[] tmp = new byte[i * 3 + 1];
            System.arraycopy(decodedData, 0, tmp, 0, i * 3);
            tmp[i * 3] = (byte) ((byte0 << 2) | (byte1 >> 4));

            return tmp;
        }

        // Without padding, the last quartet fills the final three slots and the full-size array is
        // returned as is.
        byte2 = DECODE_TABLE[dataOctet2];
        byte3 = DECODE_TABLE[dataOctet3];

        decodedData[i * 3] = (byte) ((byte0 << 2) | (byte1 >> 4));
        decodedData[i * 3 + 1] = (byte) (((byte1 & 0xf) << 4) | ((byte2 >> 2) & 0xf));
        decodedData[i * 3 + 2] = (byte) ((byte2 << 6) | byte3);

        return decodedData;
    }

    /**
     * The output has four characters for each started group of three bytes. Four input bytes give
     * one full triplet and an 8-bit remainder, so 8 characters ending in "==". Null gives null and
     * an empty array gives an empty string.
     */
    public static String encode(byte[] binaryData) {
        if (binaryData == null) {
            return null;
        }

        int lengthDataBits = binaryData.length * 8;
        if (lengthDataBits == 0) {
            return "";
        }

        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        char encodedData[];

        encodedData = new char[(fewerThan24bits != 0 ? (numberTriplets + 1) * 4 : numberTriplets * 4)];

        byte k, l, b1, b2, b3;

        int binaryDataIndex = 0;
        int encodedDataIndex = 0;

        byte val1, val2, val3, val4;

        // encode to base64 output 4 bytes while read 3 bytes
        for (int i = 0; i < numberTriplets; i++) {
            b1 = binaryData[binaryDataIndex++];
            b2 = binaryData[binaryDataIndex++];
            b3 = binaryData[binaryDataIndex++];

            // l keeps the low four bits of b2 for the third character, and k keeps the low two
            // bits of b1 for the second.
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            // Java shifts a byte as a sign-extended int, so for a negative byte the XOR clears the
            // copied sign bits. For 0xFF, the shift by 2 gives -1, and the XOR with 0xc0 followed
            // by the byte cast leaves 63.
            val1 = (b1 & (byte) (1 << 7)) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            val2 = (b2 & (byte) (1 << 7)) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);
            val3 = (b3 & (byte) (1 << 7)) == 0 ? (byte) (b3 >> 6) : (byte) ((b3) >> 6 ^ 0xfc);

            encodedData[encodedDataIndex++] = ENCODE_TABLE[val1];
            // The second character joins b1's low two bits with b2's high four; the fourth takes
            // b3's low six bits directly.
            encodedData[encodedDataIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedDataIndex++] = ENCODE_TABLE[(l << 2) | val3];
            encodedData[encodedDataIndex++] = ENCODE_TABLE[b3 & 0x3f];
        }

        // form integral number of 6-bit groups
        if (fewerThan24bits == 8) {
            // One leftover byte gives two characters and two '='. For "M" (77), val1 is 19 'T' and
            // k is 1, shifted to 16 'Q', giving "TQ==".
            b1 = binaryData[binaryDataIndex];
            k = (byte) (b1 & 0x03);

            val1 = (b1 & (byte) (1 << 7)) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            encodedData[encodedDataIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedDataIndex++] = ENCODE_TABLE[k << 4];
            encodedData[encodedDataIndex++] = '=';
            encodedData[encodedDataIndex] = '=';
        } else if (fewerThan24bits == 16) {
            // Two leftover bytes give three characters and one '='. The third character uses only
            // b2's low four bits, moved to the top of its 6-bit value.
            b1 = binaryData[binaryDataIndex];
            b2 = binaryData[binaryDataIndex + 1];
            l = (byte) (b2 & 0x0f);
            k = (byte) (b1 & 0x03);

            val1 = (b1 & (byte) (1 << 7)) == 0 ? (byte) (b1 >> 2) : (byte) ((b1) >> 2 ^ 0xc0);
            val2 = (b2 & (byte) (1 << 7)) == 0 ? (byte) (b2 >> 4) : (byte) ((b2) >> 4 ^ 0xf0);

            encodedData[encodedDataIndex++] = ENCODE_TABLE[val1];
            encodedData[encodedDataIndex++] = ENCODE_TABLE[val2 | (k << 4)];
            encodedData[encodedDataIndex++] = ENCODE_TABLE[l << 2];
            encodedData[encodedDataIndex] = '=';
        }

        return new String(encodedData);
    }

    public static boolean isBase64Char(char c) {
        // The c < 128 test keeps the lookup inside the 128-entry table, so any higher char counts
        // as invalid.
        return (c < 128) && (DECODE_TABLE[c] != -1);
    }
    /**
     * Returns whether or not the
     * <code>octect</code> is in the whitespace charset.
     *
     * @param octect byte to check
     * @return true if the OCTET is in whitespace charset.
     */
    public static boolean isWhitespace(char octect) {
        // Only space, carriage return, line feed and tab count; any other control character
        // reaches the alphabet check and makes decode fail.
        return (octect == 0x20 || octect == 0xd || octect == 0xa || octect == 0x9);
    }

    public static boolean isPadding(char octect) {
        // Only '=' counts as padding; decode accepts it solely in the last two positions of the
        // final quartet.
        return (octect == '=');
    }
}
