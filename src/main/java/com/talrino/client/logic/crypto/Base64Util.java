/*
 * Converts between byte arrays and standard Base64 text using the A–Z, a–z, 0–9, '+', '/' alphabet
 * with '=' padding. A static initializer fills ENCODE_TABLE (6-bit value to character) and
 * DECODE_TABLE (ASCII code to 6-bit value, or -1), and both encode and decode look up every
 * character through these tables. encode splits the input into 3-byte groups and writes four
 * characters per group, padding a final 1- or 2-byte group. decode first removes whitespace in
 * place, then reverses the mapping group by group and returns null for malformed input.
 */
package com.talrino.client.logic.crypto;

public final class Base64Util {

    private static final int ASCII_LIMIT = 128;
    private static final int ALPHABET_SIZE = 64;
    private static final int GROUP_BITS = 24;
    private static final int BITS_PER_BYTE = 8;
    private static final int HALF_WORD_BITS = 16;
    private static final int CHARS_PER_GROUP = 4;
    private static final int MIN_BYTE = Byte.MIN_VALUE;

    private static char PAD_CHAR = '=';
    /**
     * Indexed by character code. Entries stay -1 for any character outside the alphabet, including
     * '=' and whitespace, and isBase64Char tests for that -1.
     */
    private static byte[] DECODE_TABLE = new byte[ASCII_LIMIT];
    private static char[] ENCODE_TABLE = new char[ALPHABET_SIZE];

    static {
        // Marks every ASCII code invalid first, so only the ranges set below map to values.
        for (int i = 0; i < ASCII_LIMIT; i++) {
            DECODE_TABLE[i] = (byte) -1;
        }

        // Letters map in alphabet order: 'A'..'Z' to 0..25, 'a'..'z' to 26..51, and digits to
        // 52..61. For example, 'c' gives 2 + 26 = 28.
        for (int i = 'Z'; i >= 'A'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'A');
        }
        for (int i = 'z'; i >= 'a'; i--) {
            DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        }
        for (int i = '9'; i >= '0'; i--) {
            DECODE_TABLE[i] = (byte) (i - '0' + 52);
        }

        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        // ENCODE_TABLE is the exact inverse of DECODE_TABLE, so ENCODE_TABLE[DECODE_TABLE[c]]
        // equals c for every alphabet character c.
        for (int i = 0; i <= 25; i++) {
            ENCODE_TABLE[i] = (char) ('A' + i);
        }
        for (int i = 26, j = 0; i <= 51; i++, j++) {
            ENCODE_TABLE[i] = (char) ('a' + j);
        }
        for (int i = 52, j = 0; i <= 61; i++, j++) {
            ENCODE_TABLE[i] = (char) ('0' + j);
        }
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
    }

    private static boolean isWhitespace(char c) {
        return (c == ' ' || c == '\r' || c == '\n' || c == '\t');
    }

    private static boolean isPad(char c) {
        return (c == PAD_CHAR);
    }

    /**
     * Checks the range before indexing, because DECODE_TABLE has only 128 entries and a char of
     * 128 or more would be out of bounds.
     */
    private static boolean isBase64Char(char c) {
        return (c < ASCII_LIMIT && DECODE_TABLE[c] != -1);
    }

    /**
     * Returns null for null input and an empty string for an empty array. Otherwise the result
     * length is always a multiple of four.
     */
    public static String encode(byte[] raw) {
        String encoded = null;
        if (raw == null) {
            encoded = null;
        } else {
            int plainSize = raw.length * BITS_PER_BYTE;
            if (plainSize == 0) {
                encoded = "";
            } else {
                // Works in bits, so leftBits can only be 0, 8 or 16. For 5 bytes, plainSize is 40,
                // groupCount is 1 and leftBits is 16, so two groups and 8 characters are allocated
                // and the last group ends in one '='.
                int leftBits = plainSize % GROUP_BITS;
                int groupCount = plainSize / GROUP_BITS;

                int encodedSize = (leftBits != 0 ? groupCount + 1 : groupCount) * CHARS_PER_GROUP;
                char[] encodedGroup = new char[encodedSize];

                byte group0;
                byte group1;
                byte group2;
                byte temp0;
                byte temp1;
                byte temp2;
                byte temp3;
                byte temp4;
                byte temp5;
                byte temp6;

                int temp;
                int j = 0;
                int k = 0;

                // full 3-byte groups; a trailing partial group is padded below
                for (int i = 0; i < groupCount; i++) {
                    group0 = raw[k++];
                    group1 = raw[k++];
                    group2 = raw[k++];

                    // The 24 bits split into four 6-bit indices: the top 6 of group0 (temp2); the
                    // low 2 of group0 and top 4 of group1 (temp6); the low 4 of group1 and top 2
                    // of group2 (temp0, reused); and the low 6 of group2 (temp5).
                    temp = group1 & 0x0f;
                    temp0 = (byte) temp;

                    temp = group0 & 0x03;
                    temp1 = (byte) temp;

                    // for negative bytes, clear the bits filled in by the signed shift
                    temp = group0 & 0x80;
                    if (temp == 0) {
                        temp2 = (byte) (group0 >> 2);
                    } else {
                        // For group0 = 0x80 (-128), the shift gives 0xFFFFFFE0 and the XOR turns
                        // it into 0xFFFFFF20. Its low byte, 0x20 = 32, is the correct top 6 bits.
                        temp = group0 >> 2;
                        temp ^= 0xc0;
                        temp2 = (byte) temp;
                    }

                    temp = group1 & 0x80;
                    if (temp == 0) {
                        temp3 = (byte) (group1 >> 4);
                    } else {
                        // XOR with 0xf0 clears the sign-filled bits of this 4-bit result, as 0xc0
                        // does for the 6-bit result above and 0xfc does for the 2-bit result
                        // below.
                        temp = group1 >> 4;
                        temp ^= 0xf0;
                        temp3 = (byte) temp;
                    }

                    temp = group2 & 0x80;
                    if (temp == 0) {
                        temp = group2 >> 6;
                        temp4 = (byte) temp;
                    } else {
                        temp = group2 >> 6;
                        temp ^= 0xfc;
                        temp4 = (byte) temp;
                    }

                    temp = group2 & 0x3f;
                    temp5 = (byte) temp;
                    temp = temp1 << 4;
                    temp6 = (byte) (temp | temp3);
                    temp = temp0 << 2;
                    temp = temp | temp4;
                    temp0 = (byte) temp;
                    encodedGroup[j++] = ENCODE_TABLE[temp2];
                    encodedGroup[j++] = ENCODE_TABLE[temp6];
                    encodedGroup[j++] = ENCODE_TABLE[temp0];
                    encodedGroup[j++] = ENCODE_TABLE[temp5];
                }

                // A single leftover byte yields two characters, then two '=' characters. The
                // second character holds the byte's low 2 bits moved into the upper positions,
                // with zeros below.
                if (leftBits == BITS_PER_BYTE) {
                    group0 = raw[k];

                    temp = group0 & 0x03;
                    temp1 = (byte) temp;

                    temp = group0 & 0x80;
                    if (temp == 0) {
                        temp2 = (byte) (group0 >> 2);
                    } else {
                        temp = group0 >> 2;
                        temp ^= 0xc0;
                        temp2 = (byte) temp;
                    }

                    temp = temp1 << 4;
                    temp6 = (byte) (temp);
                    encodedGroup[j++] = ENCODE_TABLE[temp2];
                    encodedGroup[j++] = ENCODE_TABLE[temp6];
                    encodedGroup[j++] = PAD_CHAR;
                    encodedGroup[j++] = PAD_CHAR;
                } else if (leftBits == HALF_WORD_BITS) {
                    group0 = raw[k];
                    group1 = raw[k + 1];

                    temp = group1 & 0x0f;
                    temp0 = (byte) temp;

                    temp = group0 & 0x03;
                    temp1 = (byte) temp;

                    temp = group0 & 0x80;
                    if (temp == 0) {
                        temp2 = (byte) (group0 >> 2);
                    } else {
                        temp = group0 >> 2;
                        temp ^= 0xc0;
                        temp2 = (byte) temp;
                    }

                    temp = group1 & 0x80;
                    if (temp == 0) {
                        temp3 = (byte) (group1 >> 4);
                    } else {
                        temp = group1 >> 4;
                        temp ^= 0xf0;
                        temp3 = (byte) temp;
                    }

                    temp = temp1 << 4;
                    temp6 = (byte) (temp | temp3);
                    temp = temp0 << 2;
                    temp0 = (byte) (temp);
                    encodedGroup[j++] = ENCODE_TABLE[temp2];
                    encodedGroup[j++] = ENCODE_TABLE[temp6];
                    encodedGroup[j++] = ENCODE_TABLE[temp0];
                    encodedGroup[j++] = PAD_CHAR;
                }
                encoded = new String(encodedGroup);
            }
        }
        return encoded;
    }

    /**
     * Returns null for null input, for a length after whitespace removal that is not a multiple of
     * four, or for any invalid character or bad padding. Returns an empty array when only
     * whitespace remains.
     */
    public static byte[] decode(String encoded) {
        byte[] decodedData = null;
        if (encoded == null) {
            decodedData = null;
        } else {
            // toCharArray returns a new array, so stripWhitespace can overwrite it in place
            // without affecting the caller's string.
            char[] encodedData = encoded.toCharArray();

            int len = stripWhitespace(encodedData);

            if (len % CHARS_PER_GROUP != 0) {
                decodedData = null;
            } else if (len != 0) {
                int groupCount = len / CHARS_PER_GROUP;
                // Sized for full groups. When the last group carries padding, a shorter array is
                // built at the end instead.
                int rawSize = groupCount * 3;

                byte[] decodedGroup = new byte[rawSize];

                char curr0;
                char curr1;
                char curr2;
                char curr3;

                int j = 0;
                int k = 0;

                byte temp1;
                byte temp2;
                byte temp3;
                byte temp4;

                boolean fail = false;
                int actuallGroup = 0;

                // Every group except the last must be four alphabet characters, so '=' is rejected
                // anywhere before the final group.
                for (int i = 0; i < groupCount - 1; i++) {
                    curr0 = encodedData[k++];
                    curr1 = encodedData[k++];
                    curr2 = encodedData[k++];
                    curr3 = encodedData[k++];
                    if (!isBase64Char(curr0) ||
                            !isBase64Char(curr1) ||
                            !isBase64Char(curr2) ||
                            !isBase64Char(curr3)) {
                        fail = true;
                        break;
                    }

                    temp1 = DECODE_TABLE[curr0];
                    temp2 = DECODE_TABLE[curr1];
                    temp3 = DECODE_TABLE[curr2];
                    temp4 = DECODE_TABLE[curr3];
                    // Reverses encode's split: four 6-bit values become three bytes, and the byte
                    // casts drop any bits shifted above bit 7.
                    decodedGroup[j++] = (byte) ((temp1 << 2) | (temp2 >> 4));
                    decodedGroup[j++] = (byte) (((temp2 & 0x0f) << 4) | ((temp3 >> 2) & 0x0f));
                    decodedGroup[j++] = (byte) ((temp3 << 6) | temp4);

                    actuallGroup++;
                }

                // At this point j equals actuallGroup * 3, which is the index where the final
                // group's bytes go.
                if (!fail) {
                    curr0 = encodedData[k++];
                    curr1 = encodedData[k++];
                    if (!isBase64Char(curr0) ||
                            !isBase64Char(curr1)) {
                        fail = true;
                    } else {
                        temp1 = DECODE_TABLE[curr0];
                        temp2 = DECODE_TABLE[curr1];

                        curr2 = encodedData[k++];
                        curr3 = encodedData[k++];

                        if (!isBase64Char(curr2) || !isBase64Char(curr3)) {
                            // 'xx==' encodes one byte, so the low 4 bits of the second value must
                            // be zero. 'TQ==' passes (Q is 16, and 16 & 0x0f is 0) and decodes to
                            // 19 << 2 | 16 >> 4 = 77.
                            if (isPad(curr2) && isPad(curr3)) {
                                if ((temp2 & 0x0f) != 0) {
                                    fail = true;
                                } else {
                                    byte[] tempData = new byte[actuallGroup * 3 + 1];
                                    System.arraycopy(decodedGroup, 0, tempData, 0, actuallGroup * 3);

                                    tempData[j] = (byte) ((temp1 << 2) | (temp2 >> 4));
                                    decodedData = tempData;
                                }
                            } else if (!isPad(curr2) && isPad(curr3)) {
                                temp3 = DECODE_TABLE[curr2];
                                if ((temp3 & 0x03) != 0) {
                                    fail = true;
                                } else {
                                    byte[] tempData = new byte[actuallGroup * 3 + 2];
                                    System.arraycopy(decodedGroup, 0, tempData, 0, actuallGroup * 3);

                                    tempData[j] = (byte) ((temp1 << 2) | (temp2 >> 4));
                                    tempData[j + 1] = (byte) (((temp2 & 0x0f) << 4) | ((temp3 >> 2) & 0x0f));
                                    decodedData = tempData;
                                }
                            } else {
                                // Any other mix fails, such as '=' followed by an alphabet
                                // character.
                                fail = true;
                            }
                        } else {
                            temp3 = DECODE_TABLE[curr2];
                            temp4 = DECODE_TABLE[curr3];
                            decodedGroup[j++] = (byte) ((temp1 << 2) | (temp2 >> 4));
                            decodedGroup[j++] =
                                    (byte) (((temp2 & 0x0f) << 4) | ((temp3 >> 2) & 0x0f));
                            decodedGroup[j] = (byte) ((temp3 << 6) | temp4);
                            // With no padding, the full-size array is returned as it is.
                            decodedData = decodedGroup;
                        }
                    }
                }
            } else {
                decodedData = new byte[0];
            }
        }
        return decodedData;
    }

    /**
     * Moves the non-whitespace characters to the front of data and returns their count. Characters
     * past that count are left as they were and must be ignored.
     */
    private static int stripWhitespace(char[] data) {
        int newSize = 0;
        if (data != null) {
            for (int i = 0, size = data.length; i < size; i++) {
                if (!isWhitespace(data[i])) {
                    data[newSize++] = data[i];
                }
            }
        }
        return newSize;
    }

}
