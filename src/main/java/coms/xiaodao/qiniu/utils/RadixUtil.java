/*
 * Converts numbers between bases 2 to 36 using lowercase digits, and builds fixed-width base-36
 * strings padded with zeros.
 */
package coms.xiaodao.qiniu.utils;

import java.util.Stack;

/**
 * 进制转换
 */
public class RadixUtil {
    final static String digths = "0123456789abcdefghijklmnopqrstuvwxyz";


    /**
     * Builds digits most significant first; bases over 36 throw. num 0 gives "0". For example,
     * baseString(410, 36) gives "be" (11*36 + 14).
     */
    public static String baseString(long num, int b) {
        if (b > 36) throw new RuntimeException("进制数超出范围，base<=36");
        if (num == 0) return "0";
        StringBuffer str = new StringBuffer("");
        Stack<Character> s = new Stack<>();
        while (num != 0) {
            s.push(digths.charAt((int) (num % b)));
            num = num / b;
        }
        while (!s.isEmpty()) str.append(s.pop());
        return str.toString();
    }

    /**
     * Any conversion goes through base 10: the digits are first summed into a long, then
     * re-encoded with baseString. For example, "be" in base 36 gives 14×1 + 11×36 = 410.
     */
    public static String baseNum(String num, int srcBase, int destBase) {
        if (srcBase == destBase) {
            // Returns the input unchanged, without checking it, when the two bases are equal.
            return num;
        }
        char[] charArray = num.toCharArray();
        int len = charArray.length;
        if (destBase == 10) {
            int power = 0;
            // Digits must be lowercase, since indexOf only finds lowercase letters.
            long rs = 0;
            for (int i = len - 1; i >= 0; i--) {
                power = len - i - 1;
                char n = charArray[i];
                int n1 = digths.indexOf(n);
                // Math.pow returns a double, and the compound assignment narrows the sum back to a
                // long.
                rs += n1 * Math.pow(srcBase, power);
            }
            return rs + "";
        } else {
            long base10 = Long.valueOf(baseNum(num, srcBase, 10));
            return baseString(base10, destBase);
        }
    }

    /**
     * Reads num as decimal and left-pads its base-36 form with zeros to length. For example, "410"
     * becomes "be", then "0be"; "4200" becomes "38o" (3×1296 + 8×36 + 24), which needs no padding.
     */
    public static String convert(String num, int length) {
        String origin = baseNum(num, 10, 36);
        while (origin.length() < length) {
            origin = "0" + origin;
        }
        return origin;
    }

    /**
     * Prints an id made of the padded base-36 parts of 410, 4200, 20971520 and the current time in
     * milliseconds, followed by "j".
     */
    public static void test() {
        String w = convert("410", 3);
        String h = convert("4200", 3);
        String s = convert("20971520", 5);
        long t = System.currentTimeMillis();
        System.out.println(t);
        String tm = convert(t+"", 8);
        String f = "j";
        String id = w + h + s + tm + f;
        System.out.println(id);
    }
}
