/*
 * Splits a dot-separated three-word address into its words; if the input is null, does not have
 * exactly three parts, or has an empty part, all three words stay as empty strings.
 */
package com.elnevia.sdkwrapper.utils.romaniser;

public class ThreeWordsStringAddress {

    private String word1 = "";
    private String word2 = "";
    private String word3 = "";

    public ThreeWordsStringAddress(String words) {
        if(words != null) {
            // The dot is escaped because split takes a regex; "a..b" gives an empty middle part
            // and fails the check below, while "a.b." loses its trailing empty part and has length
            // 2.
            String[] split = words.split("\\.");

            if (split.length == 3) {
                if(!split[0].isEmpty() && !split[1].isEmpty() && !split[2].isEmpty()) {
                    word1 = split[0];
                    word2 = split[1];
                    word3 = split[2];
                }
            }
        }
    }

    String getWord1() {
        return word1;
    }

    String getWord2() {
        return word2;
    }

    String getWord3() {
        return word3;
    }
}
