/*
 * Shows one kanji row. The level and row index come from the intent extras, KanjiCharManager
 * supplies the row, and five text views display its columns.
 */
package com.evrotec.luyenthitiengnhat.kanji;

import android.os.Bundle;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.core.BaseActivity;

public class KanjiCharacterDetailActivity extends BaseActivity {

	private TextView kanjiChar;
	private TextView hantu;
	private TextView stroke;
	private TextView onyomi;
	private TextView kunyomi;
	
	/**
	 * KanjiListFragment fills these with the saved level and the tapped grid position.
	 */
	public static final String KANJI_DETAIL_LEVEL = "kanji_detail_level";
	public static final String KANJI_DETAIL_ID = "kanji_detail_id";

	@Override
	public void setCustomContentView() {
		setContentView(R.layout.kanji_character_detail);
		getActionBar().setTitle("Kanji");
		
		kanjiChar = (TextView) findViewById(R.id.kanji_char);
		hantu = (TextView) findViewById(R.id.kanji_hantu);
		stroke = (TextView) findViewById(R.id.kanji_stroke);
		onyomi = (TextView) findViewById(R.id.kanji_onyomi);
		kunyomi = (TextView) findViewById(R.id.kanji_kunyomi);
		
		// Both extras are required. A missing key reads as 0, level 0 makes getKanjiData return
		// null, and kanjiData[0] then throws.
		int level = getIntent().getExtras().getInt(KANJI_DETAIL_LEVEL);
		int id = getIntent().getExtras().getInt(KANJI_DETAIL_ID);
		String[] kanjiData = KanjiCharManager.getKanjiData(level, id);

		kanjiChar.setText(kanjiData[0]);
		// Columns used: 0 character, 2 stroke, 3 hantu, 4 onyomi, 5 kunyomi.
		hantu.setText(kanjiData[3]);
		stroke.setText(kanjiData[2]);
		onyomi.setText(kanjiData[4]);
		
		// '#' marks line breaks in the kunyomi column, so "a#b" shows on two lines.
		kunyomi.setText(kanjiData[5].replace("#", "\n"));
	}
}
