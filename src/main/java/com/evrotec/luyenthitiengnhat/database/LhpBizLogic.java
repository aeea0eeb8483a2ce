/*
 * Declares an empty public class with no fields or methods.
 */
package com.evrotec.luyenthitiengnhat.database;

public class LhpBizLogic {
}
