/*
 * Treats null and "" as empty; whitespace such as " " is not empty.
 */
package com.yandex.metrica;

class StringUtils {
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
