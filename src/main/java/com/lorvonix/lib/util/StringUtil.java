package com.lorvonix.lib.util;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * @content: Util
 * @description: 工具类
 */
public class StringUtil {


    /**
     * @description 去除0和.
     */
    public static String subZeroAndDot(String s) {
        // Only a dot after the first character triggers trimming, so "10.500" becomes "10.5" and
        // "3.00" becomes "3", while "100" keeps its zeros.
        if (s.indexOf(".") > 0) {
            // The reluctant quantifier is still anchored at the end, so every trailing zero is
            // removed.
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    /**
     * @description 获取格式化内容
     */
    public static String getFormatAmount(double amount){
        DecimalFormat df = new DecimalFormat();
        // Thousands grouping with exactly two decimals: 1234567.5 gives "1,234,567.50", but 0.5
        // gives ".50" because no integer digit is required; symbols follow the default locale.
        String style = "##,###.00";        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(amount);
    }
    /**
     * I 小数点后必须有两位且不能为空，但是前面部分没有要求
     */
    public static String getFormatAmountLess(double amount){
        DecimalFormat df = new DecimalFormat();
        // At least one integer digit is kept, so 0.5 gives "0.50".
        String style = "0.00";        df.applyPattern(style);// 将格式应用于格式化器
        return df.format(amount);
    }


    /**
     * @description: 隐藏号码中间位数
     */
    public static String hideSubnumber(String profileNum,int start,int end){
        // Keeps the characters before start and from end onward, so "13812345678" with (3, 7)
        // gives "138****5678"; out-of-range indexes throw StringIndexOutOfBoundsException.
        return profileNum.substring(0,start) + "****" + profileNum.substring(end,profileNum.length());
    }

    /**
     * Reverses the string into digit values so index 0 is the rightmost character; non-digit
     * characters yield values outside 0–9 instead of an error.
     */
    private static int[] toDigitArray(final String str) {
        if (str == null) {
            throw new IllegalArgumentException();
        }

        int[] numbers = new int[str.length()];

        int index = str.length();
        for (char c : str.toCharArray()) {
            index--;
            numbers[index] = c - '0';
        }
        return numbers;
    }

    /**
     * 判断银行卡号种luhn算法是否通过
     *
     * @param str 银行卡号
     * @return true：通过
     */
    public static boolean luhnCheck(String str) {
        int[] numbers = toDigitArray(str);

        int sum = 0;
        // Doubles every second digit from the right, starting left of the check digit, and folds
        // results over 9 by summing their digits: 7 → 14 → 1+4 = 5.
        for (int i = 1; i < numbers.length; i += 2) {
            numbers[i] = numbers[i] << 1;
            numbers[i] = numbers[i] / 10 + numbers[i] % 10;
        }
        for (int i = 0; i < numbers.length; i++) {
            sum += numbers[i];
        }
        // An empty string sums to 0 and therefore passes.
        return (sum % 10 == 0);
    }

    /**
     * 将String型转换成long型
     *
     * @param strValue 要转换的字符串
     * @param def      如果转换失败，将使用此默认值
     * @return long参数, 如果字符串参数不是long类型，则使用默认值
     */
    public static long toLong(String strValue, long def) {
        long value = def;
        try {
            // Long.parseLong also throws NumberFormatException for null, so null returns def.
            value = Long.parseLong(strValue);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return value;
    }

    /**
     * 将String型转换成long型(默认值为:0)
     *
     * @param strValue 要转换的字符串
     * @return long型参数，如果字符串参数不是long类型，则默认为0
     */
    public static long toLong(String strValue) {
        return toLong(strValue, 0);
    }

    /**
     * 将String型转换成int型
     *
     * @param strValue 要转换的字符串
     * @param def      如果转换失败，将使用此默认值
     * @return int参数, 如果字符串参数不是int类型，则使用默认值
     */
    public static int toInt(String strValue, int def) {
        int value = def;
        try {
            // Integer.parseInt throws NumberFormatException for null and for values outside int
            // range, so both return def.
            value = Integer.parseInt(strValue);
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        return value;
    }

    /**
     * 将String型转换成int型(默认值为:0)
     *
     * @param strValue 要转换的字符串
     * @return int型参数，如果字符串参数不是int类型，则默认为0
     */
    public static int toInt(String strValue) {
        return toInt(strValue, 0);
    }

    /**
     * 将String型转换成double型
     *
     * @param strValue 要转换的字符串
     * @return double型参数
     */
    public static double toDouble(String strValue) {
        return toDouble(strValue, 0.0d);
    }

    /**
     * 将String型转换成double型
     *
     * @param strValue     要转换的字符串
     * @param defaultValue 默认值
     * @return double型参数
     */
    public static double toDouble(String strValue, double defaultValue) {
        double value = defaultValue;
        try {
            // Double.parseDouble throws NullPointerException for null, which is why that exception
            // is caught as well.
            value = Double.parseDouble(strValue);
        } catch (NumberFormatException | NullPointerException nfe) {
            nfe.printStackTrace();
        }
        return value;
    }

    /**
     * 获取随机大小写字母字符串
     */
    public static String getRandomString(int length) {
        char[] ch = new char[length];
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // nextInt() can be negative, giving remainders 0, 1 or -1; the else branch takes both
            // odd cases. 97 and 65 are the codes of 'a' and 'A'.
            if (random.nextInt() % 2 == 0) {
                ch[i] = (char) (random.nextInt(26) + 97);
            } else {
                ch[i] = (char) (random.nextInt(26) + 65);
            }
        }
        return String.valueOf(ch);
    }

    // 字节数组转十六进制字符串
    public static String byteArr2HexStr(byte[] arrB) throws Exception {
        int iLen = arrB.length;
        // 每个byte用两个字符才能表示，所以字符串的长度是数组长度的两倍
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            // 把负数转换为正数
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // 小于0F的数需要在前面补0
            if (intTmp < 16) {
                sb.append("0");
            }
            // Lowercase hex: 10 becomes "0a" after the padding above.
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    // 十六进制字符串转字节数组
    public static byte[] hexStr2ByteArr(String strIn) throws Exception {
        // Each pair of characters becomes one byte, so the input needs an even length; with an odd
        // length the last pair reads past the array and throws.
        byte[] arrB = strIn.getBytes();
        int iLen = arrB.length;

        // 两个字符表示一个字节，所以字节数组长度是字符串长度除以2
        byte[] arrOut = new byte[iLen / 2];
        for (int i = 0; i < iLen; i = i + 2) {
            String strTmp = new String(arrB, i, 2);
            // The pair is parsed as base 16 and narrowed, so "ff" → 255 → (byte) -1.
            arrOut[i / 2] = (byte) Integer.parseInt(strTmp, 16);
        }
        return arrOut;
    }

}
