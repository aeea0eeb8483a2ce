/*
 * Plain mutable holder: the setters fill the row's id and name columns and the getters return
 * them, with no checks on either value.
 */
package com.evrotec.luyenthitiengnhat.database.type;

/**
 * Holds one row of tbl_grammar_group.
 */
public class GrammarGroup {
    private int group_id;
    private String group_name;

    public GrammarGroup() {

    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
