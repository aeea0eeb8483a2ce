package com.evrotec.luyenthitiengnhat.kanji;

/**
 * Static kanji table for level N3, one row per character. Each row has seven strings: kanji, level,
 * stroke count (as text), Han-Viet reading, on'yomi in katakana, kun'yomi in hiragana (name
 * readings, when given, follow a '#'), and radical.
 */
public class KanjiDataN3 {
    public static String[][] KANJI_DATA = {
            {"議", "3", "20", " NGHỊ", "ギ", "", "言"},
            {"息", "3", "10", " TỨC", "ソク", "いき", "心"},
            {"連", "3", "10", " LIÊN", "レン", "つら.なる、つら.ねる、つ.れる", "辵"},
            {"選", "3", "15", " TUYỂN", "セン", "えら.ぶ", "辵"},
            {"実", "3", "8", " THỰC", "ジツ、シツ", "み、みの.る#さね、 みのる", "宀"},
            {"信", "3", "9", " TÍN", "シン", "", "人"},
            {"感", "3", "13", " CẢM", "カン", "", "心"},
            {"決", "3", "7", " QUYẾT", "ケツ", "き.める、き.まる", "水"},
            {"情", "3", "11", " TÌNH", "ジョウ、セイ", "なさ.け", "心"},
            {"必", "3", "5", " TẤT", "ヒツ", "かなら.ず", "心"},
            {"指", "3", "9", " CHỈ", "シ", "ゆび、さ.す", "手"},
            {"投", "3", "7", " ĐẦU", "トウ", "な.げる", "手"},
        };

}
