/*
 * Builds a command packet by joining fixed fields into one byte array in this order: a delimiter
 * byte, two chars taken from width, height, reserved bytes, the command's opcode, flags and
 * payload, arg, more reserved bytes, the key block's length byte and data, and trailing reserved
 * bytes. create fills the fields in that order, and createDefault calls it with fixed values.
 */
package unnamed;

public class CommandPacket extends BytesHolder {

    private static final boolean ASSERTIONS_DISABLED = true;

    // 创建CommandPacket
    public static CommandPacket create(String width, long height, ByteTask command, short arg, KeyBlock keyBlock) throws Exception {

        byte delimiter = 1;
        byte[] delimiterBytes = PacketBytes.ofByte(delimiter);
        // ASSERTIONS_DISABLED is true, so these length checks never run. They only record the
        // expected sizes.
        if (!ASSERTIONS_DISABLED && !(delimiterBytes.length == 1)) {
            throw new AssertionError();
        }

        // Only the first two chars of width are used; a width shorter than two chars throws from
        // charAt, and that exception leaves create.
        byte[] widthBytes = PacketBytes.ofChars(width.charAt(0), width.charAt(1));
        if (!ASSERTIONS_DISABLED && !(widthBytes.length == 2)) {
            throw new AssertionError();
        }

        byte[] heightBytes = PacketBytes.ofLong(height);
        if (!ASSERTIONS_DISABLED && !(heightBytes.length == 8)) {
            throw new AssertionError();
        }

        byte[] reservedBytes = PacketBytes.ofReserved2();
        if (!ASSERTIONS_DISABLED && !(reservedBytes.length == 2)) {
            throw new AssertionError();
        }

        // execute must come before opcode, flags and payload are read.
        command.execute();

        byte[] cmd = PacketBytes.ofByte(command.opcode);
        if (!ASSERTIONS_DISABLED && !(cmd.length == 1)) {
            throw new AssertionError();
        }

        byte[] flagsBytes = PacketBytes.ofByte(command.flags);
        if (!ASSERTIONS_DISABLED && !(flagsBytes.length == 1)) {
            throw new AssertionError();
        }

        // The payload is cloned so that later changes to command.payload do not alter the built
        // packet.
        byte[] payload = command.payload.clone();
        // The mask reads flags as an unsigned length, so the payload can be 0 to 255 bytes.
        if (!ASSERTIONS_DISABLED && !(payload.length == (command.flags & 0xff))) {
            throw new AssertionError();
        }

        byte[] argBytes = PacketBytes.ofShort(arg);
        if (!ASSERTIONS_DISABLED && !(argBytes.length == 2)) {
            throw new AssertionError();
        }

        byte[] reserved2 = PacketBytes.ofReserved2();
        if (!ASSERTIONS_DISABLED && !(reserved2.length == 2)) {
            throw new AssertionError();
        }

        // prepare must run before length and data are read.
        keyBlock.prepare();

        // The key length travels as one signed byte, so lengths from 128 to 255 are held as
        // negative values and must be masked with 0xff when read as a count.
        byte keyLength = keyBlock.length;
        byte[] keyLengthBytes = PacketBytes.ofByte(keyLength);
        if (!ASSERTIONS_DISABLED && !(keyLengthBytes.length == 1)) {
            throw new AssertionError();
        }

        byte[] keyData = keyBlock.data.clone();
        if (!ASSERTIONS_DISABLED && !(keyData.length == (keyBlock.length & 0xff))) {
            throw new AssertionError();
        }

        byte[] reserved4 = PacketBytes.ofReserved4();
        if (!ASSERTIONS_DISABLED && !(reserved4.length == 4)) {
            throw new AssertionError();
        }

        // If every helper returns the size its check expects, the packet is 24 + n + k bytes for
        // an n-byte payload and a k-byte key, for example 24 + 3 + 16 = 43.
        byte[] data = PacketBytes.concat(delimiterBytes, widthBytes, heightBytes, reservedBytes, cmd, flagsBytes, payload, argBytes, reserved2, keyLengthBytes, keyData, reserved4);
        return new CommandPacket(data);
    }

    public static CommandPacket createDefault() {
        try {
            return create("EX", 0, new TextValue(""), (short) 0, new DefaultBlock());
        } catch (Exception e) {
            // Any failure while building yields null, so callers must check for null.
            return null;
        }
    }


    public CommandPacket(byte[] data) {
        super(data);
    }
}
