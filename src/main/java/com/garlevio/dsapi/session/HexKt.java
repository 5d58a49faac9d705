/*
 * Formats bytes as upper-case hex text. Each byte becomes two digits: for 60, (60 & 240) >>> 4 is
 * 3 and 60 & 15 is 12, giving "3C". A byte of -1 widens to all ones, and the masks reduce it to
 * "FF". log prints the byte count and at most the first eight bytes.
 */
package com.garlevio.dsapi.session;

import kotlin.collections.ArraysKt;

public final class HexKt {
    private static final String byteToHex(int value) {
        return new StringBuilder().append("0123456789ABCDEF".charAt(extractNibble(value, 240, 4))).append("0123456789ABCDEF".charAt(extractNibble(value, 15, 0))).toString();
    }

    private static final int extractNibble(int value, int mask, int shift) {
        return (value & mask) >>> shift;
    }

    public static final String toHex(int value) {
        return byteToHex(value);
    }

    public static final boolean isNullOrEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static final String log(byte[] bytes) {
        return new StringBuilder().append(bytes.length).append(" bytes, \"").append(toHexString(bytes, 8)).append('\"').toString();
    }

    public static final String toHexString(byte[] bytes, int limit) {
        // Digits are joined with no separator. Past limit bytes, the output stops and ends in
        // "...".
        return ArraysKt.joinToString(bytes, "", "", "", limit, "...", HexByteMapper.INSTANCE);
    }
}
