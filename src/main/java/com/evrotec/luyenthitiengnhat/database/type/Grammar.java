/*
 * Gathers one grammar entry: text forms, meanings, level, group and lesson numbers, related
 * numbers, example and note lists and a favourite flag. Fields are filled through setters after
 * the empty constructor and read back unchanged, and no getter derives a value. The array and list
 * setters keep the caller's object itself, so the caller and this object share it.
 */
package com.evrotec.luyenthitiengnhat.database.type;

import java.util.List;

public class Grammar {
    private String id;
    private String grammar;
    private String grammarKanji;
    private int hasGrammarKanji; // 0: No Kanji / 1: Has Kanji
    private String grammarRomanji;
    private String formation;
    private String meaning;
    private String meaning_vn;
    private int level;
    private int group_id;
    private int lesson_id;
    /**
     * Null until setRelatives runs; an empty array and null are different states here, and
     * getRelatives returns whichever was set.
     */
    private int [] relatives;
    /**
     * Null until set, not an empty list, so iterating getExampleList() or getNoteList() on a fresh
     * object meets null.
     */
    private List<GrammarExample> exampleList;
    private List<GrammarNote> noteList;
    private String group_text;
    private String lesson_text;
    /**
     * Starts false; its accessors use the boolean is/set naming, so the getter is
     * isAddedToFavourite(), not getIsAddedToFavourite().
     */
    private boolean isAddedToFavourite;

    /**
     * Leaves ints at 0, the boolean false and every reference field null.
     */
    public Grammar() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGrammar() {
        return grammar;
    }

    public void setGrammar(String grammar) {
        this.grammar = grammar;
    }

    public String getGrammarKanji() {
        return grammarKanji;
    }

    public void setGrammarKanji(String grammarKanji) {
        this.grammarKanji = grammarKanji;
    }

    public int getHasGrammarKanji() {
        return hasGrammarKanji;
    }

    public void setHasGrammarKanji(int hasGrammarKanji) {
        this.hasGrammarKanji = hasGrammarKanji;
    }

    public String getGrammarRomanji() {
        return grammarRomanji;
    }

    public void setGrammarRomanji(String grammarRomanji) {
        this.grammarRomanji = grammarRomanji;
    }

    public String getFormation() {
        return formation;
    }

    public void setFormation(String formation) {
        this.formation = formation;
    }

    public String getMeaning() {
        return meaning;
    }

    public void setMeaning(String meaning) {
        this.meaning = meaning;
    }

    public String getMeaning_vn() {
        return meaning_vn;
    }

    public void setMeaning_vn(String meaning_vn) {
        this.meaning_vn = meaning_vn;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public int[] getRelatives() {
        return relatives;
    }

    /**
     * Stores the given array without copying, so later writes to it by the caller show through
     * getRelatives(), and writes through the returned array change this object.
     */
    public void setRelatives(int[] relatives) {
        this.relatives = relatives;
    }

    public List<GrammarExample> getExampleList() {
        return exampleList;
    }

    public void setExampleList(List<GrammarExample> exampleList) {
        this.exampleList = exampleList;
    }

    public List<GrammarNote> getNoteList() {
        return noteList;
    }

    public void setNoteList(List<GrammarNote> noteList) {
        this.noteList = noteList;
    }

    public String getGroup_text() {
        return group_text;
    }

    public void setGroup_text(String group_text) {
        this.group_text = group_text;
    }

    public String getLesson_text() {
        return lesson_text;
    }

    public void setLesson_text(String lesson_text) {
        this.lesson_text = lesson_text;
    }

    public boolean isAddedToFavourite() {
        return isAddedToFavourite;
    }

    public void setAddedToFavourite(boolean addedToFavourite) {
        isAddedToFavourite = addedToFavourite;
    }
}
