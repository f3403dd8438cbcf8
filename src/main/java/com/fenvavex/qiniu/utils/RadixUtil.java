/*
 * Converts numbers between bases up to 36 using a lowercase digit table. baseString encodes a
 * long, baseNum routes any conversion through a decimal string, and convert pads a base-36 result
 * with leading zeros.
 */
package com.fenvavex.qiniu.utils;

import java.util.Stack;

/**
 * 进制转换工具类（最高36进制）
 */
public class RadixUtil {

    /**
     * A character's index in this table is its digit value, so 'a' is 10 and 'z' is 35.
     */
    static final String digths = "0123456789abcdefghijklmnopqrstuvwxyz";

    /**
     * Example: 100 in base 36 gives remainder 28 ('s') and then 2, which are popped in reverse as
     * "2s".
     */
    public static String baseString(long num, int base) {

        if(base > 36) {
            throw new RuntimeException("进制数超出范围，base<=36");
        }

        StringBuffer sb = new StringBuffer("");
        Stack<Character> stack = new Stack<Character>();

        // Zero needs its own case, because the loop would not run and an empty string would come
        // back.
        if(num == 0) {
            return "0";
        }

        while(num != 0) {
            stack.push(digths.charAt((int) (num%base)));
            num /= base;
        }

        while(!stack.isEmpty()) {
            sb.append(stack.pop());
        }

        return sb.toString();
    }

    /**
     * 将srcBase进制的数字串转换为destBase进制的String
     * @param num
     * @param srcBase
     * @param destBase
     * @return
     */
    public static String baseNum(String num,int srcBase,int destBase) {

        if(srcBase == destBase)
            return num;

        char[] nums = num.toCharArray();
        int len = nums.length;

        // Targets other than decimal are converted to decimal first, then passed through
        // baseString.
        if(destBase != 10) {
            return baseString(Long.valueOf(baseNum(num, srcBase,10)), destBase);
        }

        long temp = 0;
        int index = len-1;
        while(index >= 0) {
            // For example, "2s" from base 36 gives 28*1 + 2*36 = 100.
            temp += digths.indexOf(nums[index])*Math.pow(srcBase, len-index-1);
            index--;
        }
        return ""+temp;
    }

    /**
     * 转为36进制并在前面补0至指定长度
     * @param number
     * @param longNum
     * @return
     */
    public static String convert(String number,int longNum){

        String str=RadixUtil.baseNum(number, 10, 36);
        while(true){
            // convert("100", 3) pads "2s" to "02s"; results that are already long enough are left
            // unchanged.
            if(str.length()<longNum){
                str="0"+str;
            }else{
                break;
            }
        }
        return str;
    }

    public static void test(){
        String w=convert("410", 3);
        String h=convert("4200", 3);
        String s=convert("20971520", 5);
        long time=System.currentTimeMillis();
        System.out.println(time);
        String t=convert((time+""), 8);
        String format="j";
        String pid=w+h+s+t+format;
        System.out.println(pid);
    }
}
