/*
 * True for null or zero length; a blank string such as " " counts as not empty.
 */
package com.yy.util.text;

public class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
