/*
 * Static helpers: a random int in a half-open range, an asset file read into one string, and
 * conversion of a positive int to digit and unit words, drawing entries from the digits and units
 * tables. toChinese splits the number into four-digit sections and formats each one with
 * fourDigitsToChinese.
 */
package com.zenreria.zdzq.util;

import com.zenreria.zdzq.App;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Random;

public class MiscUtils {

    static String[] digits = {"", "", "", "", "", "", "", "", "", ""};
    static String[] units = {"", "", "", ""};

    /**
     * 生成指定范围随机数
     */
    public static int randomInt(int startNum, int endNum) {
        // Returns a value in [startNum, endNum): randomInt(3, 7) calls nextInt(4), giving 0 to 3,
        // then adds 3 for 3 to 6. Random.nextInt throws when endNum is not greater than startNum.
        Random random = new Random();
        return random.nextInt(endNum - startNum) + startNum;
    }

    /**
     * 读取asset文件内容
     */
    public static String readAssetFile(String path) {
        // Lines are joined without separators because readLine strips line ends, so "a\nb" reads
        // as "ab"; on any exception whatever was read so far is returned, possibly empty. The
        // reader uses the default charset.
        StringBuffer content = new StringBuffer();
        //打开文件输入流
        try (InputStream inputStream = App.getContext().getAssets().open(path)) {
            String temp = null;
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader breader = new BufferedReader(inputStreamReader);
            while ((temp = breader.readLine()) != null) {
                content.append(temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content.toString();
    }

    /**
     * 按每四位一段转换整数
     */
    public static String toChinese(int num) {
        // Works from the lowest four-digit section up, prepending each to result; zero or negative
        // input skips the loop and returns "". An int has at most three sections, so unitIndex
        // never passes 2.
        String result = "";
        int unitIndex = 0;
        while (num > 0) {
            int section = num % 10000;
            num = num / 10000;
            if (num == 0) {
                // Only the highest section is formatted with firstGroup true, so it gets no
                // leading zero digit.
                String sectionStr = fourDigitsToChinese(section, true);
                if (sectionStr == null && unitIndex != 0) {
                    sectionStr = sectionStr + digits[0];
                }
                result = sectionStr + units[unitIndex] + result;
            } else {
                String sectionStr = fourDigitsToChinese(section, false);
                // An all-zero lower section adds at most one zero digit and no unit, and none when
                // result is empty or already starts with that digit.
                if (section == 0) {
                    sectionStr = result.isEmpty() || result.startsWith(digits[0]) ? "" : digits[0];
                }
                result = sectionStr + (section == 0 ? "" : units[unitIndex]) + result;
            }

            unitIndex++;
        }
        return result;
    }

    /**
     * 转换一个四位分段
     */
    private static String fourDigitsToChinese(int num, boolean firstGroup) {
        // Splits num into thousands, hundreds, tens and units; for 1005 this gives 1, 0, 0, 5 and
        // emits digits[1], one digits[0] for the hundreds gap, then digits[5].
        StringBuilder s = new StringBuilder();
        int thousand = num / 1000 % 10;
        int hundred = num / 100 % 10;
        int ten = num / 10 % 10;
        int unit = num / 1 % 10;
        if (thousand != 0){
            s.append(digits[thousand]).append("");
        } else if (!firstGroup && (hundred != 0 || ten != 0 || unit != 0)){
            s.append(digits[0]);
        }
        if (hundred != 0){
            s.append(digits[hundred]).append("");
        } else if (hundred != 0 || (thousand != 0 && (unit != 0 || ten != 0))){
            s.append(digits[0]);
        }
        if (ten != 0){
            s.append(digits[ten]).append("");
        } else if (ten != 0 || hundred != 0 && unit != 0){
            s.append(digits[0]);
        }
        if (unit != 0) {
            s.append(digits[unit]);
        }
        return s.toString();
    }
}
