/*
 * Converts between byte arrays and standard Base64 text, using the A–Z, a–z, 0–9, '+', '/'
 * alphabet with '=' padding. encode walks the input in 3-byte groups and then writes one padded
 * final group. decode first compacts whitespace out with removeWhitespace, then reads 4-character
 * groups, checking each character with isValidBase64Char against DECODE_TABLE. Both lookup tables
 * are filled by the static block, so every method relies on class initialization, and decode
 * returns null rather than throwing for malformed input.
 */
package baidu;

/**
 * Base64 编解码：用于在字节数组与Base64编码字符串之间进行转换。<br/>
 * 
 * 将3个字节的二进制数据编码成4个可打印的字符。在Base64编码中，将24个二进制位按6位一组划分成4组，
 * 每组作为一个二进制数据，其十进制值在0-63范围内，<br/>
 * 以其为数组索引在数组ENCODE_TABLE[]中查找到相应的编码。末尾不足3个字节时，补0，并添加"="号。<br/>
 * 
 * 四个Base64编码过的字符经解码后，产生3个原始字节数据
 */
public class Base64Codec {

    /**
     * 将原始数据编码为base64编码
     * 
     * @param data 要编码的数据数组
     * @return 返回编码后的字符串内容
     */
    public static String encode(byte[] data) {
        // Null input gives null and empty input gives "", so callers can tell them apart.
        if (data == null) {
            return null;
        }

        int totalBits = data.length * BITS_PER_BYTE;// 总共多少比特位
        if (totalBits == 0) {
            return "";
        }
        int leftoverBits = totalBits % BITS_PER_TRIPLE;// 剩余多少比特位
        int triplets = totalBits / BITS_PER_TRIPLE;// 可以分成多少组，每组24比特位
        int finalTriplet = (leftoverBits != 0) ? 1 : 0;
        // For 5 bytes there are 40 bits, one full triplet and 16 leftover bits, so the output is
        // (1 + 1) × 4 = 8 characters.
        int dataLength = (triplets + finalTriplet) * UNIT_SIZE;
        char encodedData[] = new char[dataLength];
        int encodedIndex = 0;
        int dataIndex = 0;
        int i = 0;
        for (i = 0; i < triplets; i++) {
            byte val1 = data[dataIndex++];
            byte val2 = data[dataIndex++];
            byte val3 = data[dataIndex++];
            byte val2_4Bit = (byte) (val2 & 0x0f);// 0x0f表示00001111 b2的低4位
            byte val1_2Bit = (byte) (val1 & 0x03);// 0x03表示00000011 b1的最后2位
            // Shifting a negative byte copies the sign bit into the top bits, so the XOR below
            // clears them; for 0xFF, -1 >> 2 is -1 and the XOR leaves 63.
            byte val1_6Bit = (byte) (val1 >> 2);// b1的高6位
            int ba1 = val1 & 0x80;
            int ba2 = val2 & 0x80;
            int ba3 = val3 & 0x80;
            if (ba1 != 0) {
                val1_6Bit = (byte) (val1_6Bit ^ 0xC0);// 异或
            }
            // The same sign fix applies to the upper nibble: 0xF0 shifts to -1, and XOR with 0xF0
            // leaves 15.
            byte val2_high4Bit = (byte) (val2 >> 4);// b2的高4位
            if (ba2 != 0) {
                val2_high4Bit = (byte) (val2_high4Bit ^ 0xF0);// 异或
            }
            // >> binds tighter than ^, so the XOR applies to the shifted value; 0xC0 gives -1
            // after the shift and 3 after the XOR.
            byte val3_2Bit = (byte) ((ba3 == 0 ? val3 >> 6
                    : val3 >> 6 ^ 0xFC));// b3的高2位
            // Worked for "Man" (77, 97, 110): 77 >> 2 = 19 'T', 16 | 6 = 22 'W', 4 | 1 = 5 'F',
            // 110 & 63 = 46 'u', giving "TWFu".
            encodedData[encodedIndex++] = ENCODE_TABLE[val1_6Bit];
            encodedData[encodedIndex++] = ENCODE_TABLE[val1_2Bit
                    << 4 | val2_high4Bit];
            encodedData[encodedIndex++] = ENCODE_TABLE[val2_4Bit << 2 | val3_2Bit];
            encodedData[encodedIndex++] = ENCODE_TABLE[val3 & 0x3F];// 00111111 b3后6位
        }
        // form integral number of 6-bit groups
        if (finalTriplet == 1) {
            // 只有1个字节则需要填充2个=号
            if (leftoverBits == BITS_PER_BYTE) {
                // leftoverBits is 8 or 16 here, meaning one or two bytes remain.
                byte val1 = data[dataIndex++];
                byte val1_2Bit = (byte) (val1 & 0x03);// 0x03表示00000011
                byte val1_6Bit = (byte) (val1 >> 2);// b1的高6位
                int ba1 = val1 & 0x80;
                if (ba1 != 0) {
                    val1_6Bit = (byte) (val1_6Bit ^ 0xC0);// 异或
                }
                // For the single byte 77 this writes 'T' (19) and 'Q' (16, the low 2 bits moved
                // up), so the result is "TQ==".
                encodedData[encodedIndex++] = ENCODE_TABLE[val1_6Bit];
                encodedData[encodedIndex++] = ENCODE_TABLE[val1_2Bit << 4];
                encodedData[encodedIndex++] = PAD_CHAR;
                encodedData[encodedIndex++] = PAD_CHAR;
            }
            else if (leftoverBits == BITS_PER_TWO_BYTES) {
                byte val1 = data[dataIndex++];
                byte val2 = data[dataIndex++];
                byte val2_4Bit = (byte) (val2 & 0x0f);// 0x0f表示00001111
                byte val1_2Bit = (byte) (val1 & 0x03);// 0x03表示00000011 b1的最后2位
                byte val1_6Bit = (byte) (val1 >> 2);// b1的高6位
                int ba1 = val1 & 0x80;
                if (ba1 != 0) {
                    val1_6Bit = (byte) (val1_6Bit ^ 0xC0);// 异或
                }
                byte val2_high4Bit = (byte) (val2 >> 4);// b2的高4位
                ba1 = val2 & 0x80;
                if (ba1 != 0) {
                    val2_high4Bit = (byte) (val2_high4Bit ^ 0xF0);// 异或
                }
                encodedData[encodedIndex++] = ENCODE_TABLE[val1_6Bit];
                encodedData[encodedIndex++] = ENCODE_TABLE[val1_2Bit << 4
                        | val2_high4Bit];
                // The low nibble of the second byte fills the third character; for "Ma" it is 1 <<
                // 2 = 4, 'E', giving "TWE=".
                encodedData[encodedIndex++] = ENCODE_TABLE[val2_4Bit << 2];
                encodedData[encodedIndex++] = PAD_CHAR;
            }
        }

        return new String(encodedData);
    }

    /**
     * 解码base 64编码的字符串，转换为原始数据数组
     * 
     * @param data 要解码的base 64编码字符串
     * @return 返回解码后的字节数组
     */
    public static byte[] decode(String data) {

        if (data == null) {
            return null;
        }

        // The copy lets removeWhitespace compact in place without touching the caller's string.
        char[] base64Data = data.toCharArray();

        // 移除空白字符
        int len = removeWhitespace(base64Data);

        // The check uses the compacted length, so "TQ ==" passes as 4 characters while "TQ="
        // returns null.
        if (len % UNIT_SIZE != 0) {
            return null;// 长度不对
        }

        int numberQuadruple = len / UNIT_SIZE;

        // Empty or whitespace-only input decodes to an empty array, unlike null input.
        if (numberQuadruple == 0) {
            return new byte[0];
        }

        byte decodedData[] = null;
        byte bt1 = 0;
        byte bt2 = 0;
        byte bt3 = 0;
        byte bt4 = 0;

        char d1 = 0;
        char d2 = 0;
        char d3 = 0;
        char d4 = 0;

        int i = 0;
        int encodedIndex = 0;
        int dataIndex = 0;
        // Sized for full groups; when padding ends the input, a shorter copy is returned instead
        // of this array.
        decodedData = new byte[(numberQuadruple) * 3];

        // Every group but the last is decoded here. A '=' in these groups fails isValidBase64Char
        // because its table entry is -1, so padding in the middle returns null.
        for (; i < numberQuadruple - 1; i++) {

            d1 = base64Data[dataIndex++];
            d2 = base64Data[dataIndex++];
            d3 = base64Data[dataIndex++];
            d4 = base64Data[dataIndex++];

            if (!isValidBase64Char(d1) || !isValidBase64Char(d2)
                    || !isValidBase64Char(d3) || !isValidBase64Char(d4)) {
                return null;// 验证base64字符串是否有效
            }

            bt1 = DECODE_TABLE[d1];
            bt2 = DECODE_TABLE[d2];
            bt3 = DECODE_TABLE[d3];
            bt4 = DECODE_TABLE[d4];

            // Reverses encode: 6+2 bits, 4+4 bits and 2+6 bits rebuild the three bytes.
            decodedData[encodedIndex++] = (byte) (bt1 << 2 | bt2 >> 4);
            decodedData[encodedIndex++] = (byte) ((bt2 & 0xf) << 4
                    | ((bt3 >> 2) & 0xf));
            decodedData[encodedIndex++] = (byte) (bt3 << 6 | bt4);
        }

        d1 = base64Data[dataIndex++];
        d2 = base64Data[dataIndex++];

        // The first two characters of the last group can never be padding.
        if (!isValidBase64Char(d1) || !isValidBase64Char(d2)) {
            return null;// Check if they are PAD characters
        }

        bt1 = DECODE_TABLE[d1];
        bt2 = DECODE_TABLE[d2];

        d3 = base64Data[dataIndex++];
        d4 = base64Data[dataIndex++];

        if (!isValidBase64Char(d3) || !isValidBase64Char(d4)) {// Check
                                                               // if
                                                               // they
                                                               // are
                                                               // PAD
                                                               // characters
            if (isPad(d3) && isPad(d4)) {
                // A single remaining byte uses only the top 2 bits of the second character, so
                // "TR==" (R = 17) is rejected while "TQ==" (Q = 16) decodes to 77.
                if ((bt2 & 0xf) != 0) {
                    // last 4 bits should be zero
                    return null;
                }
                // After the loop encodedIndex equals i * 3, so the one extra byte lands right
                // after the copied full groups.
                byte[] tmp = new byte[i * 3 + 1];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex] = (byte) (bt1 << 2 | bt2 >> 4);
                return tmp;
            }

            if (!isPad(d3) && isPad(d4)) {
                bt3 = DECODE_TABLE[d3];
                // With one '=' two bytes remain, and only the top 4 bits of the third character
                // may be set; "TWE=" yields 77 and 97.
                if ((bt3 & 0x3) != 0) {
                    // last 2 bits should be zero
                    return null;
                }
                byte[] tmp = new byte[i * 3 + 2];
                System.arraycopy(decodedData, 0, tmp, 0, i * 3);
                tmp[encodedIndex++] = (byte) (bt1 << 2 | bt2 >> 4);
                tmp[encodedIndex] = (byte) ((bt2 & 0xf) << 4 | ((bt3 >> 2) & 0xf));
                return tmp;
            }

            // Reached for a '=' followed by a non-pad character, or for non-alphabet characters in
            // the last two positions.
            return null; // an error like "valid" base64 chars but not
                         // valid when taken as a unit
        }

        bt3 = DECODE_TABLE[d3];
        bt4 = DECODE_TABLE[d4];

        decodedData[encodedIndex++] = (byte) (bt1 << 2 | bt2 >> 4);
        decodedData[encodedIndex++] = (byte) ((bt2 & 0xf) << 4
                | ((bt3 >> 2) & 0xf));
        decodedData[encodedIndex++] = (byte) (bt3 << 6 | bt4);
        return decodedData;
    }

    /**
     * 移除whitespace 如果 char[] 为 null, 返回 0.
     * 
     * @param chars 要处理的字符数组
     * @return 去除空白之后的有效字符数
     */
    public static int removeWhitespace(char[] chars) {
        if (chars == null) {
            // null object has nothing to remove
            return 0;
        }
        // Kept characters are shifted to the front, and slots after the returned count keep their
        // old contents, so callers must use only that count.
        int count = 0;
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            if (!isWhitespace(chars[i])) {
                chars[count++] = chars[i];
            }
        }
        return count;
    }

    /**
     * 检查字符是否是空白 空白包括： " " "\t" "\r" "\n"
     * 
     * @return 是空白符时返回 true。
     */
    public static boolean isWhitespace(char byteToCheck) {
        switch (byteToCheck) {
        case ' ':
        case '\r':
        case '\n':
        case '\t':
            return true;
        default:
            return false;
        }
    }

    /**
     * 判定字节是否是自己定义的填充 (char) 61 是填充符号 "=".
     * 
     * @param characterOctet 要校验的字符
     * @return <code>true</code> 如果字符是=号， 否则 <code>false</code>.
     */
    public static boolean isPad(char characterOctet) {
        return (characterOctet == PAD_CHAR);
    }

    /**
     * 校验字符是否在 base64 表中
     * 
     * @param octect 要验证的字符
     * @return 是否包含在表里
     */
    public static boolean isValidBase64Char(char octect) {
        // Characters at or above 128 are rejected before indexing, which keeps DECODE_TABLE
        // lookups in range.
        if (octect >= BASE_LENGTH) {
            return false;
        }
        return DECODE_TABLE[octect] != -1;
    }

    /**
     * Broader than isValidBase64Char: whitespace and '=' also pass.
     */
    public static boolean isBase64Char(char octect) {
        return (isWhitespace(octect) || isPad(octect) || isValidBase64Char(octect));
    }

    // 解码索引表长度 128
    public static final int BASE_LENGTH = 128;

    // 索引表 最大128
    public static final byte DECODE_TABLE[] = new byte[BASE_LENGTH];

    // 8位的字节
    public static final int BITS_PER_BYTE = 8;

    // 每组24位
    public static final int BITS_PER_TRIPLE = 24;

    // 每个编码字符对应的位数 6
    public static final int BITS_PER_CHAR = 6;

    // Base64每次操作的字节单元，4 字节单元
    public static final int UNIT_SIZE = 4;

    // 16位
    public static final int BITS_PER_TWO_BYTES = 16;

    // 默认填充字符 值为：61
    public static final char PAD_CHAR = '=';

    // 编码表数量 默认长度 64
    public static final int ENCODE_BASE = 1 << BITS_PER_CHAR;

    // encode table 编码索引
    public final static char ENCODE_TABLE[] = new char[ENCODE_BASE];

    // 默认标记
    public static final boolean URL_SAFE = false;

    // (byte) 128，即 -128
    public static final int ASCII_LIMIT = (byte) 128;

    /**
     * 初始化解码表与编码表，解码表默认值是 0xFF (-1)
     */
    static {

        // Static initializers run in textual order, so both arrays above already exist here. -1
        // marks every character outside the alphabet, '=' included.
        for (int i = 0; i < BASE_LENGTH; i++) {
            DECODE_TABLE[i] = (byte) 0xFF;
        }

        for (byte i = 'Z'; i >= 'A'; i--) {
            // Maps 'A'–'Z' to 0–25; the next loops map 'a'–'z' to 26–51 and '0'–'9' to 52–61.
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (byte i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }

        for (byte i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE is the inverse of DECODE_TABLE, so ENCODE_TABLE[19] is 'T' and
        // DECODE_TABLE['T'] is 19.
        for (int i = 0; i <= 25; i++)
            ENCODE_TABLE[i] = (char) ('A' + i);

        for (int i = 26, j = 0; i <= 51; i++, j++)
            ENCODE_TABLE[i] = (char) ('a' + j);
        for (int i = 52, j = 0; i <= 61; i++, j++)
            ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }
}
