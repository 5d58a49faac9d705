/*
 * Maps one Byte to its two-character hex text through HexKt.toHex. HexKt.toHexString passes it to
 * joinToString as the per-element transform.
 */
package com.garlevio.dsapi.session;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class HexByteMapper extends Lambda<CharSequence> implements Function1<Byte, CharSequence> {
    public static final HexByteMapper INSTANCE = new HexByteMapper();

    HexByteMapper() {
        super(1);
    }

    /**
     * The byte widens to an int, and toHex masks off the sign bits.
     */
    public final CharSequence toHexCharSequence(byte value) {
        return HexKt.toHex(value);
    }

    @Override
    public CharSequence invoke(Byte obj) {
        return toHexCharSequence(((Number) obj).byteValue());
    }
}
