/*
 * Static formatting, masking and validation helpers that keep no shared state besides the size
 * constants. Byte counts become binary-unit strings, and amounts and counts become grouped
 * decimals or 万/亿 forms. URLs are split into query maps, card numbers, ID numbers and names are
 * masked, and several predicates test strings against fixed patterns. A width measure counts
 * characters from U+0391 to U+FFE5 as two units. setParagraphSpacing turns the line breaks in a
 * TextView's text into indented paragraphs spaced apart by image spans.
 */
package com.lanrenia.welfaresdk.utils;

import sdk.boot.Bootstrap;
import sdk.common.text.StringBuilderHelper;
import sdk.resources.ResourceIds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class LxcStringUtils {
    public static Bootstrap test = Bootstrap.getInstance();

    public static void Test() {
        test.run();
    }

    /**
     * Binary multiples: each unit is 1024 times the one before, so M is 1,048,576 and T is 2^40.
     */
    public static final long K = 1024;
    public static final long M = K * K;
    public static final long G = M * K;
    public static final long T = G * K;

    public static String bytesToHuman(long bytes) {

        // Dividers run largest first and line up index by index with units, so the first divider
        // not above bytes picks the unit; 1536 matches K and gives "1.5 KB".
        final long[] dividers = new long[]{T, G, M, K, 1};
        final String[] units = new String[]{"TB", "GB", "MB", "KB", "B"};
        // Zero and negative counts return "0 B" directly. From 1 up, the final divider of 1 always
        // matches, so result is set before it is returned.
        if (bytes < 1) {
            return StringBuilderHelper.newBuilder("0 ").append(units[4]).toString();
        }
        String result = null;
        for (int i = 0; i < dividers.length; i++) {
            final long divider = dividers[i];
            if (bytes >= divider) {
                result = format(bytes, divider, units[i]);
                break;
            }
        }
        return result;
    }

    public static String format(long value, long divider, String unit) {
        // A divider of 1 leaves the value as it is. "#.##" drops trailing zeros and keeps at most
        // two decimals, using DecimalFormat's default half-even rounding and the default locale's
        // separator; 1,610,612,736 bytes over G gives "1.5 GB".
        double result = divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }

    /**
     * 保留两位小数并且每三位加逗号
     */
    public static String format2Decimal(String amount) {
        // Empty input and the literal text "null" are both treated as zero and come out as "0.00".
        if (TextUtils.isEmpty(amount) || "null".equals(amount)) {
            amount = "0.00";
        }
        try {
            double price = Double.parseDouble(amount);
            // The pattern groups thousands and forces two decimals, so "1234.5" becomes
            // "1,234.50".
            amount = new DecimalFormat(",##0.00").format(price);
            return amount;
        } catch (Exception ex) {

        }
        // Text that does not parse as a double is returned unchanged.
        return amount;
    }

    /**
     * url 转 map
     */
    public static Map<String, String> formatToMap(String url) {
        // Null or empty input gives null rather than an empty map, so callers must check for it.
        if (url == null || TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        // Only the part after the first '?' is read; anything after a second '?' lands in a later
        // array slot and is ignored.
        String[] urls = url.split("[?]");
        // 没有查询参数时返回空 map
        if (urls.length < 2) {
            return map;
        }
        // With several pairs, each is split at '='. A pair without a value is skipped, a later
        // duplicate key overwrites an earlier one, and "a=b=c" stores only "b". Values are not
        // URL-decoded, so "p?x=1&y=2" gives {x=1, y=2}.
        if (!TextUtils.isEmpty(urls[1]) && urls[1].contains("&")) {
            String[] param = urls[1].split("&");
            for (int i = 0; i < param.length; i++) {
                String[] keyAndValue = param[i].split("=");
                if (keyAndValue != null && keyAndValue.length >= 2) {
                    map.put(keyAndValue[0], keyAndValue[1]);
                }
            }
        } else {
            // A single pair with no '&' is split the same way.
            String[] param = urls[1].split("=");
            if (param != null && param.length >= 2) {
                map.put(param[0], param[1]);
            }
        }
        return map;
    }

    /**
     * 单元转换 万 亿 单元转换
     */
    public static String formatUnit(float initNum) {
        // Below 10,000 the float is truncated to a whole number, so 9999.9 gives "9999".
        if (initNum < 10000) {
            return (int) (initNum) + "";
        } else if (initNum < 100000 * 1000) {
            float num = initNum / 10000;
            // The value is rounded half up to two places: 123456 / 10000 = 12.3456 gives "12.35万".
            float result = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            return result + "万";

        } else {
            // From 100,000,000 up the unit is 亿. The float prints without trailing zeros, so
            // 250,000,000 gives "2.5亿".
            float num = initNum / (100000 * 1000);
            float result = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
            return result + "亿";

        }
    }

    /**
     * 单元转换 万 亿 单元转换
     */
    public static String formatUnit(int initNum) {
        // Values below 10,000, negatives included, come back as plain digits with no unit.
        if (initNum < 10000) {
            return initNum + "";
        } else if (initNum < 100000000) {
            float num = initNum / 10000;
            int result = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
            return result + "万";
        } else {
            float num = initNum / 100000000;
            int result = new BigDecimal(num).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
            return result + "亿";
        }
    }

    /**
     * 单元转换 万 亿 单元转换
     */
    public static String[] formatUnits(float initNum) {
        // The number and the unit go in separate slots, so callers can style them apart; the unit
        // slot is empty below 10,000.
        String[] formatNums = new String[2];
        if (initNum < 10000) {
            // The float prints with its own decimal, so 9999 gives "9999.0".
            formatNums[0] = initNum + "";
            formatNums[1] = "";
            return formatNums;
        } else if (initNum < 100000 * 1000) {
            float num = initNum / 10000;
            // This overload keeps one decimal: 123456 gives 12.3456, which rounds half up to 12.3,
            // so the result is ["12.3", "万"].
            float result = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            formatNums[0] = result + "";
            formatNums[1] = "万";
            return formatNums;
        } else {
            float num = initNum / (100000 * 1000);
            float result = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
            formatNums[0] = result + "";
            formatNums[1] = "亿";
            return formatNums;
        }
    }

    /**
     * 单元转换 万 亿 单元转换
     */
    public static String[] formatUnits(int initNum) {
        String[] formatNums = new String[2];
        if (initNum < 10000) {
            formatNums[0] = initNum + "";
            formatNums[1] = "";
            return formatNums;
        } else if (initNum < 100000000) {
            float num = initNum / 10000.0f;
            float result = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).intValue();
            formatNums[0] = result + "";
            formatNums[1] = "万";
            return formatNums;
        } else {
            float num = initNum / 100000000.0f;
            float result = new BigDecimal(num).setScale(1, BigDecimal.ROUND_HALF_UP).intValue();
            formatNums[0] = result + "";
            formatNums[1] = "亿";
            return formatNums;
        }
    }

    /**
     * 银行卡号脱密
     */
    public static String bankCardReplaceWithStar(String bankCard) {

        if (TextUtils.isEmpty(bankCard)) {
            return "";
        }
        // Every digit that has four digits right after it becomes '*', which leaves only the last
        // four digits of a digit run: "6222021234567890" gives "************7890".
        String reg = "(?<=\\d{0})\\d(?=\\d{4})";
        return replaceAction(bankCard, reg);
    }

    /**
     * 身份证号脱密
     */
    public static String idCardReplaceWithStar(String idCard) {
        if (TextUtils.isEmpty(idCard)) {
            return "";
        }
        // A digit is starred only when it has four digits before it and four after it, so the
        // first four and last four of a digit run survive: "110101199001011234" gives
        // "1101**********1234".
        String reg = "(?<=\\d{4})\\d(?=\\d{4})";
        return replaceAction(idCard, reg);

    }

    /**
     * 用户名称脱密
     */
    public static String userNameReplaceWithStar(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        int length = userName.length();
        String masked = "";
        char[] chars = userName.toCharArray();
        // From two characters up, the first character is kept and each of the others becomes '*',
        // so "Alex" gives "A***".
        if (length >= 2) {
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 1; i < chars.length; i++) {
                stringBuffer.append("*");
            }
            masked = chars[0] + stringBuffer.toString();
        }
        return masked;

    }

    /**
     * 正则过滤字符串
     */
    public static String replaceAction(String text, String reg) {
        // replaceAll treats reg as a regular expression and writes one '*' for each match.
        return text.replaceAll(reg, "*");
    }

    /**
     * 邮箱校验工具方法
     */
    public static Boolean isEmail(String email) {
        Boolean result = false;
        String regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-z]{2,}$";
        if (email.matches(regex)) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否为数字+字母
     */
    public static Boolean isNumberLetter(String str) {
        Boolean result = false;
        // Accepts ASCII letters and digits only, at least one of them; str must not be null.
        String regex = "^[A-Za-z0-9]+$";
        if (str.matches(regex)) {
            result = true;
        }
        return result;
    }

    /**
     * 判断是否为数字
     */
    public static Boolean isNumber(String str) {
        Boolean result = false;
        // Accepts ASCII digits only, at least one, so "" and "-1" both give false.
        String regex = "^[0-9]+$";
        if (str.matches(regex)) {
            result = true;
        }
        return result;
    }

    /**
     * 是否包含全角字符
     */
    public static boolean hasFullChar(String str) {
        // Compares the byte count in the platform default charset with the char count. Any
        // character that encodes to more than one byte, not only a full-width one, makes this
        // true.
        return str.getBytes().length == str.length() ? false : true;
    }


    /**
     * 判断手机号码是否合法
     */
    public static boolean isMobile(String mobiles) {
        if (TextUtils.isEmpty(mobiles)) return false;

        // The number must have eleven digits, starting with 1 and then a digit from 3 to 9:
        // "13800000000" passes and "12800000000" fails.
        String regex = "^[1][3456798][0-9]{9}$";
        return Pattern.compile(regex).matcher(mobiles).matches();
    }

    /**
     * 判断输入的电话号码是否合法
     */
    public static boolean isPhone(String str) {
        if (TextUtils.isEmpty(str)) return false;
        // Accepts any mix of letters and digits through isNumberLetter, or strings made only of
        // digits, '*', '#' and '+', such as "+86#123".
        return isNumberLetter(str) || str.matches("^[0-9*#+]+$");
    }

    /**
     * 判断输入是否包含汉字
     * **/
    public static Boolean isContainChinese(String str) {
        Boolean result = false;
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                String temp = str.substring(i, i + 1);
                // The class spans U+0391 to U+FFE5, which takes in Greek, CJK ideographs and
                // full-width forms. The loop keeps scanning after a hit, and null or empty input
                // gives false.
                if (temp.matches("[\u0391-\uFFE5]")) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 判断输入的字符串为汉字
     * **/
    public static Boolean isChinese(String str) {
        // The result starts true, so null or empty input gives true; any character outside the
        // range makes it false.
        Boolean result = true;
        if (!TextUtils.isEmpty(str)) {
            for (int i = 0; i < str.length(); i++) {
                String temp = str.substring(i, i + 1);
                if (!temp.matches("[\u0391-\uFFE5]")) {
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 计算字符串长度
     */
    public static int strLength(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }

        int len = 0;

        // Characters in the same range count as two units and all others as one, so "ab中" measures
        // 4.
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches("[\u0391-\uFFE5]")) { // 中文字符
                len += 2;
            } else {
                len += 1;
            }
        }
        return len;
    }
    /**
     * 计算字符串长度 返回字符串长度的下标
     */
    public static int subStringLength(String str, int limitNum) {
        // Returns the index of the character at which the running width first reaches limitNum:
        // "ab中文" with limit 4 gives 2. If the limit is never reached the result is 0, the same as
        // reaching it at the first character. str must not be null.
        int len = 0;
        int index = 0;

        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            if (temp.matches("[\u0391-\uFFE5]")) { // 中文字符
                len += 2;
            } else {
                len += 1;
            }
            if (len >= limitNum) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 设置stringeditempview的段落间距
     *
     * @param textView   textView
     * @param s          文本
     * @param indentHeight 起始字符占位高度 表示起始空两个符 也就是两个文字的高度
     * @param margin     设置行间距
     */
    public static void setParagraphSpacing(Context context,
                                           TextView textView,
                                           String s,
                                           int indentHeight,
                                           int margin) {
        // Text without a line break is set as it is, with no spans and no change to line spacing.
        if (s.contains("\n")) {
            // Multiline mode strips leading ideographic and ASCII spaces from every line before
            // the uniform indent is added.
            s = s.replaceAll("(?m)^[\u3000 ]*", "");
            // Each break becomes "\n\r" plus eight spaces, and the first line gets the same eight,
            // so every paragraph starts indented. The '\r' after each break is the slot that will
            // hold a spacer image.
            s = StringBuilderHelper.newBuilder("        ").append(s.replace("\n", "\n\r        ")).toString();

            // Collects the index of every "\n\r". At least one exists because s contained a
            // newline, and searching from k + 2 moves past the pair just found.
            int k = s.indexOf("\n\r");
            List<Integer> mlist = new ArrayList<Integer>();
            mlist.add(k);
            while (k != -1) {
                k = s.indexOf("\n\r", k + 2);
                if (k != -1) {
                    mlist.add(k);
                }
            }
            //行间距的倍数值 =1.0f
            textView.setLineSpacing(margin, 1.0f);
            float charHigh = textView.getLineHeight();
            //行间距
            float blankHigh = margin;
            SpannableString spanWithImage = new SpannableString(s);
            Drawable imgDrawable = ContextCompat.getDrawable(context, ResourceIds.drawableId("sdk7477_empty_xml"));

            // 占位图高度由行高、行间距和起始字符占位高度算出
            int size = (int) ((charHigh - blankHigh) / 1.2 + (indentHeight - margin));

            // The size comes from line height, margin and indentHeight. With line height 60, margin
            // 10 and indentHeight 30, it is (60 - 10) / 1.2 + 20 = 61 (cast from 61.67).
            imgDrawable.setBounds(0, 0, 1, size); // 占位图片的大小 1像素的宽度 高度根据需要来定义
            ImageSpan span = null;

            // Each span covers index m + 1, the '\r', so a 1-pixel-wide image of height size
            // replaces it. This makes that line taller, which shows as space between paragraphs.
            // All spans share one drawable and its bounds.
            for (int m : mlist) {
                span = new ImageSpan(imgDrawable);
                // 占位符加载图片
                spanWithImage.setSpan(span, m + 1, m + 2,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanWithImage);
        } else {
            textView.setText(s);
        }
    }
}
