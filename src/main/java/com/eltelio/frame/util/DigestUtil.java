/*
 * Turns text into lowercase or uppercase hexadecimal MD5 strings and makes random UUID strings
 * without hyphens. The two MD5 methods differ beyond case: md5 encodes the text as UTF-8 and
 * throws on null input, while md5Uppercase uses the platform default charset and returns null for
 * null input.
 */
package com.eltelio.frame.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * 摘要提取工具类
 * 
 */
public class DigestUtil {

    /**
     * 提取文本的MD5值
     * 
     * @param text
     *            文本内容
     * @return 返回文本的MD5值
     */
    public static String md5(String text) {
        MessageDigest msgDigest = null;

        try {
            msgDigest = MessageDigest.getInstance("MD5");
        }
        catch (Exception e) {
            e.printStackTrace();
            // An empty string is returned when no MD5 implementation is available.
            return "";
        }

        byte[] byteArr = text.getBytes(Charset.forName("UTF-8"));

        // 摘要后的字节数组
        byte[] mdArr = msgDigest.digest(byteArr);

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < mdArr.length; i++) {
            // Masking turns the signed byte into 0..255, so byte -1 becomes 255 and prints as
            // "ff", not "ffffffff".
            int val = ((int) mdArr[i]) & 0xff;

            // Pads one-digit values, e.g. 10 gives "0a", so the 16 digest bytes always yield 32
            // characters.
            if (val < 16) {
                sb.append("0");
            }

            sb.append(Integer.toHexString(val));
        }

        return sb.toString();
    }
    
    /***
     * 生成不带-的UUID字符串
     *
     * @return uuid
     */
    public static String generateUuid() {
        // The 36-character UUID text loses its four hyphens, leaving 32 hex characters.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    /**
     * 提取文本的MD5值（大写十六进制）
     *
     * @param inputText 文本内容，为null时返回null
     */
    public static String md5Uppercase(String inputText) {
        // 判断输入条件是否满足
        if (inputText == null) {
            return null;
        }
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            //计算后获得字节数组
            byte[] bytes = md.digest(inputText.getBytes());

            //把数组每一字节（一个字节占八位）换成16进制连成md5字符串
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                // %02X prints a negative byte as its unsigned value, so -1 becomes "FF", always as
                // two digits.
                builder.append(String.format("%02X", bytes[i]));
            }

            return builder.toString();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so failure gives "" while null input gives null.
        return "";
    }
}
