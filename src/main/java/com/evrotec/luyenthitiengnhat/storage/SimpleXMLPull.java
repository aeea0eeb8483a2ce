package com.evrotec.luyenthitiengnhat.storage;

/**
 * Folder names of the practice data, the same on the server and in the app's data directory.
 */
public class SimpleXMLPull {

    /** The folder of one level of a section, e.g. "practice_reading/n2". */
    public static String getMainFolder(String sectionFolder, int level) {
        return sectionFolder + "/n" + level;
    }
}
