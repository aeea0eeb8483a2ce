/*
 * Plain mutable holder filled through setters. The test id, question id and sub-question id place
 * a row; the context text is the one value that can be read back through a getter.
 */
package com.evrotec.luyenthitiengnhat.database.type;

/**
 * Holds one row of tbl_test_question.
 */
public class TestQuestion {
    private int testId;
    private int testQuestionId;
    private int testSubQuestionId;
    private String testQuestionContext;

    public TestQuestion() {

    }

    public void setTestId(int testId) {
        this.testId = testId;
    }

    public void setTestQuestionId(int testQuestionId) {
        this.testQuestionId = testQuestionId;
    }

    public void setTestSubQuestionId(int testSubQuestionId) {
        this.testSubQuestionId = testSubQuestionId;
    }

    public String getTestQuestionContext() {
        return testQuestionContext;
    }

    public void setTestQuestionContext(String testQuestionContext) {
        this.testQuestionContext = testQuestionContext;
    }
}
