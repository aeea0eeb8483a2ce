/*
 * Shows a grid of hiragana or katakana with romaji under each cell, two buttons to switch scripts,
 * an AdMob banner, and a dialog with a stroke-order GIF when a cell is tapped. onCreateView builds
 * both script lists and the romaji list from CharacterList arrays, starts on hiragana and wires up
 * the grid. OnButtonClick swaps charList and flips isShowingHiragana. The item click uses the same
 * position to index subList and builds an asset path under image/hiragana or image/katakana
 * depending on the flag. The banner follows the fragment's pause, resume and view destruction.
 */
package com.evrotec.luyenthitiengnhat.basic.character;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.utils.ImageUtils;

import java.util.List;

public class CharacterListFragment extends AbstracBaseFragment{
	private AdView mAdView;
	/**
	 * Starts true, so the first grid is hiragana; the buttons and the item click both read it to
	 * pick the list and the image folder.
	 */
	boolean isShowingHiragana=true;
	List <String> charList;
	List <String> subList;
	List <String> hiraganaList;
	List <String> katakanaList;
	GridView gridView;
	SimpleGridViewAdapter simpleGridViewAdapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.basic_character_list_main, container,false);
		gridView=(GridView)view.findViewById(R.id.basicCharacterGridView);
		Button characterHiragana=(Button)view.findViewById(R.id.characterHiragana);
		Button characterKatakana=(Button)view.findViewById(R.id.characterKatakana);
		characterHiragana.setOnClickListener(new OnButtonClick());
		characterKatakana.setOnClickListener(new OnButtonClick());
		hiraganaList=CharacterList.convertArrayToList(CharacterList.HIRAGANA_CHARACTER_LIST);
		katakanaList=CharacterList.convertArrayToList(CharacterList.KATAKANA_CHARACTER_LIST);
		if(isShowingHiragana)
		{
			charList=hiraganaList;
		}
		subList=CharacterList.convertArrayToList(CharacterList.ROMANJI_CHARACTER_LIST);
		if(charList!=null){
			simpleGridViewAdapter=new SimpleGridViewAdapter(getActivity(),charList,subList);
			gridView.setAdapter(simpleGridViewAdapter);
			gridView.setOnItemClickListener(new OnGridViewItemClicked());
		}
		mAdView = (AdView)view.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		return view;
	}
	class OnButtonClick implements View.OnClickListener
	{
		@Override
		public void onClick(View view) {
			switch(view.getId()){
				case R.id.characterHiragana:
					// Acts only when switching: pressing the button for the script already shown
					// leaves the list and flag as they are.
					if (!isShowingHiragana){
						showToastMassage("hiragana");
						charList=hiraganaList;
						isShowingHiragana=!isShowingHiragana;
					}
					break;
				case R.id.characterKatakana:
					if(isShowingHiragana){
						showToastMassage("katakana");
						charList=katakanaList;
						isShowingHiragana=!isShowingHiragana;
					}
					break;
			}
			// A new adapter is built and set after every click, including clicks that changed
			// nothing.
			simpleGridViewAdapter=new SimpleGridViewAdapter(getActivity(),charList,subList);
			gridView.setAdapter(simpleGridViewAdapter);
			simpleGridViewAdapter.notifyDataSetChanged();
		}
	}
	class OnGridViewItemClicked implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			String txt = (String) parent.getItemAtPosition(position);
			// Cells whose text is empty open no dialog.
			if(!txt.equals(""))
			{
				if(isShowingHiragana)
				{
					// position indexes subList in parallel with the grid, so if subList holds "ka"
					// at that position the path is image/hiragana/ka.gif; both lists must share
					// order and length.
					showStrokeOrderImage(false,"image/hiragana/"+subList.get(position)+".gif",txt);
				}else
				{
					showStrokeOrderImage(false,"image/katakana/"+subList.get(position)+".gif",txt);
				}
			}
		}
	}
	
	private boolean isCharacterHavingImage(){
		return false;
	}
	/**
	 * Builds a dialog titled with the character that can be dismissed by the back key, a touch
	 * outside or the OK button. The GIF is loaded only when the asset check succeeds; otherwise
	 * the layout shows without an image.
	 */
	private void showStrokeOrderImage(boolean isSmallScreen,String assetsPath,String title){
		Dialog dialog = new Dialog(getActivity());		
		boolean isDrawableExist=ImageUtils.checkDrawableFromAssets(getActivity(), assetsPath);
		dialog.setContentView(R.layout.character_custom_dialog);
		dialog.setTitle(title);
		
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		/*Show the StrokeOrder gif when it exists in the assets*/
		if (assetsPath != null) {
			if(isDrawableExist){
				GifView gifView=(GifView)dialog.findViewById(R.id.characterImage);
				gifView.setGif(getActivity(), assetsPath);
			}
		} else {
			dialog.setTitle(title);
		}
		Button dialogButton = (Button) dialog.findViewById(R.id.dialogButtonOK);
			
		dialogButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				dialog.dismiss();				
			}
		});
			
		dialog.show();
	}

	@Override
	public void onPause() {
		// mAdView is assigned in onCreateView, so these lifecycle calls rely on the view having
		// been created.
		mAdView.pause();
		super.onPause();
	}

	@Override
	public void onResume() {
		mAdView.resume();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		mAdView.destroy();
		super.onDestroyView();
	}
}
