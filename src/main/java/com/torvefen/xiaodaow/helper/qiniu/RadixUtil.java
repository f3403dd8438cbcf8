/*
 * Converts non-negative integers between bases up to 36, using the lowercase alphabet in digths,
 * and goes through base 10 when the target is not decimal. convert turns a decimal string into a
 * zero-padded base-36 string; ImageIdUtils builds its ids from these and reads them back with
 * baseNum(..., 36, 10).
 */
package com.torvefen.xiaodaow.helper.qiniu;

import java.util.Stack;

public class RadixUtil {

    /**
     * Digit alphabet: a character's index is its value, so only lowercase letters parse.
     */
    final static String digths = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * 0 gives "0"; convert pads it out with zeros.
     */
    public static String baseString(long num, int base) {
        if (base > 36) {
            throw new RuntimeException("进制数超出范围，base<=36");
        }
        if (num == 0) {
            return "0";
        }
        StringBuffer str = new StringBuffer("");
        Stack<Character> s = new Stack<>();
        // Repeated division yields the digits least significant first, and the stack reverses
        // them. Example, 410 in base 36: 410 % 36 = 14 gives 'e', then 11 % 36 = 11 gives 'b',
        // popped as "be". num must be non-negative, because a negative remainder is not a valid
        // index into digths.
        while (num != 0) {
            s.push(digths.charAt((int) (num % base)));
            num = num / base;
        }
        while (!s.isEmpty())
            str.append(s.pop());
        return str.toString();
    }

    public static String baseNum(String num, int srcBase, int destBase) {
        if (srcBase == destBase) {// 如果整数进制的base相同，不需要再做运算
            return num;
        }

        char[] chars = num.toCharArray();
        int len = chars.length;
        String toNum = "";
        if (destBase != 10) {

            // For a non-decimal target, num is converted to decimal first and then to destBase.
            // With srcBase 10 the inner call returns num unchanged, so num must be a valid long
            // literal.
            toNum = baseString(Long.valueOf(baseNum(num, srcBase, 10)), destBase);

            return toNum;
        }

        // 计算出的结果
        long n = 0;
        // Sums each digit's value times srcBase raised to its position from the right, e.g. "38o"
        // in base 36 = 3*1296 + 8*36 + 24 = 4200. Math.pow returns a double, and += narrows the
        // sum back to long.
        for (int i = len - 1; i >= 0; i--)
            n += digths.indexOf(chars[i]) * Math.pow(srcBase, len - i - 1);

        toNum = n + "";

        return toNum;
    }

    public static String convert(String s, int length) {
        s = baseNum(s, 10, 36);
        // Pads with leading zeros up to length but never truncates, e.g. 410 gives "be" and then
        // "0be".
        while (s.length() < length) {
            s = '0' + s;
        }
        return s;
    }

    public static void test() {

        // Sample values giving "0be", "38o" and "chhq8"; prints the time and the assembled
        // 20-character id.
        String w = convert("410", 3);
        String h = convert("4200", 3);
        String s = convert("20971520", 5);
        long time = System.currentTimeMillis();
        System.out.println(time);
        String t = convert(time + "", 8);
        String x = "j";
        String pid = w + h + s + t + x;
        System.out.println(pid);
    }

}
