/*
 * Offers a tagged console print, and a conversion that keeps ASCII characters as they are and
 * rewrites every other char as an escape.
 */
package com.ll.ustone.utils;

public class L {

    public static void S(String content){
        System.out.println("loglly=====:" + content);
    }

    /**
     * 中文转unicode编码
     */
    public static String conver(String gbString) {
                char[] utfBytes = gbString.toCharArray();
                String unicodeBytes = "";
                for (int i = 0; i < gbString.length(); i++) {

                    String hexB = Integer.toHexString(utfBytes[i]);
                    // A char above 127 becomes a backslash, the letter u and four lowercase hex
                    // digits, so code 233 gives 00e9 after the prefix, while "a" stays "a". Each
                    // char is handled alone.
                    if (utfBytes[i] > 127) {
                        hexB = String.format("\\u%04x", (int) utfBytes[i]);
                    } else {
                        hexB = gbString.charAt(i) + "";
                    }
                    unicodeBytes = unicodeBytes + hexB;
                }

                return unicodeBytes;
    }
}
