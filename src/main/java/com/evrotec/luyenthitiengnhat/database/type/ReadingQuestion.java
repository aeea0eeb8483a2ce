/*
 * Holds one reading record as id, type and level ints and a context string, set through setters
 * and returned unchanged by getters.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class ReadingQuestion {
    private int readingId;
    /**
     * Any int is stored; no set of allowed types is enforced here.
     */
    private int readingType;
    private String readingContext;
    private int readingLevel;

    /**
     * Leaves the three ints at 0 and readingContext null until the setters run.
     */
    public ReadingQuestion() {

    }

    public int getReadingId() {
        return readingId;
    }

    public void setReadingId(int readingId) {
        this.readingId = readingId;
    }

    public int getReadingType() {
        return readingType;
    }

    public void setReadingType(int readingType) {
        this.readingType = readingType;
    }

    public String getReadingContext() {
        return readingContext;
    }

    public void setReadingContext(String readingContext) {
        this.readingContext = readingContext;
    }

    public int getReadingLevel() {
        return readingLevel;
    }

    public void setReadingLevel(int readingLevel) {
        this.readingLevel = readingLevel;
    }
}
