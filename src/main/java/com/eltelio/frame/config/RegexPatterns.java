/*
 * Regular-expression strings; all but ALNUM_STRICT use * and so accept the empty string, while
 * ALNUM_STRICT needs at least one ASCII letter or digit.
 */
package com.eltelio.frame.config;

/**
 * @Title: RegexPatterns
 * @Description: 正则表达式
 */
public class RegexPatterns {

    public static final String NAME_WITH_CHINESE_DASH = "^[-A-Za-z0-9\\u4e00-\\u9fa5]*$";

    public static final String WORD_UNDERSCORE = "^[_A-Za-z0-9]*$";

    public static final String ALNUM_WITH_CHINESE = "^[A-Za-z0-9\\u4e00-\\u9fa5]*$";

    public static final String ALNUM_STRICT = "^[A-Za-z0-9]+$";

    public static final String NO_CHINESE_NO_SPACE = "^[^\\u4e00-\\u9fa5\\s]*$";

    public static final String PATH_CHARS = "^[\\s\\-\\/A-Za-z0-9]*$";

}
