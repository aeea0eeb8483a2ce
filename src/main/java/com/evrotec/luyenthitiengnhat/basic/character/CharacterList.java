package com.evrotec.luyenthitiengnhat.basic.character;

import java.util.ArrayList;
import java.util.List;

/**
 * The basic 46 kana laid out as the gojuon table for a five-column grid: one row per consonant,
 * columns a, i, u, e, o. The three arrays are index-aligned, so position i is the same sound in
 * hiragana, katakana and romaji (Hepburn). An empty string is a blank cell that keeps the table's
 * shape in the gaps of the ya and wa rows. A romaji entry also names the stroke-order gif in the
 * assets: "ka" maps to image/hiragana/ka.gif and image/katakana/ka.gif.
 */
public class CharacterList {

	public static String[] HIRAGANA_CHARACTER_LIST = {
		"あ", "い", "う", "え", "お",
		"か", "き", "く", "け", "こ",
		"さ", "し", "す", "せ", "そ",
		"た", "ち", "つ", "て", "と",
		"な", "に", "ぬ", "ね", "の",
		"は", "ひ", "ふ", "へ", "ほ",
		"ま", "み", "む", "め", "も",
		"や", "", "ゆ", "", "よ",
		"ら", "り", "る", "れ", "ろ",
		"わ", "", "", "", "を",
		"ん"
	};

	public static String[] KATAKANA_CHARACTER_LIST = {
		"ア", "イ", "ウ", "エ", "オ",
		"カ", "キ", "ク", "ケ", "コ",
		"サ", "シ", "ス", "セ", "ソ",
		"タ", "チ", "ツ", "テ", "ト",
		"ナ", "ニ", "ヌ", "ネ", "ノ",
		"ハ", "ヒ", "フ", "ヘ", "ホ",
		"マ", "ミ", "ム", "メ", "モ",
		"ヤ", "", "ユ", "", "ヨ",
		"ラ", "リ", "ル", "レ", "ロ",
		"ワ", "", "", "", "ヲ",
		"ン"
	};

	public static String[] ROMANJI_CHARACTER_LIST = {
		"a", "i", "u", "e", "o",
		"ka", "ki", "ku", "ke", "ko",
		"sa", "shi", "su", "se", "so",
		"ta", "chi", "tsu", "te", "to",
		"na", "ni", "nu", "ne", "no",
		"ha", "hi", "fu", "he", "ho",
		"ma", "mi", "mu", "me", "mo",
		"ya", "", "yu", "", "yo",
		"ra", "ri", "ru", "re", "ro",
		"wa", "", "", "", "wo",
		"n"
	};

	/**
	 * Copies the array, in order, into a new modifiable list; a null array gives an empty list.
	 */
	public static List<String> convertArrayToList(String[] array) {
		List<String> list = new ArrayList<String>();
		if (array == null) {
			return list;
		}
		for (String item : array) {
			list.add(item);
		}
		return list;
	}
}
