/*
 * Holds one reading question with four answer strings and an int correct-answer value, written by
 * setters and read back unchanged.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class ReadingQuestionAndAnswer {
    /**
     * Same name and int type as ReadingQuestion's readingId, but no reference links the two
     * objects; matching them is left to callers.
     */
    private int readingId;
    private String readingQuestion;
    private String readingAnswer1;
    private String readingAnswer2;
    private String readingAnswer3;
    private String readingAnswer4;
    /**
     * Stored as given with no check against the four answers; a fresh object reads 0.
     */
    private int readingCorrectAnswer;

    /**
     * Ints start at 0 and all five strings at null.
     */
    public ReadingQuestionAndAnswer() {

    }
    public int getReadingId() {
        return readingId;
    }

    public void setReadingId(int readingId) {
        this.readingId = readingId;
    }

    public String getReadingQuestion() {
        return readingQuestion;
    }

    public void setReadingQuestion(String readingQuestion) {
        this.readingQuestion = readingQuestion;
    }

    public String getReadingAnswer1() {
        return readingAnswer1;
    }

    /**
     * Answer setters are independent; setting one never clears or shifts another.
     */
    public void setReadingAnswer1(String readingAnswer1) {
        this.readingAnswer1 = readingAnswer1;
    }

    public String getReadingAnswer2() {
        return readingAnswer2;
    }

    public void setReadingAnswer2(String readingAnswer2) {
        this.readingAnswer2 = readingAnswer2;
    }

    public String getReadingAnswer3() {
        return readingAnswer3;
    }

    public void setReadingAnswer3(String readingAnswer3) {
        this.readingAnswer3 = readingAnswer3;
    }

    public String getReadingAnswer4() {
        return readingAnswer4;
    }

    public void setReadingAnswer4(String readingAnswer4) {
        this.readingAnswer4 = readingAnswer4;
    }

    public int getReadingCorrectAnswer() {
        return readingCorrectAnswer;
    }

    public void setReadingCorrectAnswer(int readingCorrectAnswer) {
        this.readingCorrectAnswer = readingCorrectAnswer;
    }
}
