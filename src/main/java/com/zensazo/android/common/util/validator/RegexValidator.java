/*
 * Compiles every pattern once in the constructor, so a bad regex throws PatternSyntaxException
 * there. isValid tries the patterns in order until one matches.
 */
package com.zensazo.android.common.util.validator;

import java.util.regex.Pattern;

/**
 * Accepts a value that matches any one of the patterns as a whole.
 */
public class RegexValidator {
    private final Pattern[] patterns;

    public RegexValidator(String[] regexs) {
        patterns = new Pattern[regexs.length];
        for (int i = 0; i < regexs.length; i++) {
            patterns[i] = Pattern.compile(regexs[i]);
        }
    }

    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        // With an empty pattern array, no value is ever accepted.
        for (Pattern pattern : patterns) {
            if (pattern.matcher(value).matches()) {
                return true;
            }
        }
        return false;
    }
}
