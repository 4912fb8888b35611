/*
 * Keeps a byte buffer by reference; asText converts it through PacketBytes.
 */
package unnamed;

//保存buff
public class BytesHolder {
	public final byte[] bytes;

	public BytesHolder(byte[] buffer) {
		this.bytes = buffer;
	}

	public final String asText() {
		return PacketBytes.toText(bytes);
	}

}
