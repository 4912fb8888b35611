/*
 * Pairs a byte array with a flag that says whether it is compressed; the getters return the final
 * fields directly.
 */
package unnamed;

public final class CompressedData {
    public final byte[] data;

    public final boolean compressed;

    public CompressedData(boolean compressed, byte[] data) {
        this.compressed = compressed;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
