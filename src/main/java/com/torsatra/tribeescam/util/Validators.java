package com.torsatra.tribeescam.util;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * Validators for user-entered text.
 */
public abstract class Validators {

    /**
     * Determine if developer user provided a valid and properly formatted string for email
     *
     * @param pEval source string object to validate
     * @return status indicating pEval is or is not properly formatted as an email
     */
    public static final boolean isEmail(CharSequence pEval) {

        // TextUtils.isEmpty is true for null as well as "", so both return false before the
        // pattern runs.
        return !TextUtils.isEmpty(pEval) && Patterns.EMAIL_ADDRESS.matcher(pEval).matches();
    }

    /**
     * Determine if the string consists only of word characters, dashes and whitespace
     *
     * @param pEval source string object to validate
     * @return status indicating pEval does or does not match
     */
    public static final boolean isWordWithDashesAndSpaces(CharSequence pEval) {

        // matches() must consume the whole input, so a single character other than a word
        // character, '-' or whitespace fails the check.
        Pattern mPattern = Pattern.compile("^[\\w\\-\\s]+$");

        return (!TextUtils.isEmpty(pEval) && mPattern.matcher(pEval).matches());
    }

    /**
     * Determine if the string consists of at least 8 word characters
     *
     * @param pEval source string object to validate
     * @return status indicating pEval does or does not match
     */
    public static final boolean isWordOfAtLeast8(CharSequence pEval) {

        // matches() anchors both ends, so "abcd1234" passes while "abcd 1234" or "abc" fail.
        Pattern mPattern = Pattern.compile("\\w{8,}");

        return (!TextUtils.isEmpty(pEval) && mPattern.matcher(pEval).matches());
    }
}
