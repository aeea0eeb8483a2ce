/*
 * Selects one of five static kanji tables by level 1 to 5 and returns either the whole table or a
 * single row; any other level returns null.
 */
package com.evrotec.luyenthitiengnhat.kanji;

public class KanjiCharManager {

	public static String[] getKanjiData(int level, int index){
		// A negative index gives null, but an index past the table's end throws
		// ArrayIndexOutOfBoundsException.
		if(index < 0)
			return null;
		switch(level){
		case 1:
			return KanjiDataN1.KANJI_DATA[index];
		case 2:
			return KanjiDataN2.KANJI_DATA[index];
		case 3:
			return KanjiDataN3.KANJI_DATA[index];
		case 4:
			return KanjiDataN4.KANJI_DATA[index];
		case 5:
			return KanjiDataN5.KANJI_DATA[index];
		default:
			return null;
		}
	}

	public static String[][] getKanjiData(int level){
		switch(level){
		case 1:
			return KanjiDataN1.KANJI_DATA;
		case 2:
			return KanjiDataN2.KANJI_DATA;
		case 3:
			return KanjiDataN3.KANJI_DATA;
		case 4:
			return KanjiDataN4.KANJI_DATA;
		case 5:
			return KanjiDataN5.KANJI_DATA;
		default:
			return null;
		}
	}
}
