/*
 * ChaCha block mixing over an int state. bytesToWords reads key bytes as little-endian words, and
 * initState copies initialState and then eight key words into the state. applyRounds then mixes
 * the state in place with quarterRound, so initState must run first.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public abstract class ChaChaCore {

    public static final int[] initialState;

    static {
        initialState = bytesToWords(new byte[]{});
    }

    public static void quarterRound(int[] x, int a, int b, int c, int d) {
        // Each line adds, XORs and rotates, by 16, 12, 8 and 7 bits in turn.
        x[a] += x[b]; x[d] = rotateLeft(x[d] ^ x[a], 16);
        x[c] += x[d]; x[b] = rotateLeft(x[b] ^ x[c], 12);
        x[a] += x[b]; x[d] = rotateLeft(x[d] ^ x[a], 8);
        x[c] += x[d]; x[b] = rotateLeft(x[b] ^ x[c], 7);
    }

    public static void initState(int[] state, int[] keyWords) {
        System.arraycopy(initialState, 0, state, 0, initialState.length);
        // keyWords needs at least eight entries, and state needs room for them after initialState.
        System.arraycopy(keyWords, 0, state, initialState.length, 8);
    }

    public static int rotateLeft(int value, int shift) {
        // Java masks shift counts to five bits, so -shift acts as 32 - shift: a shift of 12 pairs
        // with 20.
        return (value << shift) | (value >>> -shift);
    }

    public static void applyRounds(int[] state) {
        // Ten passes of column then diagonal quarter rounds, 20 rounds in all, touching words 0 to
        // 15.
        for (int i = 0; i < 10; i++) {
            quarterRound(state, 0, 4, 8, 12);
            quarterRound(state, 1, 5, 9, 13);
            quarterRound(state, 2, 6, 10, 14);
            quarterRound(state, 3, 7, 11, 15);
            quarterRound(state, 0, 5, 10, 15);
            quarterRound(state, 1, 6, 11, 12);
            quarterRound(state, 2, 7, 8, 13);
            quarterRound(state, 3, 4, 9, 14);
        }
    }

    public static int[] bytesToWords(byte[] key) {
        // Trailing bytes past a multiple of four are dropped: 32 bytes give 8 words.
        IntBuffer intBuffer = ByteBuffer.wrap(key).order(java.nio.ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        int[] result = new int[intBuffer.remaining()];
        intBuffer.get(result);
        return result;
    }
}
