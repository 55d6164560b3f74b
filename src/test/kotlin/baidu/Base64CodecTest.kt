/*
 * Checks Base64Codec against the JDK encoder and against its rules for refusing input.
 */
package baidu

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Base64

class Base64CodecTest {
    @Test
    fun encodesLikeTheJdkAndDecodesBack() {
        // Byte values 0 to 255. The slices below come from its end, so high bytes such as 0xFF are
        // encoded.
        val bytes = ByteArray(256) { it.toByte() }
        // Lengths 0 to 9 cover every remainder mod 3, so output with no padding, one padding
        // character and two all occur.
        for (length in 0..9) {
            val data = bytes.copyOfRange(256 - length, 256)
            val encoded = Base64Codec.encode(data)
            assertEquals(Base64.getEncoder().encodeToString(data), encoded)
            assertArrayEquals(data, Base64Codec.decode(encoded))
        }
        assertArrayEquals(bytes, Base64Codec.decode(Base64Codec.encode(bytes)))
    }

    @Test
    fun skipsWhitespaceAndRefusesMalformedInput() {
        assertArrayEquals("hello".toByteArray(), Base64Codec.decode(" aGVs\nbG8=\t"))
        assertNull(Base64Codec.decode("aGVsbG8"))  // not a multiple of 4
        assertNull(Base64Codec.decode("aG=sbG8="))  // padding inside the text
        assertNull(Base64Codec.decode("aGVsbG9="))  // stray low bits before the padding
        assertNull(Base64Codec.decode("aGVs*G8="))  // outside the alphabet
        // For null input, encode gives null rather than a string.
        assertNull(Base64Codec.encode(null))
    }
}
