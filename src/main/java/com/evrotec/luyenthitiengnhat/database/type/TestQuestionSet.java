/*
 * Pairs a set id with a level, both ints defaulting to 0, stored and returned unchanged through
 * setters and getters.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class TestQuestionSet {
    private int testSetId;
    private int testSetLevel;

    public TestQuestionSet() {

    }

    public int getTestSetId() {
        return testSetId;
    }

    public void setTestSetId(int testSetId) {
        this.testSetId = testSetId;
    }

    public int getTestSetLevel() {
        return testSetLevel;
    }

    public void setTestSetLevel(int testSetLevel) {
        this.testSetLevel = testSetLevel;
    }
}
