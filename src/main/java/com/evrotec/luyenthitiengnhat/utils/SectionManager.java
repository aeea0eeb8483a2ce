package com.evrotec.luyenthitiengnhat.utils;

/**
 * The sections and practice parts that TitleUtils names.
 */
public class SectionManager {
    public enum SECTION {
        MAIN, GRAMMAR, VOCA, JLPT, FAVOURITE
    }

    public enum PRACTICE {
        GRAMMAR, VOCA, READING
    }
}
