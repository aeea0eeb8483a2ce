/*
 * Three public fields with no accessors; callers read and write them directly.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class GrammarExample {
    public int id;
    public String grammarId;
    public String content;
}
