/*
 * Removes known store suffixes, in both ASCII and full-width hyphen forms, from product names; a
 * null name becomes an empty string.
 */
package com.talrino.client.util;

public class ProductNameCleaner {

    public static String stripSuffix(String name) {
        if (name != null) {
            // Longer forms come before their prefixes: "牛奶-精品超市" loses "-精品超市" whole, whereas
            // removing "-精品" first would leave "牛奶超市". Matches are removed anywhere in the name,
            // not only at its end.
            name = name.replace("-wg", "")
                    .replace("－wg", "")
                    .replace("-精品超市", "")
                    .replace("-精品", "")
                    .replace("－精品超市", "")
                    .replace("－精品", "")
                    .replace("-生活超市", "")
                    .replace("-生活", "")
                    .replace("－生活超市", "")
                    .replace("－生活", "")
                    .replace("-metro", "")
                    .replace("－metro", "")
                    .replace("-麦德龙超市", "")
                    .replace("-麦德龙", "")
                    .replace("－麦德龙超市", "")
                    .replace("－麦德龙", "");

            return name;
        }

        return "";
    }
}
