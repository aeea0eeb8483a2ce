/*
 * Same three public fields as GrammarExample, set and read directly.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class GrammarNote {
    public int id;
    public String grammarId;
    public String content;
}
