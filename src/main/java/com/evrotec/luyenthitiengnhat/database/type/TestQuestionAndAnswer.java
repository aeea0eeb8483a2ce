/*
 * Holds one test sub-question: its id, level and set number, a context string, a header string,
 * four answer strings and an int correct-answer value. Each setter assigns one field after the
 * empty constructor and each getter returns it unchanged; none derives, checks or copies a value.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class TestQuestionAndAnswer {
    private int testSubQuestionId;
    private int testJlptLevel;
    /**
     * Same name and int type as TestQuestionSet's testSetId; no field here references a set
     * object, so grouping by set rests on this number alone.
     */
    private int testSetId;
    private String testSubQuestionContext;
    private String testSubQuestionHeader;
    private String testAnswer1;
    private String testAnswer2;
    private String testAnswer3;
    private String testAnswer4;
    /**
     * Accepted as any int, with no check against the four answer strings; unset it reads 0.
     */
    private int testCorrectAnswer;

    /**
     * Leaves the four ints at 0 and the six strings null.
     */
    public TestQuestionAndAnswer() {

    }
    public int getTestSetId() {
        return testSetId;
    }

    public void setTestSetId(int testSetId) {
        this.testSetId = testSetId;
    }

    public int getTestJlptLevel() {
        return testJlptLevel;
    }

    public void setTestJlptLevel(int testJlptLevel) {
        this.testJlptLevel = testJlptLevel;
    }

    public int getTestSubQuestionId() {
        return testSubQuestionId;
    }

    public void setTestSubQuestionId(int testSubQuestionId) {
        this.testSubQuestionId = testSubQuestionId;
    }

    public String getTestSubQuestionContext() {
        return testSubQuestionContext;
    }

    public void setTestSubQuestionContext(String testSubQuestionContext) {
        this.testSubQuestionContext = testSubQuestionContext;
    }

    public String getTestAnswer1() {
        return testAnswer1;
    }

    public void setTestAnswer1(String testAnswer1) {
        this.testAnswer1 = testAnswer1;
    }

    public String getTestAnswer2() {
        return testAnswer2;
    }

    public void setTestAnswer2(String testAnswer2) {
        this.testAnswer2 = testAnswer2;
    }

    public String getTestAnswer3() {
        return testAnswer3;
    }

    public void setTestAnswer3(String testAnswer3) {
        this.testAnswer3 = testAnswer3;
    }

    public String getTestAnswer4() {
        return testAnswer4;
    }

    public void setTestAnswer4(String testAnswer4) {
        this.testAnswer4 = testAnswer4;
    }

    public int getTestCorrectAnswer() {
        return testCorrectAnswer;
    }

    public void setTestCorrectAnswer(int testCorrectAnswer) {
        this.testCorrectAnswer = testCorrectAnswer;
    }

    /**
     * The header accessors sit last though the field is declared second; member order has no
     * effect on behaviour.
     */
    public String getTestSubQuestionHeader() {
        return testSubQuestionHeader;
    }

    public void setTestSubQuestionHeader(String testSubQuestionHeader) {
        this.testSubQuestionHeader = testSubQuestionHeader;
    }
}
