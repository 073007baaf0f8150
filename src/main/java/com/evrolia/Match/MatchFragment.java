/*
 * Shows one date match between the app user and another user, looked up by the dateMatchHistoryId
 * passed in the arguments, and lets the user confirm or cancel that date. onCreateView binds the
 * views, fills the header from the arguments at once, and then starts two remote lookups whose
 * results arrive in no fixed order. One lookup returns the user match history, which supplies the
 * shop details and each user's preferred dates. The other returns the date match history, which
 * supplies the status, the other user and the agreed time. Confirming either reuses the agreed
 * date or opens a dialog over up to three preferred dates held in the first/second/third fields;
 * it then asks the server whether that day already has a date, may warn, saves the status, and on
 * success animates and replaces itself with ConfirmDateFragment.
 */
package com.evrolia.Match;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.DateMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.models.UserMatchHistory;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.DateMatchHistoryRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.UserMatchHistoryRepository;
import com.evrolia.ConfirmDate.ConfirmActivity;
import com.evrolia.ConfirmDate.ConfirmDateFragment;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;
import com.evrolia.UserDetails.UserDetailsActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.LocalDate;
import org.joda.time.format.ISODateTimeFormat;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchFragment extends Fragment {

	/**
	 * Hour bounds of the up to three preferred dates offered in the selection dialog, filled by
	 * setFirstDate, setSecondDate and setThirdDate; 0 means unset, and the dialog then writes no
	 * time text for that row.
	 */
	int firstMinTime, firstMaxTime, secondMinTime, secondMaxTime, thirdMinTime, thirdMaxTime;
	/**
	 * Reflects the last dated entry examined by findUpcomingDates: true when that entry was today
	 * or later. bindUserTiming reads it to skip the app user's own timings.
	 */
	boolean hasUpcomingDate = false;
	/**
	 * ISO date strings for the three dialog rows; a null or empty value hides the row and changes
	 * the dialog heading.
	 */
	String firstDate, secondDate, thirdDate;
	/**
	 * Set to true once any preferred date is today or later; the past-date branches in
	 * findUpcomingDates never turn it back to false.
	 */
	boolean foundUpcomingDate = false;
	FlootHelper fontHelper;
	/**
	 * Record loaded by loadDateMatchHistory; it stays null until that call succeeds, and
	 * onConfirmDate does nothing before then.
	 */
	DateMatchHistory dateMatchHistory;

	@BindView(R.id.fragment_match_date_spot_text)
	TextView dateSportText;

	@BindView(R.id.fragment_match_schedule_text)
	TextView scheduleText;

	@BindView(R.id.fragment_match_address_head_text)
	TextView addressHeadText;

	@BindView(R.id.fragment_match_address_text)
	TextView addressText;

	@BindView(R.id.fragment_match_address_line_text)
	TextView addressLineText;

	@BindView(R.id.fragment_match_time_text)
	TextView timing;

	@BindView(R.id.fragment_match_help_link_text)
	TextView yelpLink;

	@BindView(R.id.fragment_match_help_text)
	TextView yelpText;

	@BindView(R.id.fragment_match_schedule_date_time)
	TextView scheduleDateTime;

	@BindView(R.id.fragment_match_confirm_button)
	Button confirmButton;

	@BindView(R.id.fragment_match_cancel_card)
	Button cancelButton;

	@BindView(R.id.fragment_match_phone_number_text)
	TextView contactNo;

	@BindView(R.id.fragment_match_text)
	TextView userName;

	@BindView(R.id.fragment_match_profile_pic)
	CircleImageView profilePic;

	@BindView(R.id.fragment_match_you_found_text)
	TextView matchFoundText;

	@BindView(R.id.fragment_match_you_and_text)
	TextView matchFoundWithText;

	@BindView(R.id.fragment_match_schedule_layout)
	RelativeLayout scheduleLayout;

	@BindView(R.id.fragment_match_buttom_text)
	TextView bottomNotes;

	@BindView(R.id.fragment_match_confirm_date)
	LottieAnimationView lottieAnimationView;

	@BindView(R.id.match_progressbar)
	ProgressBar progressBar;

	/**
	 * Details of both users. bindArguments fills them first from the arguments, bindMatchHistory
	 * and bindOtherUser overwrite them from the server, and openConfirmDateFragment passes them
	 * on.
	 */
	String appUserId,otherUserId, otherUserName, age, ageGender, gender, dateMatchHistoryId;

	/**
	 * Pictures of the other user in display order, with the profile picture first and then each
	 * "image" of the "images" list; handed to UserDetailsActivity through the Presenter list.
	 */
	DataList<Object> imageList = new DataList<>();
	Bundle matchArgs;
	/**
	 * Picture maps read from the arguments as Serializable and forwarded unchanged to
	 * ConfirmDateFragment when not null.
	 */
	HashMap<String, Object> profilePicData, appUserProfilePicData;
	/**
	 * Shop coordinates set by bindShopDetails; both stay 0 until then, and onMapOpen treats 0 as
	 * no address.
	 */
	double shopLatitude, shopLongitude;



	/**
	 * Public no-argument constructor that the fragment manager uses when it recreates the
	 * fragment; arguments must go through newInstance or setArguments.
	 */
	public MatchFragment() {
	}

	/**
	 * The arguments are kept in this fragment's field and also set with setArguments, so onCreate
	 * can restore them when the system recreates the fragment.
	 */
	public static MatchFragment newInstance(Bundle args) {
		MatchFragment fragment = new MatchFragment();
		fragment.matchArgs = args;
		fragment.setArguments(args);
		return fragment;
	}


	@OnClick(R.id.fragment_match_back_button)
	void onBackPress()
	{
		// Finishes the hosting activity as a whole instead of popping a fragment.
		getActivity().finish();
	}

	/**
	 * Picks the date to confirm in one of two ways. If both date and timing matched, it uses
	 * matchingDate with the matchingTime keys minTime/maxTime. Otherwise it uses scheduleDate with
	 * the scheduleTime keys minTimeHour/maxTimeHour. A missing date or time makes it return
	 * silently, except for a missing schedule date, which opens the selection dialog instead.
	 */
	@OnClick(R.id.fragment_match_confirm_button)
	void onConfirmDate()
	{
		// Nothing to confirm until the match record has loaded.
		if(dateMatchHistory==null)
		{
			return;
		}

		// Stay 0 when a key is absent, so confirmDateSelection can receive 0 as an hour bound.
		int minTime = 0, maxTime = 0;
		String date;
		if(dateMatchHistory.getIsDateMatch()&&dateMatchHistory.getIsTimingMatch())
		{
			if(dateMatchHistory.getMatchingDate()==null||dateMatchHistory.getMatchingDate().isEmpty())
			{
				return;
			}
			else{
				date = dateMatchHistory.getMatchingDate();
			}

			if(dateMatchHistory.getMatchingTime()==null||dateMatchHistory.getMatchingTime().size()==0)
			{
				return;
			}
			else{
				// The (int) casts unbox Integer values, so the map values must arrive as Integer.
				HashMap<String,Object> time = (HashMap<String, Object>) dateMatchHistory.getMatchingTime();

				if(time.get("minTime")!=null)
				{
					minTime = (int) time.get("minTime");
				}
				if(time.get("maxTime")!=null)
				{
					maxTime =  (int) time.get("maxTime");
				}
			}
		}
		else
		{
			// No agreed date yet, so the user picks one of the other user's preferred dates.
			if(dateMatchHistory.getScheduleDate()==null||dateMatchHistory.getScheduleDate().isEmpty())
			{
				showConfirmDatesDialog();
				return;
			}
			else{
				date = dateMatchHistory.getScheduleDate();
			}

			if(dateMatchHistory.getScheduleTime()==null||dateMatchHistory.getScheduleTime().size()==0)
			{
				return;
			}
			else{
				// The scheduled time uses different key names from the matching time read above.
				HashMap<String,Object> time = (HashMap<String, Object>) dateMatchHistory.getScheduleTime();

				if(time.get("minTimeHour")!=null)
				{
					minTime = (int) time.get("minTimeHour");
				}
				if(time.get("maxTimeHour")!=null)
				{
					maxTime =  (int) time.get("maxTimeHour");
				}
			}

		}

		// Goes through the server's multi-date check before any status is saved.
		confirmDateSelection(date,minTime,maxTime);

	}

	@OnClick(R.id.fragment_match_cancel_card)
	void onCancelDate()
	{
		// Cancelling only happens after the user accepts the dialog.
		showCancelSearchDialog();
	}

	@OnClick(R.id.fragment_match_map)
	void onMapOpen()
	{

		// Either coordinate being exactly 0 counts as no address.
		if(shopLatitude!=0&&shopLongitude!=0)
		{
			// Builds a navigation URI "google.navigation:q=lat,lng" and restricts the intent to
			// the Google Maps package, so turn-by-turn navigation starts at the shop.
			Uri gmmIntentUri = Uri.parse("google.navigation:q="+shopLatitude + "," + shopLongitude);
			Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
			mapIntent.setPackage("com.google.android.apps.maps");
			startActivity(mapIntent);
		}
		else{
			Toast.makeText(getActivity(),"No address found",Toast.LENGTH_SHORT).show();
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the system recreates the fragment, only this step fills matchArgs, because the
		// field set in newInstance is lost.
		if(getArguments()!=null)
		{
			matchArgs = getArguments();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_match, container, false);

		// Must run before any @BindView field is touched by the calls below.
		ButterKnife.bind(this, rootView);
		// The helper must exist before bindArguments loads the picture and before the two loads
		// create repositories through it.
		fontHelper = new FlootHelper(getActivity().getApplicationContext());
		// Arguments are shown first so the header is not empty while the two asynchronous loads
		// run; the loads later overwrite names, texts and appUserId.
		bindArguments();
		applyFonts();
		loadUserMatchHistory();
		loadDateMatchHistory();
		return rootView;
	}

	/**
	 * Tells the two users apart by comparing each side's "id" with the logged-in userId from
	 * Presenter. The side that differs is shown through bindOtherUser, and the side that matches
	 * becomes appUserId. After that the status sets the buttons, and the matching date and time
	 * decide whether the schedule row shows.
	 */
	private void bindMatchHistory(DateMatchHistory user){
		String userId = Presenter.getInstance().getModel(String.class, "userId");
		if(user!=null) {
			dateMatchHistoryId = (String) user.getId();
			if (user.getLikedByUser()!=null&&user.getLikedByUser().size() != 0) {
				HashMap<String, Object> likedByUser = (HashMap<String, Object>) user.getLikedByUser();
				// Needs an "id" in the map; calling equals on a missing id throws.
				if (!likedByUser.get("id").equals(userId)) {
					bindOtherUser(likedByUser,user);
				}else{
					appUserId = (String) likedByUser.get("id");
				}
			}
			if (user.getLikedToUser()!=null&&user.getLikedToUser().size() != 0) {

				HashMap<String, Object> likedToUser = (HashMap<String, Object>) user.getLikedToUser();
				if(!likedToUser.get("id").equals(userId))
				{
					bindOtherUser(likedToUser,user);
				}else{
					appUserId = (String) likedToUser.get("id");
				}
			}
			if(user.getStatus()!=null&&!user.getStatus().isEmpty())
			{
				// Same cancelled layout as bindArguments applies: cancel is hidden, and confirm
				// becomes a disabled red label.
				if(user.getStatus().equals("cancelled")) {

					cancelButton.setVisibility(View.GONE);
					confirmButton.setText("cancelled");
					confirmButton.setTextColor(Color.parseColor("#ffffff"));
					confirmButton.setBackgroundColor(Color.parseColor("#fe405c"));;
					confirmButton.setEnabled(false);
					confirmButton.setClickable(false);
					// The new params replace the button's existing ones; weight only takes effect
					// inside a LinearLayout parent.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
					params.weight = 2.0f;
					confirmButton.setLayoutParams(params);


				}
				else{

					// Expiry is checked against the same date onConfirmDate would confirm, chosen
					// in the same order.
					if(user.getIsDateMatch()&&user.getIsTimingMatch())
					{
						if(user.getMatchingDate()!=null&&!user.getMatchingDate().isEmpty())
						{
							long dateMillis = parseDateMillis(user.getMatchingDate());
							long todayMillis = getTodayMillis();
							updateExpiryButtons(dateMillis,todayMillis);
						}
					}
					else if(user.getScheduleDate()!=null&&!user.getScheduleDate().isEmpty())
					{
						long dateMillis = parseDateMillis(user.getScheduleDate());
						long todayMillis = getTodayMillis();
						updateExpiryButtons(dateMillis,todayMillis);
					}
					else{
						// Neither matched nor scheduled, so confirming will open the date
						// selection dialog.
						confirmButton.setText("Change Time");
					}

				}

			}


			// The schedule row appears only when both a matching date and a matching time exist.
			if(user.getMatchingDate()!=null&&!user.getMatchingDate().isEmpty()&&user.getMatchingTime()!=null&&user.getMatchingTime().size()!=0)
			{
				scheduleLayout.setVisibility(View.VISIBLE);
				String matchDate = parseAndFormatFullDate(user.getMatchingDate());

				HashMap<String,Object> timing = (HashMap<String, Object>) user.getMatchingTime();
				String minTime = null,maxTime = null;

				// Only minTime is checked, and maxTime is then cast as well. With minTime 18 and
				// maxTime 21 the text reads "06:00 PM - 09:00 PM, " followed by the day, the month
				// name and the year.
				if(timing.get("minTime")!=null)
				{
					minTime = formatHour((int)timing.get("minTime"));
					maxTime = formatHour((int)timing.get("maxTime"));
				}


				scheduleDateTime.setText(minTime+" - "+maxTime+", "+matchDate);
			}
			else{
				scheduleLayout.setVisibility(View.GONE);
			}
		}
	}



	/**
	 * Both arguments are local midnights built by parseDateMillis and getTodayMillis, so equality
	 * means the same calendar day. A future date leaves the buttons as they are.
	 */
	private void updateExpiryButtons(long dateMillis,long todayMillis)
	{
		if(todayMillis==dateMillis)
		{
			TimeZone timezone = TimeZone.getDefault();
			DateTime currentTime = new DateTime(DateTimeZone.forID(timezone.getID()));

			// getHourOfDay is 0 to 23, so at 19:45 the value is 19 and the date stays open, while
			// at 20:00 the value is 20 and the date expires.
			double hour = currentTime.getHourOfDay();
			// a date for today can no longer be confirmed after 19:00
			if(hour>19)
			{
				confirmButton.setVisibility(View.GONE);
				confirmButton.setEnabled(false);
				cancelButton.setText("Your Date Match Has Expire");
				cancelButton.setEnabled(false);
				cancelButton.setAllCaps(false);
			}
			else{
				confirmButton.setVisibility(View.VISIBLE);
				confirmButton.setEnabled(true);
				cancelButton.setEnabled(true);
			}
		}
		else if(dateMillis<todayMillis)
		{
			confirmButton.setVisibility(View.GONE);
			confirmButton.setEnabled(false);
			cancelButton.setAllCaps(false);
			cancelButton.setText("Your Date Match Has Expire");
			cancelButton.setEnabled(false);
		}
	}

	/**
	 * Stores the other user's id, name and picture, sets the headline texts from the status,
	 * builds the "name, age gender" line and collects the gallery images. It runs once per side
	 * whose id differs from the logged-in user.
	 */
	private void bindOtherUser(HashMap<String, Object> otherUser,DateMatchHistory user)
	{
		otherUserId = (String) otherUser.get("id");


		if(otherUser.get("profilePic")!=null)
		{
			// The profile picture is added before the "images" entries, so it leads the gallery.
			fontHelper.loadImageFromMap(((HashMap<String, Object>) otherUser.get("profilePic")), profilePic);
			imageList.add(otherUser.get("profilePic"));
		}

		if(otherUser.get("name")!=null)
		{
			otherUserName = (String) otherUser.get("name");

		}

		if(user.getStatus()!=null&&!user.getStatus().isEmpty())
		{
			if(user.getStatus().equals("cancelled")) {

				matchFoundText.setText("Your Date with " + otherUserName + " Has Cancelled");
				matchFoundWithText.setText("You and " + otherUserName + " have liked each other but your date has cancelled");

			}
			else if(user.getStatus().equals("meeting confirmed"))
			{
				// If either confirmation is missing, the headline changes only when
				// confirmationUser1 belongs to the other user and its status is true. When both
				// confirmations are present, ConfirmActivity is started with this fragment's
				// arguments.
				if((user.getConfirmationUser1()==null||user.getConfirmationUser1().size()==0)||(user.getConfirmationUser2()==null||user.getConfirmationUser2().size()==0))
				{
					String userId =Presenter.getInstance().getModel(String.class, "userId");

					if(user.getConfirmationUser1()!=null&&user.getConfirmationUser1().size()!=0)
					{
						HashMap<String,Object> confirmationUser1 = (HashMap<String, Object>) user.getConfirmationUser1();

						if(confirmationUser1!=null&&confirmationUser1.size()!=0)
						{
							String confirmationUserId = (String) confirmationUser1.get("id");
							// The (boolean) cast unboxes a Boolean, so "status" must be present.
							boolean status = (boolean)confirmationUser1.get("status");
							if(confirmationUserId.equals(userId))
							{
								// The result of equals is discarded, so the app user's own
								// confirmation leaves the texts unchanged.
								confirmationUserId.equals(userId);
							}
							else{

								if(status==true)
								{
									matchFoundText.setText(otherUserName+" is waiting for your Confirmation");
									matchFoundWithText.setText(otherUserName+" has already confirmed and waiting for Your Confirmation");
								}
							}
						}

					}


				}
				else{
					Intent intent = new Intent(getActivity(),ConfirmActivity.class);
					intent.putExtras(matchArgs);
					startActivity(intent);
				}

			}
			else if(user.getStatus().equals("match"))
			{
				// getIsIntersect is unboxed and must not be null here.
				if(!user.getIsIntersect())
				{
					matchFoundText.setText(otherUserName+" and Your Location doesn't Overlapping");
					matchFoundWithText.setText("You match with "+otherUserName+" has location doesn't overlap. however you can go and date with them.");
				}
				else{
					matchFoundText.setText("Date with " + otherUserName);
					matchFoundWithText.setText("You and " + otherUserName + " have liked each other");
				}
			}
			else{
				matchFoundText.setText("Date with " + otherUserName);
				matchFoundWithText.setText("You and " + otherUserName + " have liked each other");
			}



		}


		// Only "male" and "female" map to "M" and "F"; any other value leaves tempGender null.
		// With age 27 and sex "female" the name line ends in ", 27 F", and without an age it ends
		// in ", F".
		String tempGender = null;
		if(otherUser.get("sex")!=null)
		{
			if(otherUser.get("sex").equals("male"))
			{
				tempGender = "M";
			}
			else if(otherUser.get("sex").equals("female"))
			{
				tempGender = "F";
			}
			gender =(String) otherUser.get("sex");
		}


		if(otherUser.get("age")!=null)
		{
			// The cast requires age to arrive as an Integer.
			age = String.valueOf((int)otherUser.get("age"));
		}

		// Overwrites the header that bindArguments built from "ageGender".
		userName.setText(otherUserName+", "+(age==null ? "" : age+" ")+tempGender);

		if(otherUser.get("images")!=null)
		{
			// Each list element is a map whose "image" entry, when present, is added to the
			// gallery.
			DataList<HashMap<String,Object>> tempImageList = (DataList<HashMap<String, Object>>) otherUser.get("images");

			for(int i =0; i <tempImageList.size();i++)
			{
				HashMap<String,Object> tempUser = tempImageList.get(i);
				if(tempUser.get("image")!=null)
				{
					imageList.add(tempUser.get("image"));
				}
			}
		}
	}

	/**
	 * Takes a 1-based month and returns "" for any value outside 1 to 12; month 6 is written
	 * "June", while the other months use three letters.
	 */
	public static String getMonthName(int month) {
		switch (month)
		{
			case 1:
				return "Jan";
			case 2:
				return "Feb";
			case 3:
				return "Mar";
			case 4:
				return "Apr";
			case 5:
				return "May";
			case 6:
				return "June";
			case 7:
				return "Jul";
			case 8:
				return "Aug";
			case 9:
				return "Sep";
			case 10:
				return "Oct";
			case 11:
				return "Nov";
			case 12:
				return "Dec";
			default:
				return "";

		}
	}



	/**
	 * The three toggles make the checkboxes act like radio buttons that can also be cleared.
	 * Tapping a checked row unchecks only it, and tapping an unchecked row checks it and clears
	 * the other two.
	 */
	private void toggleFirstDate(CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox) {
		if (firstCheckBox.isChecked()) {
			firstCheckBox.setChecked(false);
		} else {
			firstCheckBox.setChecked(true);
			if (secondCheckBox.isChecked() || thirdCheckBox.isChecked()) {
				secondCheckBox.setChecked(false);
				thirdCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * Same rule as toggleFirstDate, with the second row as the tapped one.
	 */
	private void toggleSecondDate(CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox) {
		if (secondCheckBox.isChecked()) {
			secondCheckBox.setChecked(false);
		} else {
			secondCheckBox.setChecked(true);
			if (firstCheckBox.isChecked() || thirdCheckBox.isChecked()) {
				thirdCheckBox.setChecked(false);
				firstCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * Same rule as toggleFirstDate, with the third row as the tapped one.
	 */
	private void toggleThirdDate(CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox) {
		if (thirdCheckBox.isChecked()) {
			thirdCheckBox.setChecked(false);
		} else {
			thirdCheckBox.setChecked(true);
			if (secondCheckBox.isChecked() || firstCheckBox.isChecked()) {
				secondCheckBox.setChecked(false);
				firstCheckBox.setChecked(false);
			}
		}
	}

	/**
	 * The parameters alternate between layouts and checkboxes in a mixed order (first layout,
	 * first box, second box, second layout, third box, third layout). A tap anywhere on a row
	 * layout toggles its box, and any exception inside a toggle is caught, so that tap simply does
	 * nothing.
	 */
	private void setDateSelectionListeners(RelativeLayout firstDateLayout, CheckBox firstCheckBox, CheckBox secondCheckBox,
										   RelativeLayout secondDateLayout, CheckBox thirdCheckBox, RelativeLayout thirdDateLayout){
		firstDateLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					toggleFirstDate(firstCheckBox, secondCheckBox, thirdCheckBox);
				}catch(Exception e)
				{

				}
			}
		});

		secondDateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					toggleSecondDate(firstCheckBox, secondCheckBox, thirdCheckBox);
				}catch(Exception e)
				{

				}
			}
		});

		thirdDateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					toggleThirdDate(firstCheckBox, secondCheckBox, thirdCheckBox);
				}catch(Exception e)
				{

				}
			}
		});

	}

	/**
	 * Builds the arguments for ConfirmDateFragment from the saved record (likedBy and likedTo) and
	 * from this fragment's user fields. It replaces the match_fragment container and adds the
	 * change to the back stack, so Back returns here. commitAllowingStateLoss lets the commit go
	 * through even after the state has been saved, because this runs from a delayed handler.
	 */
	private void openConfirmDateFragment(final DateMatchHistory history, String dateMatchHistoryId){


		Bundle args = new Bundle();
		args.putString("likedBy", history.getLikedBy());
		args.putString("likedTo", history.getLikedTo());
		args.putString("dateMatchHistoryId", dateMatchHistoryId);

		if(profilePicData!=null)
		{
			args.putSerializable("profilePic",profilePicData);
		}

		if(appUserProfilePicData!=null)
		{
			args.putSerializable("appUserProfilePic",appUserProfilePicData);
		}
		args.putString("name",otherUserName);
		args.putString("age",age);
		args.putString("ageGender",ageGender);
		args.putString("appUserId",appUserId);
		args.putString("gender",gender);


		ConfirmDateFragment fragment = new ConfirmDateFragment();
		fragment.setArguments(args);
		getActivity().getSupportFragmentManager().beginTransaction().
				replace(R.id.match_fragment, fragment).
				addToBackStack("ConfirmDateFragment").
				commitAllowingStateLoss();
	}

	/**
	 * Entries without "appUserId" are ignored. The app user's own entry is skipped once
	 * hasUpcomingDate is already true, and every other entry goes to findUpcomingDates. The
	 * results overwrite the three date slots left by any earlier call.
	 */
	private void bindUserTiming(HashMap<String,Object> user)
	{
		if(user.get("appUserId")!=null)
		{
			if(user.get("appUserId").equals(appUserId))
			{
				if(hasUpcomingDate)
				{
					return;
				}
			}
		}
		else{
			return;
		}
		findUpcomingDates(user);
	}

	/**
	 * Reads nested maps. From dateShopAddress.shop it takes name, vicinity and geometry.location
	 * lat/lng. From shopDetail it takes contactNumber, website and openingHours. It then passes
	 * both users' date timings to bindUserTiming, user one first.
	 */
	private void bindShopDetails(UserMatchHistory history)
	{
		if(history.getDateShopAddress()!=null&&history.getDateShopAddress().size()!=0)
		{
			HashMap<String,Object> dateShopAddress = (HashMap<String, Object>) history.getDateShopAddress();
			if(dateShopAddress.get("shop")!=null)
			{
				HashMap<String,Object> shopAddress = (HashMap<String, Object>) dateShopAddress.get("shop");

				if(shopAddress.get("name")!=null)
				{
					addressHeadText.setText(String.valueOf(shopAddress.get("name")));
				}

				if(shopAddress.get("vicinity")!=null)
				{
					addressLineText.setText(String.valueOf(shopAddress.get("vicinity")));
				}

				if(shopAddress.get("geometry")!=null)
				{
					HashMap<String,Object> geometry = (HashMap<String, Object>) shopAddress.get("geometry");

					if(geometry.get("location")!=null)
					{
						HashMap<String,Object> location = (HashMap<String, Object>) geometry.get("location");

						if(location.get("lat")!=null)
						{
							// Casting to Number accepts either an Integer or a Double from the
							// parsed JSON.
							shopLatitude = ((Number)location.get("lat")).doubleValue();
						}

						if(location.get("lng")!=null)
						{
							shopLongitude = ((Number)location.get("lng")).doubleValue();
						}
					}


				}
			}
		}

		if(history.getShopDetail()!=null&&history.getShopDetail().size()!=0)
		{
			HashMap<String,Object> shopDetail = (HashMap<String, Object>) history.getShopDetail();
			if(shopDetail!=null)
			{
				if(shopDetail.get("contactNumber")!=null)
				{
					String phnNo = String.valueOf(shopDetail.get("contactNumber"));
					contactNo.setText("Phone number "+phnNo);
				}

				if(shopDetail.get("website") !=null)
				{
					yelpText.setVisibility(View.VISIBLE);
					// The website value must be a CharSequence for this cast to succeed.
					yelpLink.setText((CharSequence) shopDetail.get("website"));
				}
				else{
					yelpText.setVisibility(View.GONE);
				}

				if(shopDetail.get("openingHours")!=null)
				{
					ArrayList<CharSequence> timings = (ArrayList<CharSequence>) shopDetail.get("openingHours");

					if(timings!=null)
					{
						for(int j =0; j <timings.size();j++) {
							timing.setText(timings.get(j));
						}
					}
				}
			}
		}


		// User one must come before user two, because bindUserTiming for user two reads the
		// hasUpcomingDate that user one's pass left behind.
		if(history.getUserOneDateTiming()!=null&&history.getUserOneDateTiming().size()!=0)
		{
			HashMap<String,Object> userHash = (HashMap<String, Object>) history.getUserOneDateTiming();
			bindUserTiming(userHash);
		}

		if(history.getUserTwoDateTiming()!=null&&history.getUserTwoDateTiming().size()!=0)
		{
			HashMap<String,Object> userHash = (HashMap<String, Object>) history.getUserTwoDateTiming();
			bindUserTiming(userHash);
		}

	}

	/**
	 * Walks "preferedDate" and fills slots one, two and three in order from the first three
	 * entries that have a "date". Entries without a date use up no slot, and entries after the
	 * third are ignored. A past date fills nothing, a later day always fills, and today fills only
	 * until 20:00. For example, with entries for yesterday, today at 21:00 and two days ahead,
	 * only slot three is filled, and hasUpcomingDate ends true.
	 */
	private void findUpcomingDates(HashMap<String,Object> user)
	{
		if(user.get("preferedDate")!=null)
		{
			DataList<HashMap<String,Object>> preferedDate = (DataList<HashMap<String, Object>>) user.get("preferedDate");
			boolean isFirstDate = true, isSecondDate = true,isThirdDate = true;
			for(int j = 0; j <preferedDate.size();j++)
			{
				HashMap<String,Object> tempDate = preferedDate.get(j);



				if(tempDate.get("date")!=null)
				{
					if(isFirstDate)
					{
						long dateMillis = parseDateMillis((String) tempDate.get("date"));
						long todayMillis = getTodayMillis();
						if(dateMillis>=todayMillis)
						{
							foundUpcomingDate = true;
							hasUpcomingDate = true;
							// a date for today is only offered until 20:00
							if(dateMillis==todayMillis)
							{
								long millisToday = getMillisOfDay();
								// 20 hours is 72,000,000 ms, compared with the local time of day
								// from getMillisOfDay; exactly 20:00 still counts.
								long currentTime = TimeUnit.HOURS.toMillis(20);

								if(millisToday<=currentTime) {
									setFirstDate(tempDate);
								}
							}
							else{
								setFirstDate(tempDate);
							}

						}
						else{
							if(!foundUpcomingDate)
							{
								foundUpcomingDate = false;
							}
							hasUpcomingDate = false;

						}
						isFirstDate = false;
					}
					else if(isSecondDate)
					{
						long dateMillis = parseDateMillis((String) tempDate.get("date"));
						long todayMillis = getTodayMillis();
						if(dateMillis>=todayMillis)
						{
							hasUpcomingDate = true;
							foundUpcomingDate = true;
							if(dateMillis==todayMillis)
							{
								long millisToday = getMillisOfDay();
								long currentTime = TimeUnit.HOURS.toMillis(20);

								if(millisToday<=currentTime) {
									setSecondDate(tempDate);
								}
							}
							else{
								setSecondDate(tempDate);
							}


						}
						else{
							if(!foundUpcomingDate)
							{
								foundUpcomingDate = false;
							}
							hasUpcomingDate = false;

						}

						isSecondDate = false;
					}
					else if(isThirdDate)
					{
						long dateMillis = parseDateMillis((String) tempDate.get("date"));
						long todayMillis = getTodayMillis();
						if(dateMillis>=todayMillis)
						{
							hasUpcomingDate = true;
							foundUpcomingDate = true;
							if(dateMillis==todayMillis)
							{
								long millisToday = getMillisOfDay();
								long currentTime = TimeUnit.HOURS.toMillis(20);

								if(millisToday<=currentTime) {
									setThirdDate(tempDate);
								}
							}
							else{
								setThirdDate(tempDate);
							}
						}
						else{
							if(!foundUpcomingDate)
							{
								foundUpcomingDate = false;
							}
							hasUpcomingDate = false;
						}

						isThirdDate = false;
					}
				}

			}

		}
	}

	private void setFirstDate(HashMap<String,Object> tempDate)
	{
		// "minTime" and "maxTime" must be present Integers, or the unboxing cast throws.
		firstDate = (String) tempDate.get("date");
		firstMinTime = (int)tempDate.get("minTime");
		firstMaxTime = (int)tempDate.get("maxTime");
	}
	private void setThirdDate(HashMap<String,Object> tempDate)
	{
		thirdDate = (String) tempDate.get("date");
		thirdMinTime = (int)tempDate.get("minTime");
		thirdMaxTime = (int)tempDate.get("maxTime");
	}
	private void setSecondDate(HashMap<String,Object> tempDate)
	{
		secondDate = (String) tempDate.get("date");
		secondMinTime = (int)tempDate.get("minTime");
		secondMaxTime = (int)tempDate.get("maxTime");
	}

	/**
	 * Queries the one UserMatchHistory whose dateMatchHistoryId equals the argument and passes it
	 * to bindShopDetails. The progress bar is hidden on error and in onFinally. Without arguments
	 * or an id, the method returns before any request, leaving the progress bar untouched.
	 */
	private void loadUserMatchHistory(){
		HashMap<String,Object> filter = new HashMap<>();
		HashMap<String,Object> where = new HashMap<>();

		if(matchArgs!=null)
		{
			if(matchArgs.getString("dateMatchHistoryId")==null)
			{
				return;
			}
			where.put("dateMatchHistoryId",matchArgs.getString("dateMatchHistoryId"));
			// The filter has the shape {"where": {"dateMatchHistoryId": id}}.
			filter.put("where",where);

			fontHelper.getRestAdapter().createRepository(UserMatchHistoryRepository.class).findOne(filter, new ObjectCallback<UserMatchHistory>() {
				@Override
				public void onSuccess(UserMatchHistory user) {
					super.onSuccess(user);

					if (user!=null) {
						bindShopDetails(user);
					}
				}

				@Override
				public void onError(Throwable t) {
					super.onError(t);

					progressBar.setVisibility(View.GONE);
				}

				@Override
				public void onFinally() {
					super.onFinally();

					progressBar.setVisibility(View.GONE);
				}
			});
		}
	}

	// milliseconds elapsed since local midnight
	private long getMillisOfDay() {
		Calendar c = Calendar.getInstance();
		// The sum of the zone and DST offsets is added to the UTC millis, and the remainder of one
		// day (86,400,000 ms) is the local time of day. At 14:30 UTC in a +05:30 zone this gives
		// 52,200,000 + 19,800,000 = 72,000,000, that is 20:00.
		long startOfDay = c.get(Calendar.ZONE_OFFSET) + c. get(Calendar.DST_OFFSET);
		return (c.getTimeInMillis() + startOfDay) % (1000 * 60 * 60 * 24);
	}

	/**
	 * Loads the same record by its own "id". On success, the record is stored in dateMatchHistory
	 * before binding, so onConfirmDate works from then on. Errors are only passed to the
	 * superclass.
	 */
	private void loadDateMatchHistory(){

		if(matchArgs!=null)
		{
			if(matchArgs.getString("dateMatchHistoryId")==null)
			{
				return;
			}
			HashMap<String,Object> filter = new HashMap<>();
			HashMap<String,Object> where = new HashMap<>();

			where.put("id",matchArgs.getString("dateMatchHistoryId"));
			filter.put("where",where);

			fontHelper.getRestAdapter().createRepository(DateMatchHistoryRepository.class).findOne(filter, new ObjectCallback<DateMatchHistory>() {
				@Override
				public void onSuccess(DateMatchHistory user) {
					super.onSuccess(user);

					if (user!=null) {
						dateMatchHistory = user;
						bindMatchHistory(user);
					}
				}

				@Override
				public void onError(Throwable t) {
					super.onError(t);
				}
			});
		}


	}

	/**
	 * Requires matchArgs to be non-null, since every line reads from it. A "cancelled" status
	 * applies the cancelled button layout, and no status shows the cancel button. Any other status
	 * leaves cancel as the layout defines it. appUserId falls back to the logged-in userId from
	 * Presenter.
	 */
	private void bindArguments()
	{
		userName.setText(matchArgs.getString("name")+", "+matchArgs.getString("ageGender"));
		profilePicData = (HashMap<String, Object>) matchArgs.getSerializable("profilePic");
		appUserProfilePicData = (HashMap<String, Object>) matchArgs.getSerializable("appUserProfilePic");
		fontHelper.loadImageFromMap(profilePicData, profilePic);
		otherUserName = matchArgs.getString("name");
		ageGender = matchArgs.getString("ageGender");
		appUserId = matchArgs.getString("appUserId") != null ? matchArgs.getString("appUserId") : Presenter.getInstance().getModel(String.class, "userId");
		gender = matchArgs.getString("gender");
		age = matchArgs.getString("age");
		if(otherUserName!=null) {
			matchFoundText.setText("Date with " + otherUserName);
		}
		if(matchArgs.getString("status")!=null)
		{

			if(matchArgs.getString("status").equals("cancelled"))
			{
				cancelButton.setVisibility(View.GONE);
				confirmButton.setText("cancelled");
				confirmButton.setTextColor(Color.parseColor("#ffffff"));
				confirmButton.setBackgroundColor(Color.parseColor("#fe405c"));;
				confirmButton.setEnabled(false);
				confirmButton.setClickable(false);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
				params.weight = 2.0f;
				confirmButton.setLayoutParams(params);
			}
		}
		else{
			cancelButton.setVisibility(View.VISIBLE);
		}

		matchFoundWithText.setText("You and " + otherUserName + " have liked each other");

	}

	private void applyFonts()
	{
		// Uses its own local helper instance; the font keys are resolved by FlootHelper.
		FlootHelper fontHelper = new FlootHelper(getActivity().getApplicationContext());
		fontHelper.applyFont(userName,"latoBold");
		fontHelper.applyFont(matchFoundText,"latoBold");
		fontHelper.applyFont(dateSportText,"latoBold");
		fontHelper.applyFont(scheduleDateTime,"latoSemibold");
		fontHelper.applyFont(scheduleText,"latoBold");
		fontHelper.applyFont(matchFoundWithText,"latoRegular");
		fontHelper.applyFont(bottomNotes,"latoRegular");

		fontHelper.applyFont(addressHeadText,"latoSemibold");
		fontHelper.applyFont(addressText,"latoSemibold");
		fontHelper.applyFont(addressLineText,"latoSemibold");
		fontHelper.applyFont(contactNo,"latoSemibold");
		fontHelper.applyFont(timing,"latoSemibold");
		fontHelper.applyFont(yelpText,"latoSemibold");
		fontHelper.applyFont(yelpLink,"latoSemibold");


	}

	/**
	 * Builds the selection dialog from the three date slots. Each row shows only when its date is
	 * set, and its time text shows only when both bounds are nonzero. The heading spans from the
	 * first date to the third, or else to the second, or names the single first date. Confirm
	 * requires a checked row; the first checked row in order goes to confirmDateSelection, and the
	 * dialog then closes.
	 */
	private void showConfirmDatesDialog()
	{
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_confirm_dates);
		// A transparent window background lets the layout's own shape show.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);


		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		// Copies the current window attributes before changing the size, so the other attributes
		// are kept when they are set back.
		wlp.copyFrom(dialog.getWindow().getAttributes());
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setAttributes(wlp);

		TextView dialogHeading = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_heading_text);
		TextView notesHeading = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_text);

		ImageView crossIcon = (ImageView) dialog.findViewById(R.id.dialog_confirm_dates_cross);
		CheckBox firstDatesCheckBox = (CheckBox) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_first);
		TextView firstDatesTime = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_first_timing);

		TextView firstDates = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_first_date);

		RelativeLayout firstDateLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_date_layout);

		CheckBox secondDatesCheckBox = (CheckBox) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_date_second);
		TextView secondDatesTime = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_second_timing);
		TextView secondDates = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_second_date);
		RelativeLayout secondDateLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_date_second_layout);

		CheckBox thirdDatesCheckBox = (CheckBox) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_date_third);
		TextView thirdDatesTime = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_third_timing);
		TextView thirdDates = (TextView) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_dates_third_date);
		RelativeLayout thirdDateLayout = (RelativeLayout) dialog.findViewById(R.id.dialog_confirm_dates_notes_checkbox_date_third_layout);


		// The typefaces are loaded from assets again each time the dialog opens.
		Typeface tfRegular = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Regular.ttf");
		Typeface tfBold = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Bold.ttf");

		setDateSelectionListeners(firstDateLayout,firstDatesCheckBox,secondDatesCheckBox,secondDateLayout,thirdDatesCheckBox,thirdDateLayout);

		Button confirm = (Button) dialog.findViewById(R.id.dialog_confirm_dates_confirm);

		if(firstDate!=null&&!firstDate.isEmpty())
		{
			String firstDateFormatted = parseAndFormatDayMonth(firstDate);
			// When both a second and a third date exist, the heading goes from the first date
			// straight to the third.
			if(thirdDate!=null&&!thirdDate.isEmpty()) {
				String thirdDateFormatted = parseAndFormatDayMonth(thirdDate);

				dialogHeading.setText(otherUserName + " is dating between " + firstDateFormatted + " - " + thirdDateFormatted + ".");
			}
			else if(secondDate!=null&&!secondDate.isEmpty())
			{
				String secondDateFormatted = parseAndFormatDayMonth(secondDate);

				dialogHeading.setText(otherUserName + " is dating between " + firstDateFormatted + " - " + secondDateFormatted + ".");

			}
			else{
				String firstDateFormattedTemp = parseAndFormatDayMonth(firstDate);
				dialogHeading.setText(otherUserName + " is dating on " + firstDateFormattedTemp + ".");

			}
		}
		notesHeading.setText("If your are willing to go to date with " + otherUserName + ", please select the date below.");

		// Since 0 means unset, a range that starts at hour 0 also gets no time text.
		if(firstMinTime!=0&&firstMaxTime!=0) {
			firstDatesTime.setText(fontHelper.formatTimeRange(firstMinTime, firstMaxTime, null, null) + ", ");
		}
		if(secondMinTime!=0&&secondMaxTime!=0) {
			secondDatesTime.setText(fontHelper.formatTimeRange(secondMinTime, secondMaxTime, null, null) + ", ");
		}
		if(thirdMinTime!=0&&thirdMaxTime!=0) {
			thirdDatesTime.setText(fontHelper.formatTimeRange(thirdMinTime, thirdMaxTime, null, null) + ", ");
		}

		if(firstDate!=null&&!firstDate.isEmpty()) {

			firstDateLayout.setVisibility(View.VISIBLE);
			firstDates.setText(parseAndFormatDayMonth(firstDate));
		}else{
			firstDateLayout.setVisibility(View.GONE);
		}

		if(secondDate!=null&&!secondDate.isEmpty()) {
			secondDateLayout.setVisibility(View.VISIBLE);
			secondDates.setText(parseAndFormatDayMonth(secondDate));
		}else{
			secondDateLayout.setVisibility(View.GONE);
		}

		if(thirdDate!=null&&!thirdDate.isEmpty()) {
			thirdDateLayout.setVisibility(View.VISIBLE);
			thirdDates.setText(parseAndFormatDayMonth(thirdDate));
		}else{
			thirdDateLayout.setVisibility(View.GONE);
		}

		dialogHeading.setTypeface(tfBold);
		notesHeading.setTypeface(tfRegular);
		firstDatesTime.setTypeface(tfRegular);
		firstDates.setTypeface(tfRegular);
		secondDatesTime.setTypeface(tfRegular);
		secondDates.setTypeface(tfRegular);
		thirdDatesTime.setTypeface(tfRegular);
		thirdDates.setTypeface(tfRegular);

		crossIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});


		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Without a checked row the dialog stays open and shows a toast.
				if(!firstDatesCheckBox.isChecked()&&!secondDatesCheckBox.isChecked()&&!thirdDatesCheckBox.isChecked())
				{
					Toast.makeText(getContext().getApplicationContext(),"Select Dating Date First",Toast.LENGTH_SHORT).show();
					return;
				}

				// The toggles keep at most one box checked, and this order decides which slot is
				// confirmed.
				if(firstDatesCheckBox.isChecked())
				{
					confirmDateSelection(firstDate,firstMinTime,firstMaxTime);
				}
				else if(secondDatesCheckBox.isChecked())
				{
					confirmDateSelection(secondDate,secondMinTime,secondMaxTime);
				}
				else if(thirdDatesCheckBox.isChecked())
				{
					confirmDateSelection(thirdDate,thirdMinTime,thirdMaxTime);
				}

				dialog.dismiss();
			}
		});


		dialog.show();
	}


	public long getTodayMillis()
	{
		// Combines today's local date with Calendar in the default zone. clear() zeroes the time
		// fields, so the result is local midnight and can be compared directly with
		// parseDateMillis.
		Calendar calendar = Calendar.getInstance();
		LocalDate date = new LocalDate();
		int year = date.getYear();
		int month = date.getMonthOfYear();
		int day = date.getDayOfMonth();

		calendar.clear();
		// Calendar.set takes a zero-based month, while the date library's month starts at 1.
		calendar.set(year, month - 1, day);

		return calendar.getTimeInMillis();
	}

	public long parseDateMillis(String date)
	{

		// Reduces an ISO date string to local midnight of its day in the device zone. A time of
		// 18:30 UTC seen from a +05:30 zone becomes 00:00 of the following day, so that next day
		// is the one counted.
		Calendar calendar = Calendar.getInstance();

		TimeZone timezone = TimeZone.getDefault();
		DateTime matchDate;

		try {
			matchDate = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(timezone.getID())).parseDateTime(date);
		}catch(Exception e){
			// An unparseable string falls back to now, so it counts as today.
			matchDate = new DateTime(DateTimeZone.forID(timezone.getID()));
		}

		Log.v("MatchApp",matchDate.toString());

		int year = matchDate.getYear();
		int month = matchDate.getMonthOfYear();

		int day = matchDate.getDayOfMonth();


		calendar.clear();
		calendar.set(year, month - 1, day);

		return calendar.getTimeInMillis();
	}



	public String formatHour(int hour){

		// Expects an hour from 0 to 23. Hour 12 stays 12 and is marked PM, so 12 gives "12:00 PM"
		// and 23 gives "11:00 PM".
		String amOrpm = null;
		String newTime = null;

		if(hour>=12)
		{
			if(hour==12)
			{
				hour = 12;
			}else{
				hour = hour - 12;
			}

			amOrpm = "PM";

		}
		else if(hour<12)
		{
			if(hour>=1&&hour<=9)
			{
				// Parsing "0" plus the hour gives back the same number, so this step leaves hour
				// unchanged; the leading zero is added when the string is built below.
				String tempHour = "0"+hour;

				hour = Integer.parseInt(tempHour);

			}else if(hour==0)
			{
				hour = 12;
			}
			amOrpm = "AM";
		}

		// Hours 1 to 9 get a leading zero here, so 9 becomes "09:00 AM", and 0, mapped to 12 above,
		// becomes "12:00 AM"; afternoon hours are reduced by 12 first, so 15 becomes "03:00 PM".
		if(hour<=9)
		{
			newTime = "0"+hour+":00"+" "+amOrpm;
		}else{
			newTime = hour+":00 "+amOrpm;
		}


		return newTime;
	}

	public String formatDateTime(int year, int month, int day, int hour)
	{
		// Builds hour:00 on the given day in the date library's default zone, shifts it to the
		// device zone without moving the instant, and returns its ISO-8601 text with the zone
		// offset.
		TimeZone timezone = TimeZone.getDefault();
		Log.e("MatchApp",timezone.getDisplayName());
		DateTime matchDate = new DateTime(year,month,day,hour,0);
		return String.valueOf(matchDate.withZone(DateTimeZone.forID(timezone.getID())));
	}

	public void showMultipleDatesDialog(String matchedDate,final int minTime, final int maxTime){

		// Warns that the chosen day already has a date. OK saves anyway, and Cancel only closes
		// the dialog. The local cancelButton hides the field of the same name.
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_message);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(dialog.getWindow().getAttributes());
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setAttributes(wlp);

		TextView headingText = (TextView) dialog.findViewById(R.id.dialog_comment_notes);
		TextView descriptionText = (TextView) dialog.findViewById(R.id.dialog_comment_text_note);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_comment_ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_comment_cancel);

		descriptionText.setText("Are you sure Confirm multiple dates on the same day.");
		headingText.setText("Multiples Dates?");

		fontHelper.applyFont(headingText,"latoBold");
		fontHelper.applyFont(descriptionText,"latoRegular");
		fontHelper.applyFont(okButton,"latoBold");
		fontHelper.applyFont(cancelButton,"latoBold");

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveDateMatchStatus(matchedDate,minTime, maxTime);
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
		// The size attributes are applied again once the dialog is shown.
		dialog.getWindow().setAttributes(wlp);
	}

	private void confirmDateSelection(final String searchDate, final int minTime, final int maxTime) {

		// Asks the server whether searchDate already holds another date. A JSON "value" of true
		// opens the warning dialog, and false saves at once. A null response, a missing key or an
		// error leaves everything unchanged.
		fontHelper.getRestAdapter().createRepository(DateMatchHistoryRepository.class).checkForMultiDates(new HashMap<String,Object>(), searchDate, new ObjectCallback<JSONObject>() {
			@Override
			public void onSuccess(JSONObject jsonObject) {
				super.onSuccess(jsonObject);
				if (jsonObject!=null)
				{
					try {
					Boolean value = jsonObject.getBoolean("value");

					if(value)
					{
						showMultipleDatesDialog(searchDate,minTime, maxTime);
					}else{
						saveDateMatchStatus(searchDate,minTime, maxTime);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				}
			}

			@Override
			public void onBefore() {
				super.onBefore();
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
			}

			@Override
			public void onFinally() {
				super.onFinally();
			}
		});

	}

	public String parseAndFormatDayMonth(String date)
	{
		// Parses in the device zone, and the DateTime's ISO text starts with yyyy-MM-dd, which
		// formatDayMonth slices by position.
		TimeZone timezone = TimeZone.getDefault();
		DateTime matchDate;

		try {
			matchDate = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(timezone.getID())).parseDateTime(date);
		}catch(Exception e){
			matchDate = new DateTime(DateTimeZone.forID(timezone.getID()));
		}

		Log.v("MatchApp",matchDate.toString());

		return formatDayMonth(""+matchDate.toString());
	}

	public void showCancelSearchDialog(){

		// Confirms cancellation; OK saves with a null date, which saveDateMatchStatus turns into
		// the "cancelled" status. The heading keeps the layout's own text.
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(R.layout.dialog_message);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
		wlp.copyFrom(dialog.getWindow().getAttributes());
		wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setGravity(Gravity.CENTER);
		dialog.getWindow().setAttributes(wlp);

		TextView headingText = (TextView) dialog.findViewById(R.id.dialog_comment_notes);
		TextView descriptionText = (TextView) dialog.findViewById(R.id.dialog_comment_text_note);
		Button okButton = (Button) dialog.findViewById(R.id.dialog_comment_ok);
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_comment_cancel);

		descriptionText.setText("Are you sure you want to cancel this search?");

		fontHelper.applyFont(headingText,"latoBold");
		fontHelper.applyFont(descriptionText,"latoRegular");
		fontHelper.applyFont(okButton,"latoBold");
		fontHelper.applyFont(cancelButton,"latoBold");

		okButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				saveDateMatchStatus(null,0, 0);
				dialog.dismiss();
			}
		});

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();
		dialog.getWindow().setAttributes(wlp);
	}



	public String formatDayMonth(String date)
	{
		// Needs a string in yyyy-MM-dd form of at least 10 characters; the day is printed without
		// a leading zero, so "yyyy-07-05..." gives "5 Jul".
		Log.v("MatchApp",date);
		int day = Integer.parseInt(date.toString().substring(8,10));
		int month = Integer.parseInt(date.toString().substring(5,7));
		int year = Integer.parseInt(date.toString().substring(0,4));

		return day+" "+getMonthName(month);
	}

	private void saveDateMatchStatus(String matchingDate, int minTime, int maxTime)
	{
		// A non-null date saves "meeting confirmed" with matchTime keys minTimeHour/maxTimeHour
		// and matchDateString, the chosen day at hour minTime. A null date saves "cancelled" with
		// an empty matchTime map. On success, a confirmation animates and moves to
		// ConfirmDateFragment, while any other status closes the screen.
		String status;
		String matchDate = null;
		HashMap<String,Object> matchTime = new HashMap<>();
		String matchDateString = null;

		if(matchingDate!=null) {
			status = "meeting confirmed";
			matchDate = matchingDate;
			TimeZone timezone = TimeZone.getDefault();

			DateTime matchDateBuilder;

			try {
				matchDateBuilder = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(timezone.getID())).parseDateTime(matchingDate);
			}catch(Exception e){
				matchDateBuilder = new DateTime(DateTimeZone.forID(timezone.getID()));
			}

			DateTime currentTime = new DateTime().withZone(DateTimeZone.forID(timezone.getID()));

			int currentYear = currentTime.getYear();
			int currentMonth = currentTime.getMonthOfYear();
			int currentDay = currentTime.getDayOfMonth();

			// Uses today's year, month or day in place of any parsed part that is 0.
			int year = matchDateBuilder.getYear()!=0?matchDateBuilder.getYear():currentYear;
			int month = matchDateBuilder.getMonthOfYear()!=0?matchDateBuilder.getMonthOfYear():currentMonth;
			int day = matchDateBuilder.getDayOfMonth()!=0?matchDateBuilder.getDayOfMonth():currentDay;
			Log.v("MatchApp",matchDateBuilder.toString());
			matchDateString = formatDateTime(year,month,day,minTime);

			matchTime.put("minTimeHour",minTime);
			matchTime.put("maxTimeHour",maxTime);

		}
		else {
			status = "cancelled";
			matchDate = null;
		}

		TimeZone timezone = TimeZone.getDefault();
		// The value sent in the millis position is the current local hour of day, from 0 to 23.
		double millis = new DateTime(DateTimeZone.forID(timezone.getID())).getHourOfDay();
		// Reads the id again from the arguments, replacing the value bindMatchHistory stored.
		dateMatchHistoryId = matchArgs.getString("dateMatchHistoryId");

		// The callback needs a final copy of the status to pick its branch.
		final String statusValue = status;

		fontHelper.getRestAdapter().createRepository(DateMatchHistoryRepository.class).updateDateMatchStatus(new HashMap<String, Object>(), dateMatchHistoryId, status, matchDate, matchTime, millis, matchDateString, new ObjectCallback<DateMatchHistory>() {
			@Override
			public void onSuccess(final DateMatchHistory user) {
				super.onSuccess(user);

				confirmButton.setEnabled(true);
				cancelButton.setEnabled(true);

				if(statusValue.equals("meeting confirmed"))
				{
					playConfirmAnimation();
					// The 2500 ms delay lets the animation play before the fragment is replaced;
					// the server's returned record supplies likedBy and likedTo.
					final Handler handler = new Handler();
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The screen may have been left meanwhile.
							if(!isAdded())
							{
								return;
							}
							lottieAnimationView.setVisibility(View.GONE);
							openConfirmDateFragment(user,dateMatchHistoryId);

						}
					}, 2500);
				}
				else{
					// Any status other than a confirmation closes the screen, if it is still there.
					if(getActivity()!=null)
					{
						getActivity().finish();
					}
				}
			}

			@Override
			public void onBefore() {
				super.onBefore();
				// Both buttons stay disabled while the request runs, which blocks repeated taps.
				confirmButton.setEnabled(false);
				cancelButton.setEnabled(false);
			}

			@Override
			public void onError(Throwable t) {
				super.onError(t);
				confirmButton.setEnabled(true);
				cancelButton.setEnabled(true);
				// getContext returns null once the fragment is detached, and the catch keeps that
				// from crashing the error path.
				try {
					Toast.makeText(getContext().getApplicationContext(), "Try Again", Toast.LENGTH_SHORT).show();
				}catch (Exception e)
				{
				}
			}

			@Override
			public void onFinally() {
				super.onFinally();
				// Re-enables the buttons after every outcome, success or error.
				confirmButton.setEnabled(true);
				cancelButton.setEnabled(true);
			}
		});

	}

	public void playConfirmAnimation()
	{
		// Plays the "confirm_date.json" asset once over the screen; the success handler hides it
		// again before switching fragments.
		lottieAnimationView.setVisibility(View.VISIBLE);

		lottieAnimationView.setAnimation("confirm_date.json");
		lottieAnimationView.playAnimation();
		lottieAnimationView.loop(false);



	}

	public String parseAndFormatFullDate(String date)
	{
		// Same parsing as parseAndFormatDayMonth, but the result keeps the year.
		TimeZone timezone = TimeZone.getDefault();
		DateTime matchDate;

		try {
			matchDate = ISODateTimeFormat.dateTimeParser().withZone(DateTimeZone.forID(timezone.getID())).parseDateTime(date);
		}catch(Exception e){
			matchDate = new DateTime(DateTimeZone.forID(timezone.getID()));
		}

		Log.v("MatchApp",matchDate.toString());

		return formatFullDate(""+matchDate.toString());
	}

	public String formatFullDate(String date)
	{
		Log.v("MatchApp",date);
		// Slices a yyyy-MM-dd prefix by position, so "yyyy-03-09..." gives "9 Mar yyyy".
		int day = Integer.parseInt(date.toString().substring(8,10));
		int month = Integer.parseInt(date.toString().substring(5,7));
		int year = Integer.parseInt(date.toString().substring(0,4));


		return day+" "+getMonthName(month)+" "+year;
	}


	@Override
	public void onAttach(Context context) {

		// Does nothing beyond the default attach.
		super.onAttach(context);
	}

	@OnClick(R.id.fragment_match_profile_pic)
	void onOpenUserProfileDetails()
	{
		// The gallery travels through Presenter's shared list because the intent carries only the
		// user id, and the old list is removed before the new one is added.
		Presenter.getInstance().removeFromList("userImageList");
		Intent intent = new Intent(getActivity(),UserDetailsActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("userId",String.valueOf(otherUserId));
		Presenter.getInstance().addList("userImageList",imageList);
		getActivity().startActivity(intent);
	}

}
