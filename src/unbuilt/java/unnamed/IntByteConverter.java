/*
 * Encodes an int as four big-endian bytes; for example, 258 gives {0, 0, 1, 2}.
 */
package unnamed;

public class IntByteConverter {
    public static byte[] toBytes(int i) {
        byte[] targets = new byte[4];
        targets[3] = (byte) (i % 256);
        i >>= 8;
        targets[2] = (byte) (i % 256);
        i >>= 8;
        targets[1] = (byte) (i % 256);
        targets[0] = (byte) ((i >> 8) % 256);
        return targets;
    }

}
