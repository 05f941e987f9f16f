/*
 * Encodes bytes to standard Base64 text with '=' padding, and decodes such text back to bytes. Two
 * static tables map 6-bit values to characters and back, and both are filled once when the class
 * loads. The encoder handles full 3-byte groups first and then a 1- or 2-byte tail. The decoder
 * strips whitespace, checks that the length is a multiple of 4, decodes every quad but the last,
 * and then treats the last quad separately because only it may carry padding. Malformed input
 * makes decode return null.
 */
package com.example.handorder.codec;

/**
 * 用于解码和编码Base64字符集的字节流
 * 例如:
 *    Base64Codec.encode(bytes);
 *    Base64Codec.decode(text);
 */
public final class Base64Codec {    
    // 编码表，包括A-Z，a-z，0-9，+，和/
    private static final char[] encodeTable = new char[64];
    // 解码表，按字符取对应的值
    private static final byte[] decodeTable = new byte[128];
    static {
        //初始化数组
        for (int i=0; i<128; i++) {
            // -1 marks characters outside the alphabet, and isValidBase64Char tests for it.
            decodeTable[i] = (byte)-1;
        }
        
        // 初始化与 base64字符key匹配的value值
        for (int i=(byte)'Z'; i>=(byte)'A'; i--) {
            decodeTable[i] = (byte)(i-(byte)'A');
        }        
        for (int i=(byte)'z'; i>=(byte)'a'; i--) {
            decodeTable[i] = (byte)(i-(byte)'a' + 26);
        }        
        for (int i=(byte)'9'; i>=(byte)'0'; i--) { // Digits 0-9
            decodeTable[i] = (byte)(i-(byte)'0' + 52);
        }       
        decodeTable['+'] = (byte)62;
        decodeTable['/'] = (byte)63;
        
        //初始化编码表
        for (int i=0; i<=25; i++)
            encodeTable[i] = (char)('A'+i);        
        for (int i=0, j=26; i<=25; i++, j++)
            encodeTable[j] = (char)('a'+i);       
        for (int i=0, j=52; i<=9; i++, j++ )
            encodeTable[j] = (char)('0'+i);
        
        encodeTable[62] = (byte)'+';
        encodeTable[63] = (byte)'/';        
    }
    /**
     * 去除空白字符，返回有效长度
    * @Title: removeWhitespace
    */
    private static int removeWhitespace(char[] data) {
        // 获取有效长度
        if (data == null) return 0;        
        int newSize = 0, len = data.length;
        // 查询非空字符集
        for (int i = 0; i < len; i++) {
            if (!isWhitespace(data[i])) {
                // Compacts in place, so only the first newSize chars are meaningful afterwards.
                data[newSize++] = data[i];
            }
        }
        return newSize;
    }
    /**
    * 编码为Base64字符串
    * @param data
    * @return 字符串
    * @Title: encode
    */
    public static String encode(byte[] data) {
        // 编码结果字符串
        if (data == null) {
            return null;
        } else if (data.length == 0) {
            return "";
        }
        // Step 1:获取长度
        int     len     = data.length * 8;                   // 原数据位数
        int     mod     = len % 24;                          // 取模值
        int     numTrip = len / 24;                          // 3字节倍数
        // Output length rounds up to whole 4-char groups. For example, 4 bytes give len=32, mod=8
        // and numTrip=1, so 8 chars.
        char    buf[]   = new char[(0 != mod) ? (4 * (numTrip + 1)) : (4 * numTrip)];     // 新buf
       
        // Step 2:写结果到buf
        byte b0, b1, b2, b3 = 0, b4;
        int  i=0, dataIdx=0, idx=0;
        int i1, i2;
        byte b00;
        for (i=0; i<numTrip; i++) {
            b00  = data[dataIdx++];
            i1 = data[dataIdx++];
            i2 = data[dataIdx++];
            b3 = (byte)(i1 & 0x0f);
            b1 = (byte)(3 & b00);
            // Java bytes are signed, so >> copies the sign bit into the high bits, and the XOR
            // clears them. For example, byte -1 >> 2 stays all ones, and after ^0xc0 and the byte
            // cast it becomes 63.
            b0 = (0 == (b00 & 0x80)) ? (byte)(b00 >> 2) : (byte)((b00 >> 2) ^ 0xc0);
            b2 = (0 != (i1 & 0x80)) ? (byte)((i1 >> 4) ^ 0xf0) : (byte)(i1 >> 4);
            b4 = (0 != (i2 & 0x80)) ? (byte)((i2 >> 6) ^ 0xfc) : (byte)(i2 >> 6);
            buf[idx++] = encodeTable[b0];
            buf[idx++] = encodeTable[b2 | b1 << 4];
            buf[idx++] = encodeTable[b4 | b3 << 2];
            // Trace for "Man" (0x4D 0x61 0x6E): b0=19 gives 'T', 1<<4|6=22 gives 'W', 1|1<<2=5
            // gives 'F', and 0x6E&0x3f=46 gives 'u', producing "TWFu".
            buf[idx++] = encodeTable[0x3f & i2];
        }
        // Step 3:处理有剩余的
        if (8 == mod) {
            b0 = (byte)data[dataIdx];
            b1 = (byte)(b0 & 3);
            b0 = (0 == (b0 & 0x80)) ? (byte)(b0 >> 2) : (byte)((b0 >> 2) ^ 0xc0);           
            buf[idx++] = encodeTable[b0];
            buf[idx++] = encodeTable[b1 << 4];
            buf[idx++] = '=';      // 填充字符
            buf[idx++] = '=';      // 填充字符
        } else if (16 == mod) {
            i1 = data[dataIdx++];
            i2 = data[dataIdx++];
            b0 = (0 == (i1 & 0x80)) ? (byte)(i1 >> 2) : (byte)((i1 >> 2) ^ 0xc0);
            b3 = (byte)(i2 & 0x0f);
            b1 = (byte)(3 & i1);
            b2 = (byte)(i2 >> 4);
            b2 = (0 == (b2 & 0x80)) ? b2 : (byte)(b2 ^ 0xf0);
            buf[idx++] = encodeTable[b0];
            buf[idx++] = encodeTable[b1 << 4 | b2];
            buf[idx++] = encodeTable[b3 << 2];
            buf[idx++] = '=';      // 填充字符
        }
       return new String(buf);
    }
    /**
    * 判断字符是否为空格类型
    * @param octect
    * @return boolean,是否为空格类型
    * @Title: isWhitespace
    */
    private static boolean isWhitespace(char octect) {
        return (octect == ' ' || octect == '\r' || octect == '\n' || octect == '\t');
    }
    /**
    * 解码base64字符串
    * @param sBase64
    * @return byte[]，格式不正确时为null
    * @Title: decode
    */
    public static byte[] decode(String sBase64) {
        byte bArray[] = null;
        if (sBase64!= null){
            // 校验是否正确的base64字符串
            String sb = sBase64;
            char[] data = sb.toCharArray();
            // Whitespace is removed before the length check, so line breaks inside the text are
            // tolerated.
            int len = removeWhitespace(data);
            if (len % 4 != 0)
                return bArray;
            int numberQuadruple = len / 4;
            // Input that is empty, or all whitespace, decodes to an empty array, not to null.
            if (numberQuadruple == 0)
                return new byte[0];
            // 解码所有字节
            byte bTmpData[] = new byte[3 * numberQuadruple];
            char d0, d1, d2, d3;
            byte b0, b1, b2, b3;
            int i = 0;
            int encodeIndex = 0;
            int decodeIndex = 0;
            // Stops one quad early because the final quad may hold padding.
            for (i = 0; i < numberQuadruple - 1; i++) {
                if (!isValidBase64Char((d0 = data[decodeIndex++])) || !isValidBase64Char((d1 = data[decodeIndex++]))
                        || !isValidBase64Char((d2 = data[decodeIndex++])) || !isValidBase64Char((d3 = data[decodeIndex++])))
                    return bArray;
                else {
                    b0 = decodeTable[d0];
                    b1 = decodeTable[d1];
                    b2 = decodeTable[d2];
                    b3 = decodeTable[d3];
                    bTmpData[encodeIndex++] = (byte)(b0 << 2 | b1 >> 4);
                    bTmpData[encodeIndex++] = (byte)((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
                    // Each quad packs four 6-bit values into three bytes: 6+2, 4+4 and 2+6 bits.
                    bTmpData[encodeIndex++] = (byte)(b2 << 6 | b3);
                }
            }
            if (!isValidBase64Char(d0 = data[decodeIndex++]) || !isValidBase64Char((d1 = data[decodeIndex++])))
                return bArray;
            b0 = decodeTable[d0];
            b1 = decodeTable[d1];
            d2 = data[decodeIndex++];
            d3 = data[decodeIndex++];
            // The last two characters decide the output. Two valid characters give 3 bytes, "=="
            // gives 1 byte, and a valid character followed by "=" gives 2 bytes. Other
            // combinations return null.
            if (!isValidBase64Char(d2) || !isValidBase64Char(d3)) {
                if (!isPadding(d2) || !isPadding(d3)) {
                    if (isPadding(d2) || !isPadding(d3))
                        return bArray;
                    b2 = decodeTable[d2];
                    // With one pad, the low 2 bits of the third value carry no data and must be
                    // zero.
                    if ((b2 & 0x3) != 0)
                        return bArray;
                    bArray = new byte[3 * (numberQuadruple - 1) + 2];
                    System.arraycopy(bTmpData, 0, bArray, 0, 3 * (numberQuadruple - 1));
                    bArray[encodeIndex++] = (byte)(b0 << 2 | b1 >> 4);
                    bArray[encodeIndex++] = (byte)((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
                    return bArray;
                }
                // With "==", the low 4 bits of the second value must be zero.
                if ((b1 & 0xf) != 0)
                    return bArray;
                bArray = new byte[3 * (numberQuadruple - 1) + 1];
                System.arraycopy(bTmpData, 0, bArray, 0, 3 * (numberQuadruple - 1));
                bArray[encodeIndex] = (byte)(b0 << 2 | b1 >> 4);
                return bArray;
            } else {
                b0 = decodeTable[d0];
                b1 = decodeTable[d1];
                b2 = decodeTable[d2];
                b3 = decodeTable[d3];
                bTmpData[encodeIndex++] = (byte)(b0 << 2 | b1 >> 4);
                bTmpData[encodeIndex++] = (byte)((b1 & 0xf) << 4 | ((b2 >> 2) & 0xf));
                bTmpData[encodeIndex++] = (byte)(b2 << 6 | b3);
                // No padding means the full temporary buffer is already the exact result.
                bArray = bTmpData;
            }
        }
        return bArray;
    }
    /**
     * 是否为'='填充字符
    * @Title: isPadding
    */
    private static boolean isPadding(char octect) {
        return octect == '=';
    }
    /**
     * 是否可用字符
    * @Title: isValidBase64Char
    */
    private static boolean isValidBase64Char(char octect) {
        // Chars at 128 or above are rejected before the table lookup, which keeps the index within
        // the 128-entry table.
        return octect < 128 && decodeTable[octect] != -1;
    }
}
