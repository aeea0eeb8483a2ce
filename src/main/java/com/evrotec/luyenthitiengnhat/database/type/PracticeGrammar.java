/*
 * Holds one multiple-choice grammar question: level, question-set number, question text, four
 * answer strings and an int correct-answer value. Values go in through setters after the empty
 * constructor and come back unchanged from the getters; nothing checks that the correct-answer
 * number matches one of the four answers.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class PracticeGrammar {
    private int practiceGrammarId;
    /**
     * Spelled praticeGrammarLevel, and its getter and setter use the same spelling, so callers
     * must write getPraticeGrammarLevel and setPraticeGrammarLevel.
     */
    private int praticeGrammarLevel;
    private int practiceGrammarQuestionSet;
    /**
     * Stored as a bare int; the class does not tie it to the answer slots, so any value, 0
     * included, is accepted, and a fresh object reads 0.
     */
    private int practiceGrammarCorrectAnswer;
    private String practiceGrammarQuestion;
    private String practiceGrammarAnswer1;
    private String practiceGrammarAnswer2;
    private String practiceGrammarAnswer3;
    private String practiceGrammarAnswer4;

    /**
     * Ints start at 0 and the five strings at null until set.
     */
    public PracticeGrammar() {

    }

    public int getPraticeGrammarLevel() {
        return praticeGrammarLevel;
    }

    public void setPraticeGrammarLevel(int praticeGrammarLevel) {
        this.praticeGrammarLevel = praticeGrammarLevel;
    }

    public int getPracticeGrammarId() {
        return practiceGrammarId;
    }

    public int getPracticeGrammarQuestionSet() {
        return practiceGrammarQuestionSet;
    }

    public int getPracticeGrammarCorrectAnswer() {
        return practiceGrammarCorrectAnswer;
    }

    public String getPracticeGrammarQuestion() {
        return practiceGrammarQuestion;
    }

    public String getPracticeGrammarAnswer1() {
        return practiceGrammarAnswer1;
    }

    public String getPracticeGrammarAnswer2() {
        return practiceGrammarAnswer2;
    }

    public String getPracticeGrammarAnswer3() {
        return practiceGrammarAnswer3;
    }

    public String getPracticeGrammarAnswer4() {
        return practiceGrammarAnswer4;
    }

    /**
     * The setters follow all the getters rather than sitting beside them; each only assigns its
     * argument, so they can be called in any order.
     */
    public void setPracticeGrammarId(int practiceGrammarId) {
        this.practiceGrammarId = practiceGrammarId;
    }

    public void setPracticeGrammarQuestionSet(int practiceGrammarQuestionSet) {
        this.practiceGrammarQuestionSet = practiceGrammarQuestionSet;
    }

    public void setPracticeGrammarCorrectAnswer(int practiceGrammarCorrectAnswer) {
        this.practiceGrammarCorrectAnswer = practiceGrammarCorrectAnswer;
    }

    public void setPracticeGrammarQuestion(String practiceGrammarQuestion) {
        this.practiceGrammarQuestion = practiceGrammarQuestion;
    }

    public void setPracticeGrammarAnswer1(String practiceGrammarAnswer1) {
        this.practiceGrammarAnswer1 = practiceGrammarAnswer1;
    }

    public void setPracticeGrammarAnswer2(String practiceGrammarAnswer2) {
        this.practiceGrammarAnswer2 = practiceGrammarAnswer2;
    }

    public void setPracticeGrammarAnswer3(String practiceGrammarAnswer3) {
        this.practiceGrammarAnswer3 = practiceGrammarAnswer3;
    }

    public void setPracticeGrammarAnswer4(String practiceGrammarAnswer4) {
        this.practiceGrammarAnswer4 = practiceGrammarAnswer4;
    }
}
