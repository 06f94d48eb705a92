/*
 * Computes the 32-bit MurmurHash2 of a string or byte array, with a fixed default seed.
 */
package com.melrivik.tool;

public final class Murmur2Hash {
	
	public static int hash(String input) {
		// The bytes come from the platform default charset, so hashes of non-ASCII text depend on
		// the device setting.
		byte[] data = input.getBytes();
		return hash(data, data.length);
	}
	
	public static int hash(byte[] data, int length) {
        return hash(data, length, 0x9747b28c);
    }

    /**
     * Length must not exceed data.length. Example: for length 7, one 4-byte block (bytes 0 to 3)
     * is mixed in little-endian order, then the 3 tail bytes at indexes 4, 5 and 6 (7 & ~3 = 4).
     */
    public static int hash(final byte[] data, final int length, final int seed) {
        final int m = 0x5bd1e995;
        final int r = 24;
        int h = seed ^ length;
        final int len4 = length / 4;
        for (int i = 0; i < len4; i++) {
            final int i4 = i * 4;
            int k = data[i4 + 0] & 0xff;
            k += (data[i4 + 1] & 0xff) << 8;
            k += (data[i4 + 2] & 0xff) << 16;
            k += (data[i4 + 3] & 0xff) << 24;
            k *= m;
            k ^= k >>> r;
            k *= m;
            h *= m;
            h ^= k;
        }
        // The cases fall through on purpose, so a 3-byte tail mixes all three bytes before the
        // multiply.
        switch (length % 4) { 
            case 3:
                h ^= (data[(length & ~3) + 2] & 0xff) << 16;
            case 2:
                h ^= (data[(length & ~3) + 1] & 0xff) << 8;
            case 1:
                h ^= (data[length & ~3] & 0xff);
                h *= m;
        }
        // Final mixing spreads the last bytes across all bits of the result.
        h ^= h >>> 13;
        h *= m;
        h ^= h >>> 15;
        return h;
    }
}
