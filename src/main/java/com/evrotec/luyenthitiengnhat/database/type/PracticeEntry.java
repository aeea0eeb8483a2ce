/*
 * Holds one practice entry as six ints and two strings, written through setters after the empty
 * constructor and returned unchanged by the matching getters; nothing is derived or validated.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class PracticeEntry {
    private int practiceId;
    private int practiceSubId;
    private String practiceContent;
    private int practiceType;
    private int practiceLevel;
    /**
     * A plain count; nothing here relates it to the other fields or keeps it above zero.
     */
    private int practiceNoOfQuestion;
    /**
     * Kept as a string, whereas PracticeGrammar and PracticeVoca keep their correct answer as an
     * int.
     */
    private String practiceCorrectAnswer;
    /**
     * Held as an int, not a boolean, so the setter takes any int; a fresh object reads 0.
     */
    private int isClicked;

    /**
     * Ints start at 0 and both strings at null until set.
     */
    public PracticeEntry() {

    }

    public int getPracticeId() {
        return practiceId;
    }

    public void setPracticeId(int practiceId) {
        this.practiceId = practiceId;
    }

    public int getPracticeSubId() {
        return practiceSubId;
    }

    public void setPracticeSubId(int practiceSubId) {
        this.practiceSubId = practiceSubId;
    }

    public String getPracticeContent() {
        return practiceContent;
    }

    public void setPracticeContent(String practiceContent) {
        this.practiceContent = practiceContent;
    }

    public int getPracticeType() {
        return practiceType;
    }

    public void setPracticeType(int practiceType) {
        this.practiceType = practiceType;
    }

    public int getPracticeLevel() {
        return practiceLevel;
    }

    public void setPracticeLevel(int practiceLevel) {
        this.practiceLevel = practiceLevel;
    }

    public int getPracticeNoOfQuestion() {
        return practiceNoOfQuestion;
    }

    public void setPracticeNoOfQuestion(int practiceNoOfQuestion) {
        this.practiceNoOfQuestion = practiceNoOfQuestion;
    }

    public String getPracticeCorrectAnswer() {
        return practiceCorrectAnswer;
    }

    public void setPracticeCorrectAnswer(String practiceCorrectAnswer) {
        this.practiceCorrectAnswer = practiceCorrectAnswer;
    }

    public int getIsClicked() {
        return isClicked;
    }

    public void setIsClicked(int isClicked) {
        this.isClicked = isClicked;
    }

}
