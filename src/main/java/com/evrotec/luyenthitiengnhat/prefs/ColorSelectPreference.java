/*
 * Dialog preference that picks an RGB color with three seek bars or eighteen preset buttons and
 * stores it as a packed int in the default shared preferences. Binding loads the bars from the
 * stored value or defaultColor. Every bar change or preset click repaints cBelt through update()
 * as a live preview. Only a positive close packs the bars with Color.rgb and commits them through
 * setValue.
 */
package com.evrotec.luyenthitiengnhat.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.evrotec.luyenthitiengnhat.R;

public class ColorSelectPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	/**
	 * Static, so every instance shares one handle; each constructor reassigns it, and getValue and
	 * setValue both go through it.
	 */
	private static SharedPreferences sp;
	/**
	 * Indexes 0 to 17 are filled from button_c1 to button_c18 in onBindDialogView.
	 */
	private Button[] button_Color = new Button[18];
	private LinearLayout cBelt;
	private SeekBar bar_R, bar_G, bar_B;
	/**
	 * Returned by getValue when the key is absent; 0 unpacks to 0 on every channel.
	 */
	private int defaultColor = 0;


	public ColorSelectPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		sp = PreferenceManager.getDefaultSharedPreferences(context);
		// The colorselect layout must hold the three bars, the belt and the eighteen buttons
		// looked up when binding.
		setDialogLayoutResource(R.layout.colorselect);
	}

	@Override
	protected void onBindDialogView(View v) {
		super.onBindDialogView(v);
		bar_R = (SeekBar) v.findViewById(R.id.SeekBarRed);
		bar_R.setOnSeekBarChangeListener(this);
		bar_G = (SeekBar) v.findViewById(R.id.SeekBarGreen);
		bar_G.setOnSeekBarChangeListener(this);
		bar_B = (SeekBar) v.findViewById(R.id.SeekBarBlue);
		bar_B.setOnSeekBarChangeListener(this);
		// Bars and belt must all be found before the first setProgress below: it fires
		// onProgressChanged, whose update() reads every bar and paints cBelt.
		cBelt = (LinearLayout) v.findViewById(R.id.colorset_belt);
		// Color.red, green and blue extract 0-255 channels, so a stored Color.rgb(46, 139, 87)
		// puts the bars at 46, 139 and 87.
		bar_R.setProgress(Color.red(getValue()));
		bar_G.setProgress(Color.green(getValue()));
		bar_B.setProgress(Color.blue(getValue()));
		button_Color[0] = (Button) v.findViewById(R.id.button_c1);
		button_Color[1] = (Button) v.findViewById(R.id.button_c2);
		button_Color[2] = (Button) v.findViewById(R.id.button_c3);
		button_Color[3] = (Button) v.findViewById(R.id.button_c4);
		button_Color[4] = (Button) v.findViewById(R.id.button_c5);
		button_Color[5] = (Button) v.findViewById(R.id.button_c6);
		button_Color[6] = (Button) v.findViewById(R.id.button_c7);
		button_Color[7] = (Button) v.findViewById(R.id.button_c8);
		button_Color[8] = (Button) v.findViewById(R.id.button_c9);
		button_Color[9] = (Button) v.findViewById(R.id.button_c10);
		button_Color[10] = (Button) v.findViewById(R.id.button_c11);
		button_Color[11] = (Button) v.findViewById(R.id.button_c12);
		button_Color[12] = (Button) v.findViewById(R.id.button_c13);
		button_Color[13] = (Button) v.findViewById(R.id.button_c14);
		button_Color[14] = (Button) v.findViewById(R.id.button_c15);
		button_Color[15] = (Button) v.findViewById(R.id.button_c16);
		button_Color[16] = (Button) v.findViewById(R.id.button_c17);
		button_Color[17] = (Button) v.findViewById(R.id.button_c18);
		// Each preset writes fixed values into all three bars and repaints; the bar callbacks
		// repaint too, but only for bars whose value changed.
		button_Color[0].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(0);
				bar_B.setProgress(0);
				update();
			}
		});
		button_Color[1].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(220);
				bar_G.setProgress(20);
				bar_B.setProgress(60);
				update();
			}
		});
		button_Color[2].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(192);
				bar_B.setProgress(203);
				update();
			}
		});
		button_Color[3].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(20);
				bar_B.setProgress(147);
				update();
			}
		});
		button_Color[4].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(228);
				bar_B.setProgress(225);
				update();
			}
		});
		button_Color[5].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(165);
				bar_B.setProgress(0);
				update();
			}
		});
		button_Color[6].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(255);
				bar_B.setProgress(0);
				update();
			}
		});
		button_Color[7].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(255);
				bar_G.setProgress(215);
				bar_B.setProgress(0);
				update();
			}
		});
		button_Color[8].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(210);
				bar_G.setProgress(105);
				bar_B.setProgress(30);
				update();
			}
		});
		button_Color[9].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(46);
				bar_G.setProgress(139);
				bar_B.setProgress(87);
				update();
			}
		});
		button_Color[10].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(36);
				bar_G.setProgress(237);
				bar_B.setProgress(69);
				update();
			}
		});
		button_Color[11].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(0);
				bar_G.setProgress(255);
				bar_B.setProgress(0);
				update();
			}
		});
		button_Color[12].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(0);
				bar_G.setProgress(0);
				bar_B.setProgress(255);
				update();
			}
		});
		button_Color[13].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(0);
				bar_G.setProgress(255);
				bar_B.setProgress(255);
				update();
			}
		});
		button_Color[14].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(128);
				bar_G.setProgress(0);
				bar_B.setProgress(128);
				update();
			}
		});
		button_Color[15].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(238);
				bar_G.setProgress(130);
				bar_B.setProgress(238);
				update();
			}
		});
		button_Color[16].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(169);
				bar_G.setProgress(169);
				bar_B.setProgress(169);
				update();
			}
		});
		button_Color[17].setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bar_R.setProgress(0);
				bar_G.setProgress(0);
				bar_B.setProgress(0);
				update();
			}
		});
		// setProgress fires no callback when the value is unchanged, so without this call a stored
		// color matching the bars' initial positions would leave the belt unpainted.
		update();
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// On cancel nothing is stored; the bar positions are dropped and the next bind reloads the
		// stored value.
		if (positiveResult) {
			setValue(Color.rgb(bar_R.getProgress(), bar_G.getProgress(), bar_B.getProgress()));
		}
	}

	/**
	 * Fires for user drags and programmatic setProgress alike, so presets and loading both refresh
	 * the preview.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		update();

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Writes straight to shared preferences under this preference's key with a synchronous commit;
	 * no change listener is consulted.
	 */
	private void setValue(int value) {
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt(getKey(), value);
		editor.commit();
	}

	/**
	 * Called once per channel while binding; falls back to defaultColor when nothing is stored.
	 */
	private int getValue() {
		return sp.getInt(getKey(), defaultColor);
	}

	/**
	 * Dereferences cBelt and all three bars, so it only works after onBindDialogView.
	 */
	private void update() {
		cBelt.setBackgroundColor(Color.rgb(bar_R.getProgress(), bar_G.getProgress(), bar_B.getProgress()));
	}

	/**
	 * Only changes getValue's fallback, so it has no effect once a value is stored and must
	 * precede binding.
	 */
	public void setDefault(int color) {
		defaultColor = color;
	}

	public void setOrientation() {

	}
}
