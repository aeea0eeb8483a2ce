package com.evrotec.luyenthitiengnhat.storage;

/**
 * The newest practice data version the server holds, per section and level (index = level - 1).
 * A level whose stored version is lower gets the update button.
 */
public class DataManager {
    public static int[] SERVER_PRACTICE_GRAMMAR_VERSION = {0, 0, 0, 0, 0};
    public static int[] SERVER_PRACTICE_VOCA_VERSION = {0, 0, 0, 0, 0};
    public static int[] SERVER_PRACTICE_READING_VERSION = {0, 2, 1, 0, 0};
    public static int[] SERVER_PRACTICE_KANJI_VERSION = {0, 0, 0, 0, 0};
    public static int[] SERVER_PRACTICE_TEST_VERSION = {0, 0, 0, 0, 0};
}
