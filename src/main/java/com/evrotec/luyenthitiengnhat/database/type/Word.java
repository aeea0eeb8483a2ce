/*
 * Holds one vocabulary word as kanji, hiragana, romanji and meaning strings plus id, level and
 * lesson ints, set through setters after the empty constructor and returned unchanged by getters.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class Word {
    private int vocaId;
    /**
     * Null until setVocaKanji runs, as are the other three strings; getters hand back null rather
     * than an empty string for unset text.
     */
    private String vocaKanji;
    private String vocaHiragana;
    private String vocaRomanji;
    private String vocaMeaning;
    /**
     * Level and lesson are plain ints with no range check, and read 0 until set.
     */
    private int vocaLevel;
    private int vocaLesson;

    // constructor
    public Word() {

    }

    public int getVocaId() {
        return vocaId;
    }

    public void setVocaId(int vocaId) {
        this.vocaId = vocaId;
    }

    public String getVocaKanji() {
        return vocaKanji;
    }

    public void setVocaKanji(String vocaKanji) {
        this.vocaKanji = vocaKanji;
    }

    public String getVocaHiragana() {
        return vocaHiragana;
    }

    public void setVocaHiragana(String vocaHiragana) {
        this.vocaHiragana = vocaHiragana;
    }

    public String getVocaRomanji() {
        return vocaRomanji;
    }

    public void setVocaRomanji(String vocaRomanji) {
        this.vocaRomanji = vocaRomanji;
    }

    public String getVocaMeaning() {
        return vocaMeaning;
    }

    public void setVocaMeaning(String vocaMeaning) {
        this.vocaMeaning = vocaMeaning;
    }

    public int getVocaLevel() {
        return vocaLevel;
    }

    public void setVocaLevel(int vocaLevel) {
        this.vocaLevel = vocaLevel;
    }

    public int getVocaLesson() {
        return vocaLesson;
    }

    public void setVocaLesson(int vocaLesson) {
        this.vocaLesson = vocaLesson;
    }
}
