/*
 * Holds one multiple-choice vocabulary question with the same layout as PracticeGrammar: level,
 * question-set number, question text, four answer strings and an int correct-answer value. Setters
 * store values after the empty constructor and getters return them unchanged; no method validates
 * or derives anything.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class PracticeVoca {
    private int practiceVocaId;
    /**
     * Spelled praticeVocaLevel, matched by getPraticeVocaLevel and setPraticeVocaLevel, unlike the
     * other accessors here, which start with practice.
     */
    private int praticeVocaLevel;
    private int practiceVocaQuestionSet;
    /**
     * Any int is accepted; nothing here checks it against the four answer strings, and an unset
     * object reads 0.
     */
    private int practiceVocaCorrectAnswer;
    private String practiceVocaQuestion;
    private String practiceVocaAnswer1;
    private String practiceVocaAnswer2;
    private String practiceVocaAnswer3;
    private String practiceVocaAnswer4;

    /**
     * Leaves ints at 0 and the question and answer strings null.
     */
    public PracticeVoca() {

    }

    public int getPraticeVocaLevel() {
        return praticeVocaLevel;
    }

    public void setPraticeVocaLevel(int praticeVocaLevel) {
        this.praticeVocaLevel = praticeVocaLevel;
    }

    public int getPracticeVocaId() {
        return practiceVocaId;
    }

    public int getPracticeVocaQuestionSet() {
        return practiceVocaQuestionSet;
    }

    public int getPracticeVocaCorrectAnswer() {
        return practiceVocaCorrectAnswer;
    }

    public String getPracticeVocaQuestion() {
        return practiceVocaQuestion;
    }

    public String getPracticeVocaAnswer1() {
        return practiceVocaAnswer1;
    }

    public String getPracticeVocaAnswer2() {
        return practiceVocaAnswer2;
    }

    public String getPracticeVocaAnswer3() {
        return practiceVocaAnswer3;
    }

    public String getPracticeVocaAnswer4() {
        return practiceVocaAnswer4;
    }

    /**
     * Each setter below only assigns its field, so values can be set in any order.
     */
    public void setPracticeVocaId(int practiceVocaId) {
        this.practiceVocaId = practiceVocaId;
    }

    public void setPracticeVocaQuestionSet(int practiceVocaQuestionSet) {
        this.practiceVocaQuestionSet = practiceVocaQuestionSet;
    }

    public void setPracticeVocaCorrectAnswer(int practiceVocaCorrectAnswer) {
        this.practiceVocaCorrectAnswer = practiceVocaCorrectAnswer;
    }

    public void setPracticeVocaQuestion(String practiceVocaQuestion) {
        this.practiceVocaQuestion = practiceVocaQuestion;
    }

    public void setPracticeVocaAnswer1(String practiceVocaAnswer1) {
        this.practiceVocaAnswer1 = practiceVocaAnswer1;
    }

    public void setPracticeVocaAnswer2(String practiceVocaAnswer2) {
        this.practiceVocaAnswer2 = practiceVocaAnswer2;
    }

    public void setPracticeVocaAnswer3(String practiceVocaAnswer3) {
        this.practiceVocaAnswer3 = practiceVocaAnswer3;
    }

    public void setPracticeVocaAnswer4(String practiceVocaAnswer4) {
        this.practiceVocaAnswer4 = practiceVocaAnswer4;
    }
}
