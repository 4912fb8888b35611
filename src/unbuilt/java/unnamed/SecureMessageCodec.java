/*
 * Builds and parses length-prefixed byte frames that carry a text header and a text body,
 * optionally compressed and encrypted. encodeMessage compresses the body if asked, encrypts it
 * when the encrypted flag is set, and joins the parts with pack. decodeMessage reads a header part
 * and a body part, then decrypts and decompresses the body in that order. The key set in the
 * constructor and the encrypted flag serve both directions, and the compression state travels in
 * the CompressedData flag.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Locale;

public final class SecureMessageCodec {

    /**
     * When true, encodeMessage encrypts the body and adds a third frame part, and decodeMessage
     * decrypts the body with key.
     */
    public boolean encrypted;
    public String key;

    public SecureMessageCodec(boolean enc) {
        encrypted = enc;
        key = com.alipay.sdk.m.u.u1610.ᲂ(24);
    }

    // Concatenates the payloads, each prefixed with its length as five decimal digits.
    public static byte[] pack(byte[]... payloads) {
        // A null or empty argument list gives null. So does any exception, such as a null payload:
        // it is handed to u216f.Ⴞ and resultBytes stays null. For example, "abc" followed by an
        // empty array packs to "00003abc00000".
        if (payloads == null || payloads.length == 0) {
            return null;
        }
        ByteArrayOutputStream outputStream = null;
        DataOutputStream dataOutputStream = null;
        byte[] resultBytes = null;
        try {
            outputStream = new ByteArrayOutputStream();
            dataOutputStream = new DataOutputStream(outputStream);
            for (byte[] payload : payloads) {
                final int length = payload.length;
                // The five-digit form only pads: a length of 42 becomes "00042", while 123456
                // would take six digits.
                final String lengthString = formatLength(length);
                dataOutputStream.write(lengthString.getBytes());
                dataOutputStream.write(payload);
            }
            dataOutputStream.flush();
            resultBytes = outputStream.toByteArray();
        } catch (Exception e) {
            com.alipay.sdk.m.u.u216f.Ⴞ(e);
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                if (dataOutputStream != null) {
                    dataOutputStream.close();
                }
            } catch (Exception e) {
            }
        }
        return resultBytes;
    }

    public PlainMessage decodeMessage(CompressedData compressedData, String iv) {
        ByteArrayInputStream inputStream = null;
        String headerPart = null;
        String bodyContent = null;
        try {
            inputStream = new ByteArrayInputStream(compressedData.getData());

            // The frame must start with five ASCII digits giving the header length.
            final byte[] headerLenBytes = new byte[5];
            inputStream.read(headerLenBytes);
            final String headerLenString = new String(headerLenBytes);
            // A prefix that is not a number throws NumberFormatException, which is caught below
            // with both parts still null.
            final int headerLen = parseLength(headerLenString);

            final byte[] headerBytes = new byte[headerLen];
            inputStream.read(headerBytes);
            headerPart = new String(headerBytes);

            final byte[] bodyLenBytes = new byte[5];
            inputStream.read(bodyLenBytes);
            final String bodyLenString = new String(bodyLenBytes);
            final int bodyLen = parseLength(bodyLenString);

            // A zero body length leaves bodyContent null, so the message carries a header and a
            // null body.
            if (bodyLen > 0) {
                final byte[] bodyBytes = new byte[bodyLen];
                inputStream.read(bodyBytes);
                byte[] decryptedBytes = null;
                // Decryption must come before decompression because encodeMessage compresses first
                // and then encrypts.
                if (encrypted) {
                    decryptedBytes = decryptData(key, bodyBytes, iv);
                } else {
                    decryptedBytes = bodyBytes;
                }
                byte[] bodyBytes2 = null;
                // The flag set by encodeMessage records whether compression actually succeeded.
                if (compressedData.isCompressed()) {
                    final byte[] deflatedData = decryptedBytes;
                    bodyBytes2 = Compressor.decompress(deflatedData);
                } else {
                    bodyBytes2 = decryptedBytes;
                }
                bodyContent = new String(bodyBytes2);
            }
        } catch (Exception e) {
            com.alipay.sdk.m.u.u216f.Ⴞ(e);
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
            }
        }
        // Null is returned only when neither part was read; a failure after the header still
        // yields a message with a null body.
        if (headerPart == null && bodyContent == null) {
            return null;
        }
        return new PlainMessage(headerPart, bodyContent);
    }

    public static byte[] encryptData(String key, byte[] data, String iv) {
        return CryptoUtils.encrypt(key, data, iv);
    }

    public static byte[] decryptData(String key, byte[] encrypted, String iv) {
        return CryptoUtils.decrypt(key, encrypted, iv);
    }

    /**
     * Throws NumberFormatException for text that is not a plain integer.
     */
    public static int parseLength(String str) {
        return Integer.parseInt(str);
    }

    public static byte[] deriveIv(String key, String publicKey) {
        return KeyDeriver.deriveKey(key, publicKey);
    }

    public static String formatLength(int length) {
        return String.format(Locale.US, "%05d", length);
    }

    /**
     * A null message gives null. If compression throws, the uncompressed body is sent and the flag
     * is cleared so the receiver will not decompress it.
     */
    public CompressedData encodeMessage(PlainMessage plainMessage, boolean compressRequested, String iv) {
        if (plainMessage == null) {
            return null;
        }

        final byte[] header = plainMessage.getHeader().getBytes();
        byte[] body = plainMessage.getBody().getBytes();
        boolean actuallyCompressed;
        if (compressRequested) {
            try {
                body = Compressor.compress(body);
                actuallyCompressed = true;
            } catch (Exception e) {
                actuallyCompressed = false;
            }
        } else {
            actuallyCompressed = false;
        }

        byte[] body2 = null;
        if (encrypted) {
            // In encrypted mode the frame has three parts: the header, bytes derived from key and
            // ApiConfig.publicKey, and the ciphertext. Without encryption it has only the header
            // and the body.
            final byte[] iv2 = deriveIv(key, ApiConfig.publicKey);
            final byte[] encrypted2 = encryptData(key, body, iv);
            body2 = pack(header, iv2, encrypted2);
        } else {
            body2 = pack(header, body);
        }
        // actuallyCompressed tells decodeMessage whether to decompress.
        return new CompressedData(actuallyCompressed, body2);
    }
}
