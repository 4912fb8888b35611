/*
 * Thin wrapper over CodecUtil; encodeBytes first passes the array through ByteUtil.skip with a
 * count of 2.
 */
package unnamed;

public class TextEncoder {

    public String encodeText(String text) {
        return CodecUtil.encode(text);
    }

    public String encodeBytes(byte[] data) {
        return CodecUtil.encode(ByteUtil.skip(data, 2));
    }

    public String decodeText(String text) {
        return CodecUtil.decode(text);
    }
}
