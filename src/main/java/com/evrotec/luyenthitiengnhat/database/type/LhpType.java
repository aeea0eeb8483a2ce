/*
 * Holds one shared int constant, 0, equal to an unset int field's default.
 */
package com.evrotec.luyenthitiengnhat.database.type;

public class LhpType {
    public static final int GRAMMAR_TYPE = 0;
}
