/*
 * Maps a section enum and a list position to a title string. It picks one of two literal sets
 * depending on whether the position is at least 3.
 */
package com.evrotec.luyenthitiengnhat.utils;

public class TitleUtils {
    /**
     * Japanese titles from position 3 on, Vietnamese titles before it.
     */
    public static String getTitle(SectionManager.SECTION section, int position) {
        // Positions 3 and up take this first set, and all lower positions, including negative
        // ones, take the else branch. MAIN and JLPT return the same text in both branches.
        if (position >= 3) {
            switch (section) {
                case MAIN:
                    return "Home";
                case GRAMMAR:
                    return "\u6587\u6cd5";
                case VOCA:
                    return "\u8a9e\u5f59";
                case JLPT:
                    return "JLPT";
                case FAVOURITE:
                    return "\u304a\u6c17\u5165\u308a";
                // Reached for enum constants without a case here, which get an empty title.
                default:
                    return "";
            }
        } else {
            switch (section) {
                case MAIN:
                    return "Home";
                case GRAMMAR:
                    return "Ng\u1eef Ph\u00e1p";
                case VOCA:
                    return "T\u1eeb V\u1ef1ng";
                case JLPT:
                    return "JLPT";
                case FAVOURITE:
                    return "\u0110\u00e1nh d\u1ea5u";
                default:
                    return "";
            }

        }
    }

    /**
     * Japanese titles from position 3 on, Vietnamese titles before it.
     */
    public static String getTitle(SectionManager.PRACTICE section, int position) {
        // The threshold is the same as for SECTION, but only GRAMMAR, VOCA and READING have
        // titles; any other PRACTICE value gives "".
        if (position >= 3) {
            switch (section) {
                case GRAMMAR:
                    return "\u6587\u6cd5";
                case VOCA:
                    return "\u8a9e\u5f59";
                case READING:
                    return "\u8aad\u89e3";
                default:
                    return "";
            }
        } else {
            switch (section) {
                case GRAMMAR:
                    return "Ng\u1eef Ph\u00e1p";
                case VOCA:
                    return "T\u1eeb V\u1ef1ng";
                case READING:
                    return "B\u00e0i \u0110\u1ecdc";
                default:
                    return "";
            }
        }
    }
}
