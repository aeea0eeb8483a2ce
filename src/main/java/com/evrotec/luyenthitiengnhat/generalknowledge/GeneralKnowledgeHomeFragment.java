/*
 * Builds the home menu screen. After the host activity is created, it looks up the user-info views
 * and menu buttons, wires them all to one click dispatcher, and creates a FacebookShare whose UI
 * helper receives this fragment's lifecycle and activity-result calls. Each resume reloads the
 * name, level, test date and avatar from GlobalPreference. Tapping the avatar opens an image
 * picker; the picked file is copied into a folder on external storage under a time-based name,
 * saved to preferences as a file URI, and displayed. The share button opens a dialog whose item
 * index picks the share channel.
 */
package com.evrotec.luyenthitiengnhat.generalknowledge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrotec.luyenthitiengnhat.R;
import com.evrotec.luyenthitiengnhat.activities.OtherAppActivity;
import com.evrotec.luyenthitiengnhat.activities.SendFeedbackActivity;
import com.evrotec.luyenthitiengnhat.activities.SettingActivity;
import com.evrotec.luyenthitiengnhat.basic.character.CharaterListActivity;
import com.evrotec.luyenthitiengnhat.core.GeneralKanjiActivity;
import com.evrotec.luyenthitiengnhat.activities.GeneralPraticeActivity;
import com.evrotec.luyenthitiengnhat.core.GeneralTestActivity;
import com.evrotec.luyenthitiengnhat.fragment.AbstracBaseFragment;
import com.evrotec.luyenthitiengnhat.prefs.GlobalPreference;
import com.evrotec.luyenthitiengnhat.sharing.ShareFactory;
import com.evrotec.luyenthitiengnhat.sharing.facebook.FacebookShare;
import com.evrotec.luyenthitiengnhat.utils.FileUtils;
import com.evrotec.luyenthitiengnhat.utils.ImageUtils;
import com.evrotec.luyenthitiengnhat.utils.injection.Injection;

import java.io.FileNotFoundException;
import java.util.Calendar;

public class GeneralKnowledgeHomeFragment extends AbstracBaseFragment {

	private ImageView genMenuUserPic;
	private TextView genMenuUserName, genMenuUserLevel, genMenuUserTimeToTest, genMenuEditInfor;
	private ImageButton genMenuUpdate, genMenuKanji, genMenuPractice, genMenuRelatedApps, genMenuShare, genMenuSetting, genMenuFeedback, genMenuTest;
	private OnImageButtonClickListener onImageButtonClickListener;
	/**
	 * Request code for the image picker. onActivityResult matches on it so that other results go
	 * only to the Facebook helper.
	 */
	private static final int SELECT_PHOTO = 100;
	
	public interface OnImageButtonClickListener{
		void changeToBasic();
	}

	public GeneralKnowledgeHomeFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Injection.inject(this, GeneralKnowledgeHomeFragment.class);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Get Views
		findAllViews();
		// mFBShare is first created here. onPause, onResume and onDestroy check it for null before
		// forwarding to its UI helper.
		mFBShare = new FacebookShare(getActivity());
		mFBShare.getUiHelper().onCreate(savedInstanceState);
		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 
	    super.onActivityResult(requestCode, resultCode, imageReturnedIntent); 

	    switch(requestCode) { 
	    case SELECT_PHOTO:
	        // Only RESULT_OK is handled, so a cancelled pick leaves the stored avatar unchanged.
	        if(resultCode == Activity.RESULT_OK){  
	            Log.i("TAG", "PHOTO OK");
	            Uri selectedImage = imageReturnedIntent.getData();
	            // Turns the picked content URI into a path string, which copyFile takes as its
	            // source.
	            String selectImagePath = FileUtils.getRealPathFromURI(getActivity(), selectedImage);
	            Log.i("TAG", selectImagePath);
	            //Get current time
	            Calendar c = Calendar.getInstance();
	            // Concatenates the calendar fields with no padding or separators to form a
	            // file-name prefix. For example, year 2020, MONTH 4 (Calendar months are
	            // zero-based), day 7, 9:05:03 gives "202047953".
	            String currentTime = String.valueOf(c.get(Calendar.YEAR)) + String.valueOf(c.get(Calendar.MONTH)) + String.valueOf(c.get(Calendar.DAY_OF_MONTH))
	            		+ String.valueOf(c.get(Calendar.HOUR_OF_DAY)) + String.valueOf(c.get(Calendar.MINUTE)) + String.valueOf(c.get(Calendar.SECOND));
	            //Get sdcard path
	            String rootFolder = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat("luyenthitiengnhat");
	            // The copy is attempted only if createFolder reports success.
	            if (FileUtils.createFolder(rootFolder)) {
		            // For example: rootFolder + "/202047953avatar.jpg".
		            String toPath = rootFolder.concat("/").concat(currentTime).concat("avatar.jpg");
		            if (FileUtils.copyFile(selectImagePath, toPath)) {
		            	// Save to setting
		            	GlobalPreference.getInstance().setImageUserString("file:///".concat(toPath));
		            	// Shows the new picture immediately, using the value just saved.
		            	setUserImage();
		            }
	            }
	        }
	    }
	    
	    mFBShare.getUiHelper().onActivityResult(requestCode, resultCode, imageReturnedIntent);
	}

	private void findAllViews() {
		genMenuUserName = (TextView) getActivity().findViewById(R.id.genMenuUserName);
		genMenuUserLevel = (TextView) getActivity().findViewById(R.id.genMenuUserLevel);
		genMenuUserTimeToTest = (TextView) getActivity().findViewById(R.id.genMenuUserTimeToTest);
		genMenuEditInfor = (TextView) getActivity().findViewById(R.id.genMenuEditInfor);
		genMenuUserPic = (ImageView) getActivity().findViewById(R.id.genMenuUserPic);

		genMenuUpdate = (ImageButton) getActivity().findViewById(R.id.genMenuUpdate);
		genMenuKanji = (ImageButton) getActivity().findViewById(R.id.genMenuKanji);
		genMenuPractice = (ImageButton) getActivity().findViewById(R.id.genMenuPractice);
		genMenuRelatedApps = (ImageButton) getActivity().findViewById(R.id.genMenuRelatedApps);
		genMenuShare = (ImageButton) getActivity().findViewById(R.id.genMenuShare);
		genMenuSetting = (ImageButton) getActivity().findViewById(R.id.genMenuSetting);
		genMenuFeedback = (ImageButton) getActivity().findViewById(R.id.genMenuFeedback);
		genMenuTest = (ImageButton) getActivity().findViewById(R.id.genMenuTest);

		// Each of the ten clickable views gets its own OnImageButtonClick instance, and all of
		// them route to onImageButtonClick.
		genMenuEditInfor.setOnClickListener(new OnImageButtonClick());
		genMenuUserPic.setOnClickListener(new OnImageButtonClick());
		genMenuUpdate.setOnClickListener(new OnImageButtonClick());
		genMenuKanji.setOnClickListener(new OnImageButtonClick());
		genMenuPractice.setOnClickListener(new OnImageButtonClick());
		genMenuRelatedApps.setOnClickListener(new OnImageButtonClick());
		genMenuShare.setOnClickListener(new OnImageButtonClick());
		genMenuSetting.setOnClickListener(new OnImageButtonClick());
		genMenuFeedback.setOnClickListener(new OnImageButtonClick());
		genMenuTest.setOnClickListener(new OnImageButtonClick());

	}

	private void setUserInfo() {
		GlobalPreference pref = GlobalPreference.getInstance();
		genMenuUserName.setText(pref.getUserName());
		// The numeric level is shown with an "N" prefix; for example, level 3 displays as "N3".
		genMenuUserLevel.setText("N".concat(String.valueOf(pref.getUserLevel())));
		genMenuUserTimeToTest.setText(pref.getTestDate());
	}
	
	/**
	 * An empty stored string shows the bundled drawable as the background. Otherwise the image is
	 * decoded from the stored URI, with 140 passed as the size argument. If the file is gone, the
	 * exception is printed and the view keeps what it showed before.
	 */
	private void setUserImage() {
		GlobalPreference pref = GlobalPreference.getInstance();
		String userImageString = pref.getImageUserString();
		// Check in preference
		if (userImageString.equals("")) {
			genMenuUserPic.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.hanamaru));
		} else {
			try {
				Uri userImageUri = Uri.parse(userImageString);
				Bitmap userImage = ImageUtils.decodeUri(getActivity(), userImageUri, 140);
				genMenuUserPic.setImageBitmap(userImage);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the layout; views are found later in onActivityCreated.
		View view = inflater.inflate(R.layout.general_menu, container, false);
		
		return view;
	}
	
	@Override
	public void onPause() {
		super.onPause();
		if (mFBShare != null)
			mFBShare.getUiHelper().onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set user information
		setUserInfo();
		setUserImage();
		if (mFBShare != null)
			mFBShare.getUiHelper().onResume();
	}
	
	@Override
	public void onDestroy() {
		if (mFBShare != null)
			mFBShare.getUiHelper().onDestroy();
		super.onDestroy();
	}

	private class OnImageButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			onImageButtonClick(v);
		}
	}
	
	/**
	 * Dispatches by view id. Both the edit-info text and the settings button open SettingActivity.
	 * Ids with no case are ignored.
	 */
	private void onImageButtonClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.genMenuEditInfor:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;

		case R.id.genMenuFeedback:
			startActivity(new Intent(getActivity(), SendFeedbackActivity.class));
			break;

		case R.id.genMenuKanji:
			intent = new Intent(getActivity(), GeneralKanjiActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.genMenuPractice:
			intent = new Intent(getActivity(), GeneralPraticeActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.genMenuRelatedApps:
			intent = new Intent(getActivity(), OtherAppActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.genMenuSetting:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;

		case R.id.genMenuShare:
			// Show share dialog
			shareApp();
			break;

		case R.id.genMenuTest:
			intent = new Intent(getActivity(), GeneralTestActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.genMenuUpdate:
			intent = new Intent(getActivity(), CharaterListActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.genMenuUserPic:
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            // Uses the fragment's own startActivityForResult so the result is delivered to this
            // fragment's onActivityResult with SELECT_PHOTO.
            startActivityForResult(photoPickerIntent, SELECT_PHOTO);
			break;

		default:
			break;
		}
	}
	
	public OnImageButtonClickListener getOnImageButtonClickListener() {
		return onImageButtonClickListener;
	}

	public void setOnImageButtonClickListener(OnImageButtonClickListener onImageButtonClickListener) {
		this.onImageButtonClickListener = onImageButtonClickListener;
	}
	
	
	
	/********* FACEBOOK ****************************************/
	public FacebookShare mFBShare = null;
	
	private void shareApp() {
		String title = getResources().getString(R.string.share_header);
		showShareDialog(title);
	}
	
	/**
	 * Lists the entries of the sharing string array. The tapped item's index goes to share, and
	 * the dialog is then dismissed.
	 */
	public final void showShareDialog(final String title) {
		String[] items = getResources().getStringArray(R.array.entries_sharing_preference);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getString(R.string.share_via))
			   .setItems(items, new DialogInterface.OnClickListener() {
				   public void onClick(DialogInterface dialog, int which) {
					   share(which, title);
					   dialog.dismiss();
				   }
			   });
		builder.setPositiveButton(
				getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}
				);
		builder.show();
	}
	
	/**
	 * Maps item index 0, 1 and 2 to Facebook, Twitter and Email; any other index keeps the
	 * Facebook default.
	 */
	private void share(int which, String title) {
		// Get share type
		ShareFactory.ShareType type = ShareFactory.ShareType.Facebook;
		switch (which) {
			case 0:
				type = ShareFactory.ShareType.Facebook;
				break;
				
			case 1:
				type = ShareFactory.ShareType.Twitter;
				break;
				
			case 2:
				type = ShareFactory.ShareType.Email;
				break;
	
			default:
				break;
		}
		
		// Facebook goes through mFBShare, whose UI helper receives this fragment's lifecycle
		// calls. Other channels get a new share object from ShareFactory on each call. Both pass
		// an empty string and the title.
		if (type == ShareFactory.ShareType.Facebook) {
			mFBShare.shareItem("", title);
		} else {
			ShareFactory.createShare(getActivity(), type).shareItem("", title);
		}
	}
	/********* END FACEBOOK ************************************/
}
