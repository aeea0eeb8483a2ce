package com.evrotec.luyenthitiengnhat.kanji;

/**
 * Static kanji table for level N1, one row per character. Each row has seven strings: kanji, level,
 * stroke count (as text), Han-Viet reading, on'yomi in katakana, kun'yomi in hiragana (name
 * readings, when given, follow a '#'), and radical.
 */
public class KanjiDataN1 {
    public static String[][] KANJI_DATA = {
            {"旨", "1", "6", " CHỈ", "シ", "むね、うま.い", "日"},
            {"賄", "1", "13", " HỐI", "ワイ", "まかな.う", "貝"},
            {"緯", "1", "16", " VĨ", "イ", "よこいと、ぬき", "糸"},
            {"拷", "1", "9", " KHẢO", "ゴウ", "", "手"},
            {"摩", "1", "15", " MA", "マ", "ま.する、さす.る、す.る", "手"},
            {"藩", "1", "18", " PHIÊN", "ハン", "", "艸"},
            {"魂", "1", "14", " HỒN", "コン", "たましい、たま", "鬼"},
            {"嘆", "1", "13", " THÁN", "タン", "なげ.く、なげ.かわしい", "口"},
            {"巧", "1", "5", " XẢO", "コウ", "たく.み、たく.む、うま.い", "工"},
            {"酌", "1", "10", " CHƯỚC", "シャク", "く.む", "酉"},
            {"畔", "1", "10", " BẠN", "ハン", "あぜ、くろ、ほとり", "田"},
            {"朽", "1", "6", " HỦ", "キュウ", "く.ちる", "木"},
        };

}
