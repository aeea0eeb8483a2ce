/*
 * Plain mutable holder filled through setters with a lesson's id, level, title and description;
 * only the id and the title can be read back through getters.
 */
package com.evrotec.luyenthitiengnhat.database.type;

/**
 * Holds one row of tbl_grammar_lesson.
 */
public class GrammarLesson {
    private int lesson_id;
    private int level;
    private String title;
    private String description;

    public GrammarLesson() {

    }

    public int getLesson_id() {
        return lesson_id;
    }

    public void setLesson_id(int lesson_id) {
        this.lesson_id = lesson_id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
