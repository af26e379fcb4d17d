/*
 * Finds a numeric verification code in a message. It locates keywords from KEY_STRONGLY_PATTERN
 * and takes a run of 4 to 7 ASCII digits either after a keyword (behind) or before it (front).
 * isVerificationCode does the search and leaves the code string and its start and end positions in
 * static fields. The getters only read those fields, so call them after isVerificationCode; each
 * call with a non-empty message overwrites the last result. getBehindCode and getFrontCode also
 * write the behind and front range fields as a side effect, and isVerificationCode then copies
 * them.
 */
package com.samsung.android.edgelightingeffectunit.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.edgelightingeffectunit.reflection.os.RefDebug;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VerificationCodeUtils {

    private static final String TAG = "ORC/VerificationCodeUtils";
    /**
     * Read once at class load; gates the logs that print the code and its positions.
     */
    private static boolean DEBUG = RefDebug.get().semIsProductDev();

    private static String Verify_Code = null;
    private static int code_startIndex = -1;
    private static int code_endIndex = -1;
    private static int code_behind_startIndex = -1;
    private static int code_behind_endIndex = -1;
    private static int code_front_startIndex = -1;
    private static int code_front_endIndex = -1;

    // 典型验证码
    private static String[] KEY_STRONGLY_PATTERN = {"校验码", "随机码", "验证码", "口令", "认证码", "动态码", "动态密码", "인증번호", "인증코드", "인증 번호", "인증 코드"};
    // 特殊字符
    private static String[] KEY_EXCP_STRS = {"验证码！"};
    // 尾号
    private static String[] KEY_SPEC_STRS = {"尾号"};
    //弱特征词
    private static String[] KEY_WEAK_STRS = {"验"};
    /**
     * Matches any run of four or more ASCII digits. The 7-digit cap is applied after matching, so
     * longer runs are skipped whole rather than cut.
     */
    private static final String PATTERN = "[0-9]{4,}";

    private static final char EXCEPT = '！';

    /**
     * 4 and 6 are the preferred lengths when choosing between behind and front codes. MIN_LEN and
     * MAX_LEN bound any accepted run, both inclusive.
     */
    private static final int NORMAL_SIZE_4 = 4;
    private static final int NORMAL_SIZE_6 = 6;
    private static final int MIN_LEN = 4;
    private static final int MAX_LEN = 7;

    public static boolean isVerificationCode(Context context, String message) {
        // An empty or null message returns before the statics are reset, so the getters still
        // report the previous call's code and range.
        if (TextUtils.isEmpty(message)) {
            Log.d(TAG, "isVerificationCode() is false");
            return false;
        }
        Verify_Code = null;
        String code_behind = null;
        String code_front = null;
        code_front_startIndex = -1;
        code_front_endIndex = -1;
        code_behind_startIndex = -1;
        code_behind_endIndex = -1;
        int excption = -1;
        int flag = -1;
        boolean specflag = false;
        // Every keyword is tried. The last one in list order that has a code wins, not the
        // earliest in the message; a keyword with no code keeps the code found before it.
        for (String pattern_str : KEY_STRONGLY_PATTERN) {
            int index = message.indexOf(pattern_str);
            if (index != -1) {
                String code = getBehindCode(index, message);
                if (code != null) {
                    code_behind = code;
                }
                flag = index;
            }
        }

        // Only keywords at index 5 or later get a front search; a keyword at index 3 is skipped.
        // Both loops write flag, so it ends at the last hit of this loop if any keyword sits past
        // index 4, and otherwise at the last keyword found above.
        for (String pattern_str : KEY_STRONGLY_PATTERN) {
            int index = message.indexOf(pattern_str);
            if (index > NORMAL_SIZE_4) {
                String code = getFrontCode(index, message);
                if (code != null) {
                    code_front = code;
                }
                flag = index;
            }
        }

        // Sets specflag when a KEY_SPEC_STRS marker lies after flag and before the behind code's
        // digits.
        for (String spec_str : KEY_SPEC_STRS) {
            // A missing marker gives -1, which never exceeds flag. A missing behind run leaves
            // code_behind_startIndex at -1, so specflag stays false.
            int specexcption = message.indexOf(spec_str);
            if (specexcption > flag
                    && code_behind_startIndex > specexcption) {
                specflag = true;
                break;
            }
        }

        // Priority is: a behind code of 6 digits, or of 4 digits with no marker; then a front code
        // of 4 or 6; then any behind code; then any front code. For example, a 5-digit behind code
        // loses to a 6-digit front code, but it wins when the front code is absent or is 5 or 7
        // long.
        if (code_behind != null) {
            if ((NORMAL_SIZE_4 == code_behind.length() && !specflag) || NORMAL_SIZE_6 == code_behind.length()) {
                if (DEBUG) {
                    Log.d(TAG, "KEY_STRONGLY_STR BehindCode= " + code_behind);
                }
                Verify_Code = code_behind;
                if (excption == -1) {
                    // The behind range covers the digits. For "验证码123456" the start is 3
                    // and the end is 9.
                    code_startIndex = code_behind_startIndex;
                    code_endIndex = code_behind_endIndex;
                } else {
                    code_startIndex = code_behind_startIndex + excption + NORMAL_SIZE_4;
                    code_endIndex = code_behind_endIndex + excption + NORMAL_SIZE_4;
                }
                Log.d(TAG, "isVerificationCode() is true");
                return true;
            } else if (code_front != null && (NORMAL_SIZE_4 == code_front.length() || NORMAL_SIZE_6 == code_front.length())) {
                    if (DEBUG) {
                        Log.d(TAG, "KEY_STRONGLY_STR FrontCode= " + code_front);
                    }
                    Verify_Code = code_front;
                    if (excption == -1) {
                        code_startIndex = code_front_startIndex;
                        code_endIndex = code_front_endIndex;
                    } else {
                        code_startIndex = code_behind_startIndex + excption + NORMAL_SIZE_4;
                        code_endIndex = code_behind_endIndex + excption + NORMAL_SIZE_4;
                    }
                    Log.d(TAG, "isVerificationCode() is true");
                    return true;
            } else {
                if (DEBUG) {
                    Log.d(TAG, "KEY_STRONGLY_STR BehindCode= " + code_behind);
                }
                Verify_Code = code_behind;
                if (excption == -1) {
                    code_startIndex = code_behind_startIndex;
                    code_endIndex = code_behind_endIndex;
                } else {
                    code_startIndex = code_behind_startIndex + excption + NORMAL_SIZE_4;
                    code_endIndex = code_behind_endIndex + excption + NORMAL_SIZE_4;
                }
                Log.d(TAG, "isVerificationCode() is true");
                return true;
            }
        } else if (code_front != null) {
            if (DEBUG) {
                Log.d(TAG, "KEY_STRONGLY_STR FrontCode= " + code_front);
            }
            Verify_Code = code_front;
            if (excption == -1) {
                code_startIndex = code_front_startIndex;
                code_endIndex = code_front_endIndex;
            } else {
                code_startIndex = code_behind_startIndex + excption + NORMAL_SIZE_4;
                code_endIndex = code_behind_endIndex + excption + NORMAL_SIZE_4;
            }
            Log.d(TAG, "isVerificationCode() is true");
            return true;
        }

        // Reached only when neither search found a code; Verify_Code stays null from the reset
        // above.
        code_startIndex = -1;
        code_endIndex = -1;
        Log.d(TAG, "isVerificationCode() is false");

        return false;
    }

    /**
     * Searches from the keyword's own position, so tmp begins with the keyword. It returns the
     * first run of 4 to 7 digits. If a hyphen follows that run, it returns null instead, even when
     * a later run would fit. The range fields are written before the hyphen check, so a rejected
     * run still leaves its range in them.
     */
    private static String getBehindCode(int startIndex, String message) {
        String code = null;
        String tmp = message.substring(startIndex);
        Log.d(TAG, "getBehindCode, startIndex = " + startIndex);

        if(tmp != null) {
            // Position 3 of tmp is checked for the full-width mark. For a three-character keyword
            // that is the character right after it, so "验证码！123456" yields no code.
            if (tmp.length() >= MIN_LEN && EXCEPT == tmp.charAt(MIN_LEN - 1)) {
                // 验证码！       不提取
                return code;
            }
        }

        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(tmp);
        while (matcher.find()) {
            // Runs longer than MAX_LEN are passed over: in "验证码12345678,123456" the 8-digit run is
            // skipped and 123456 is taken. Adding startIndex makes the positions absolute.
            if (matcher.group().length() >= MIN_LEN && matcher.group().length() <= MAX_LEN) {
                code_behind_startIndex = startIndex + matcher.start();
                code_behind_endIndex = startIndex + matcher.end();
                if (DEBUG) {
                    Log.d(TAG, "matcher.start index  = " + matcher.start());
                    Log.d(TAG, "code_behind_startIndex = " + code_behind_startIndex);
                    Log.d(TAG, "code_behind_endIndex = " + code_behind_endIndex);
                }
                if (tmp.length() > matcher.end()
                        && "-".equals(String.valueOf(tmp.charAt(matcher.end())))) {
                    Log.d(TAG, "getBehindCode return null code");
                    return null;
                }
                code = matcher.group();
                return code;
            }
        }
        return code;
    }

    /**
     * Searches only the text before the keyword and keeps the last fitting run, the one nearest
     * the keyword. In "1234 or 567890 验证码" it returns 567890, spanning 8 to 14. A hyphen after any
     * fitting run returns null at once and drops an earlier find. tmp starts at 0, so its
     * positions are already absolute.
     */
    private static String getFrontCode(int endIndex, String message) {
        String code = null;
        String tmp = message.substring(0, endIndex);
        Pattern pattern = Pattern.compile(PATTERN);
        Matcher matcher = pattern.matcher(tmp);
        while (matcher.find()) {
            if (matcher.group().length() >= MIN_LEN && matcher.group().length() <= MAX_LEN) {
                code_front_startIndex = matcher.start();
                code_front_endIndex = matcher.end();
                if (DEBUG) {
                    Log.d(TAG, "code_front_startIndex = " + code_front_startIndex);
                    Log.d(TAG, "code_front_endIndex = " + code_front_endIndex);
                }
                if (tmp.length() > matcher.end()
                        && "-".equals(String.valueOf(tmp.charAt(matcher.end())))) {
                    Log.d(TAG, "getFrontCode return null code");
                    return null;
                }
                code = matcher.group();
            }
        }
        return code;
    }

    /**
     * Null when the last non-empty search found no code.
     */
    public static String getVerifyCode() {
        if (DEBUG) {
            Log.d(TAG, "code is " + Verify_Code);
        }
        return Verify_Code;
    }

    /**
     * -1 when no code was found.
     */
    public static int getCodeStartIndex() {
        return code_startIndex;
    }

    /**
     * Exclusive end, one past the last digit, as given by Matcher.end().
     */
    public static int getCodeEndIndex() {
        return code_endIndex;
    }
}
