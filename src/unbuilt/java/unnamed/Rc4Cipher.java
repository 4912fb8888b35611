/*
 * RC4 stream cipher. createState runs the key schedule over a 256-entry permutation. crypt XORs
 * each byte with the next keystream byte, then saves i and j back into the state so a later call
 * continues the same stream. decrypt builds a fresh state from a fixed key. Because XOR is its own
 * inverse, crypt both encrypts and decrypts.
 */
package unnamed;

public class Rc4Cipher {

    /**
     * crypt advances this state, so one state must serve exactly one continuous stream.
     */
    public static class Rc4State {
        public int indexI;
        public int indexJ;

        public int[] sBox = new int[256];
    }

    public static byte[] decrypt(final byte[] cipher) {
        String key = "RC4_KEY_PLACEHOLDER";

        Rc4State rc4State = createState(key);
        if (null != rc4State) {
            return crypt(cipher, rc4State);
        }
        return null;

    }

    /**
     * Works in place: the input array is overwritten and returned, and a null array or state gives
     * null.
     */
    public static byte[] crypt(byte[] cipher, Rc4State rc4State) {
        if (null == cipher || null == rc4State) {
            return null;
        }

        int i = rc4State.indexI;
        int j = rc4State.indexJ;

        for (int cipherIndex = 0; cipherIndex < cipher.length; cipherIndex++) {
            i = (i + 1) % 256;
            j = (rc4State.sBox[i] + j) % 256;
            swap(rc4State.sBox, i, j);
            int rand = rc4State.sBox[(rc4State.sBox[i] + rc4State.sBox[j]) % 256];
            cipher[cipherIndex] = (byte) (rand ^ cipher[cipherIndex]);
        }
        rc4State.indexI = i;
        rc4State.indexJ = j;

        return cipher;
    }

    public static Rc4State createState(String key) {
        if (null == key) {
            return null;
        }

        Rc4State rc4State = new Rc4State();
        try {
            for (int sBoxIndex = 0; sBoxIndex < 256; sBoxIndex++) {
                rc4State.sBox[sBoxIndex] = sBoxIndex;
            }

            rc4State.indexI = 0;
            rc4State.indexJ = 0;
            for (int i = 0, j = 0; i < 256; i++) {
                // Key characters repeat cyclically through i % key.length(), and the sum is
                // reduced mod 256, so character values above 255 still land in range.
                j = (j + rc4State.sBox[i] + key.charAt(i % key.length())) % 256;
                swap(rc4State.sBox, i, j);
            }

        } catch (Exception e) {
            return null;
        }

        return rc4State;
    }

    static void swap(int[] array, int index1, int index2) {
        int temp = array[index1];
        array[index1] = array[index2];
        array[index2] = temp;
    }
}
