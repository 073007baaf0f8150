/*
 * Edits the signed-in user's profile: it fills a form and five image views from a stored user
 * record, lets the user replace images, and saves the result to the server. The record comes from
 * the Presenter model "userProfile" or, failing that, is fetched by the id stored as "userId". An
 * image tap records a slot name in imageSlot, then the camera or gallery, the cropper and
 * onActivityResult run in turn, and the compressed file goes through uploadSelectedImage and
 * uploadImageFile. Each slot keeps two states that fillUserFromForm merges: the map read from the
 * loaded record and the ImageModel from a new upload, with the upload winning. Saving is blocked
 * by uploadComplete while pendingUploads is above zero, and validateInput must pass before
 * saveUserProfile sends the merged record.
 */
package com.evrolia.Profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.CustomContainer;
import com.seltedex.snaphy.snaphyandroidsdk.models.ImageModel;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CustomContainerRepository;
import com.evrolia.AppConfig;
import com.evrolia.HelpScreens.HelpScreenActivity;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.HelperClass.ImageCompressor;
import com.evrolia.HelperClass.ImageItem;
import com.evrolia.MainActivity;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.R;
import com.strongloop.android.loopback.RestAdapter;
import com.theartofdev.edmodo.cropper.CropImage;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;
import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Support-library fragment whose views are injected by ButterKnife in onCreateView, so every
 * method that touches a bound view must run after that bind.
 */
public class ProfileFragment extends android.support.v4.app.Fragment {

    @BindView(R.id.profile_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.fragment_profile_toolbar)
    Toolbar toolbar;
    /**
     * Assigned only in loadUserProfile's fetch branch, from the Presenter model "userId". When the
     * profile comes from the "userProfile" model it stays null and is passed on as null in the
     * extras of the next screens.
     */
    String userId;
    @BindView(R.id.fragment_profile_back_icon)
    ImageView backButton;
    @BindView(R.id.fragment_your_eperience_parent_image_add_icon)
    ImageView fbAddIcon;
    @BindView(R.id.fragment_your_eperience_tagline)
    EditText tagEdittext;
    @BindView(R.id.gender_radio_button)
    RadioGroup genderGroup;
    @BindView(R.id.organisation_name)
    EditText organisationName;
    @BindView(R.id.job_title_name)
    EditText jonTitleName;
    @BindView(R.id.university_name)
    EditText universityName;
    @BindView(R.id.degree_name)
    EditText degreeName;
    @BindView(R.id.age)
    EditText ageEditText;
    @BindView(R.id.selected_male)
    RadioButton male;
    @BindView(R.id.selected_female)
    RadioButton female;
    @BindView(R.id.fragment_profile_username)
    TextView username;
    @BindView(R.id.cover_image_progressbar)
    ProgressBar fbProfressbar;
    @BindView(R.id.fragment_your_eperience_parent_image_delete_icon)
    ImageView fbRemoveIcon;
    @BindView(R.id.fragment_your_eperience_parent_image)
    ImageView facebookImage;
    @BindView(R.id.fragment_your_eperience_second_image)
    ImageView secondImage;
    @BindView(R.id.fragment_your_eperience_second_add)
    ImageView secondImgAddIcon;
    @BindView(R.id.fragment_your_eperience_second_delete)
    ImageView secondImgRemoveIcon;
    @BindView(R.id.fragment_your_eperience_second_progressbar)
    ProgressBar secendProgress;
    @BindView(R.id.fragment_your_eperience_third_image)
    ImageView thirdImage;
    @BindView(R.id.fragment_your_eperience_third_cross_add)
    ImageView thirdImgAddIcon;
    @BindView(R.id.fragment_your_eperience_third_cross_delete)
    ImageView thirdImgRemoveIcon;
    @BindView(R.id.fragment_your_eperience_third_progressbar)
    ProgressBar thirdProgress;
    @BindView(R.id.fragment_your_eperience_fourth_image)
    ImageView fourthImage;
    @BindView(R.id.fragment_your_eperience_fourth_cross_add)
    ImageView fourthImgAddIcon;
    @BindView(R.id.fragment_your_eperience_fourth_cross_delete)
    ImageView fourthImgRemoveIcon;
    @BindView(R.id.fragment_your_eperience_fourth_progressbar)
    ProgressBar fourthProgress;
    @BindView(R.id.fragment_your_eperience_fifth_image)
    ImageView fifthImage;
    @BindView(R.id.fragment_your_eperience_fifth_add)
    ImageView fifthImgAddIcon;
    @BindView(R.id.fragment_your_eperience_fifth_delete)
    ImageView fifthImgRemoveIcon;
    @BindView(R.id.fragment_your_eperience_fifth_progrssbar)
    ProgressBar fifthProgress;
    @BindView(R.id.fragment_profile_setting_icon)
    Button saveButton;
    Uri cameraUri;
    Uri croppedUri;
    SharedPreferences preferences;
    /**
     * Set to "one".."five" by the image click handlers before the source dialog opens, and read by
     * onActivityResult once cropping ends to pick the target view. The initial empty value matches
     * no branch there, so a crop result that arrives before any tap is dropped.
     */
    String imageSlot = "";
    @BindView(R.id.gender_text)
    TextView genderText;
    /**
     * Cover map taken from the loaded record's profile picture. It is cleared in place on removal,
     * never set to null, so later checks test its size.
     */
    HashMap<String ,Object> profilePicMap;
    /**
     * The "image" maps of stored images, in list order. The names are offset by one from the
     * views: firstImageMap feeds secondImage, secondImageMap feeds thirdImage, and so on up to
     * fourthImageMap feeding fifthImage.
     */
    HashMap<String ,Object> firstImageMap;
    HashMap<String ,Object> secondImageMap;
    HashMap<String ,Object> thirdImageMap;
    HashMap<String ,Object> fourthImageMap;
    /**
     * Gate read by the save handler. onActivityResult sets it false when an upload starts, and
     * each upload callback recomputes it from pendingUploads.
     */
    boolean uploadComplete=true;
    /**
     * Number of uploads started and not yet answered. uploadSelectedImage adds one per upload and
     * both its success and error callbacks take one away.
     */
    int pendingUploads = 0;
    Context appContext;
    FlootHelper fontHelper;
    String gender;
    ProfileFragment thisFragment;
    AppUser loginUser;
    Bundle arguments;
    boolean isSaving=true;
    /**
     * Keyed by the slot keys coverImg, firstImgRgt, secondImgRgt, thirdImgLftFst and
     * fourthImgLftScd. An entry exists only after a successful upload, and the remove handlers use
     * it to choose between dropping the uploaded model and clearing the loaded map.
     */
    HashMap<String,ImageItem> uploadedImages = new HashMap<>();
    /**
     * Set by successful uploads and reset to null by the remove handlers. fillUserFromForm prefers
     * these models over the loaded maps, and the cover model also stands in for profilePicMap in
     * validateInput.
     */
    ImageModel coverImageModel;
    ImageModel firstImageModel;
    ImageModel secondImageModel;
    ImageModel thirdImageModel;
    ImageModel fourthImageModel;

    /**
     * Used only in the save callback's onFinally, where hideKeyboard needs an Activity that does
     * not depend on this fragment still being attached.
     */
    MainActivity mainActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here, before onCreateView, because hideProgressBars and updateBackButton both
        // consult it while the view is being built.
        arguments = getArguments();


        appContext = getActivity().getApplicationContext();
        thisFragment = this;
        // Fetched from the Presenter under the key "mainActivity". It is null if nothing was
        // registered under that key, and hideKeyboard would then throw when the save ends.
        mainActivity = Presenter.getInstance().getModel(MainActivity.class, "mainActivity");

    }

    /**
     * The bundle is kept in this fragment's field and also set as its arguments, so onCreate can
     * restore it when the system recreates the fragment.
     */
    public static ProfileFragment newInstance(Bundle bundle) {
        ProfileFragment profileFragment = new ProfileFragment();
        profileFragment.arguments = bundle;
        profileFragment.setArguments(bundle);
        return profileFragment;
    }

    /**
     * Returns early when nothing has focus, because getCurrentFocus would return null and asking
     * it for a window token would throw. The method is static so the save callback can call it
     * with the stored mainActivity.
     */
    public static void hideKeyboard(Activity activity) {
        if(activity.getCurrentFocus()==null) return;
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_profile, container, false);

        // Must come before hideProgressBars, loadUserProfile and applyFonts, since all three touch
        // fields that stay null until this bind.
        ButterKnife.bind(this,view);
        appContext = getActivity().getApplicationContext();
        hideProgressBars();
        // Pan mode slides the window to keep the focused field visible instead of resizing the
        // layout, so the long form keeps its size while the keyboard is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // With a cached profile the form is filled right away. Otherwise it is filled later, in
        // the network callback, after this method has already returned the view.
        loadUserProfile();

        applyFonts();
        // Runs after hideProgressBars, so its decision overrides theirs. Example: arguments
        // {firstTime:"signup"} without "home" make hideProgressBars show the back button, and this
        // call then hides it again.
        updateBackButton();

        return view;
    }

    /**
     * Fills each field only when the record holds a non-empty value, so an empty value leaves the
     * field's current text. The cover is chosen in order: profilePicMap, then the uploaded cover
     * model, then the record's own picture.
     */
    private void populateUserFields(AppUser user) {


        FlootHelper imageLoader = new FlootHelper(appContext.getApplicationContext());

        if (user!=null) {

            if(user.getName() != null && !user.getName().isEmpty()){
                username.setText(user.getName().toString());
            }

            if(user.getTagline() != null && !user.getTagline().isEmpty()){
                tagEdittext.setText(user.getTagline().toString());
            }


            // The first two branches only redraw the view and leave the add and remove icons as
            // they are. Only the record branch below switches the icons and keeps the map.
            if(profilePicMap !=null && profilePicMap.size()!=0){
                imageLoader.loadImageFromMap(this.profilePicMap, facebookImage);

            }

            else if(this.coverImageModel != null && this.coverImageModel.getHashMap()!=null && this.coverImageModel.getHashMap().size()!=0){
                imageLoader.loadImageFromMap(this.coverImageModel.getHashMap(), facebookImage);
            }

            else if(user.getProfilePic() != null && user.getProfilePic().size() !=0){
                fbAddIcon.setVisibility(View.GONE);
                fbRemoveIcon.setVisibility(View.VISIBLE);
                // Keeping the record's map here makes a later call take the first branch, and lets
                // fillUserFromForm send the same cover back when no new cover is uploaded.
                profilePicMap = (HashMap<String, Object>) user.getProfilePic();
                imageLoader.loadImageFromMap(user.getProfilePic(), facebookImage);
            }


            if(user.getCompanyName() != null && !user.getCompanyName().isEmpty()){
                organisationName.setText(user.getCompanyName().toString());
            }

            if(user.getJobTitle() != null && !user.getJobTitle().isEmpty()){
                jonTitleName.setText(user.getJobTitle().toString());
            }

            if(user.getUniversity() != null && !user.getUniversity().isEmpty()){
                universityName.setText(user.getUniversity().toString());
            }

            if(user.getDegree() != null && !user.getDegree().isEmpty()){
                degreeName.setText(user.getDegree().toString());
            }

            // Zero means no age. The int cast drops the fraction, so a stored 27.9 shows as "27",
            // and fillUserFromForm later writes 27.0 back.
            if(user.getAge() != 0.0){
                ageEditText.setText(String.valueOf((int)user.getAge()));
            }

            // Only the exact lowercase strings "male" and "female" check a button. Any other value
            // leaves both unchecked, and validateInput then asks for a gender.
            if(user.getSex() != null && !user.getSex().isEmpty()){
                if(user.getSex().equals("male")){
                    male.setChecked(true);
                }
                else if(user.getSex().equals("female")){
                    female.setChecked(true);
                }
            }


            if(user.getImages()!= null && user.getImages().size()!=0){

                // Each stored image fills the next free slot, from the second image view onwards.
                boolean secondSlot = true;
                boolean thirdSlot = true;
                boolean fourthSlot = true;
                boolean fifthSlot = true;

                // Entries that are null, empty or lack an "image" key do not take up a view. Once
                // all four flags are false, the rest are skipped: with six valid entries, the
                // first four fill the second to fifth views and the last two are not shown or
                // kept.
                for(int n=0;n<user.getImages().size();n++){

                    HashMap<String,Object> map = (HashMap<String, Object>) user.getImages().get(n);

                    if(map!=null){

                        if(map!=null && map.size()!=0) {
                            if (map.get("image") != null) {


                                if (secondSlot) {
                                    imageLoader.loadImageFromMap((Map)map.get("image"),secondImage);
                                    // The map is kept as well as shown, so that saving without
                                    // changing this view writes the same image back.
                                    this.firstImageMap = (HashMap<String, Object>) map.get("image");
                                    secondImgAddIcon.setVisibility(View.GONE);
                                    secondImgRemoveIcon.setVisibility(View.VISIBLE);
                                    secondSlot = false;
                                } else if (thirdSlot) {
                                    imageLoader.loadImageFromMap((Map)map.get("image"),thirdImage);
                                    this.secondImageMap = (HashMap<String, Object>) map.get("image");
                                    thirdImgAddIcon.setVisibility(View.GONE);
                                    thirdImgRemoveIcon.setVisibility(View.VISIBLE);

                                    thirdSlot = false;
                                } else if (fourthSlot) {
                                    imageLoader.loadImageFromMap((Map)map.get("image"),fourthImage);
                                    this.thirdImageMap = (HashMap<String, Object>) map.get("image");
                                    fourthImgAddIcon.setVisibility(View.GONE);
                                    fourthImgRemoveIcon.setVisibility(View.VISIBLE);
                                    fourthSlot = false;
                                } else if (fifthSlot) {
                                    imageLoader.loadImageFromMap((Map)map.get("image"),fifthImage);
                                    this.fourthImageMap = (HashMap<String, Object>) map.get("image");
                                    fifthImgAddIcon.setVisibility(View.GONE);
                                    fifthImgRemoveIcon.setVisibility(View.VISIBLE);
                                    fifthSlot = false;
                                }


                            }
                        }

                    }
                }
            }


        }
    }

    /**
     * Fills the object passed in and returns that same object. Each image slot takes the uploaded
     * model if it has a non-empty map, or else the loaded map. Only non-empty slots join the list,
     * in slot order, so gaps close up: with the second slot empty and the third and fourth filled,
     * the list holds two entries, and on the next load they fill the second and third views.
     */
    private AppUser fillUserFromForm(AppUser user){

        DataList images = new DataList();

        HashMap<String,Object> one = new HashMap<>();
        HashMap<String,Object> two = new HashMap<>();
        HashMap<String,Object> three = new HashMap<>();
        HashMap<String,Object> four = new HashMap<>();


        // The cover falls back to loginUser's picture as a last resort. That field is set only
        // when the record was fetched by id, so with a cached profile the third branch never
        // applies.
        if(this.coverImageModel != null && this.coverImageModel.getHashMap() !=null && this.coverImageModel.getHashMap().size() != 0){
            user.setProfilePic(this.coverImageModel.getHashMap());
        }
        else if(profilePicMap != null && profilePicMap.size()!=0){
            user.setProfilePic(this.profilePicMap);
        }else if(loginUser!=null && loginUser.getProfilePic()!= null && loginUser.getProfilePic().size()!=0){
            user.setProfilePic(loginUser.getProfilePic());
        }


        if(this.firstImageModel!=null && this.firstImageModel.getHashMap()!=null && this.firstImageModel.getHashMap().size()!=0){
            one.put("image",this.firstImageModel.getHashMap());
            images.add(one);
        }
        else if(firstImageMap!=null && firstImageMap.size()!=0){
            one.put("image",this.firstImageMap);
            images.add(one);
        }


        if(this.secondImageModel!=null && this.secondImageModel.getHashMap()!=null && this.secondImageModel.getHashMap().size()!=0){
            two.put("image",this.secondImageModel.getHashMap());
            images.add(two);
        }
        else if(secondImageMap!=null && secondImageMap.size()!=0){
            two.put("image",this.secondImageMap);
            images.add(two);
        }


        if(this.thirdImageModel!=null && this.thirdImageModel.getHashMap()!=null && this.thirdImageModel.getHashMap().size()!=0){
            three.put("image",this.thirdImageModel.getHashMap());
            images.add(three);
        }
        else if(thirdImageMap!=null && thirdImageMap.size()!=0){
            three.put("image",this.thirdImageMap);
            images.add(three);
        }

        if(this.fourthImageModel!=null && this.fourthImageModel.getHashMap()!=null && this.fourthImageModel.getHashMap().size()!=0){
            four.put("image",this.fourthImageModel.getHashMap());
            images.add(four);
        }
        else if(fourthImageMap!=null && fourthImageMap.size()!=0){
            four.put("image",this.fourthImageMap);
            images.add(four);
        }

        // Always set, even when empty, so a save with every image removed sends an empty list and
        // not the previous images.
        user.setImages(images);


        // Empty fields are skipped and the property keeps whatever createObject gave it. Text is
        // trimmed only after the emptiness check, so a field of spaces alone is saved as an empty
        // string.
        if(tagEdittext.getText()!=null && !tagEdittext.getText().toString().isEmpty()) {
            user.setTagline(tagEdittext.getText().toString().trim());
        }

        if(organisationName.getText()!=null && !organisationName.getText().toString().isEmpty())
            user.setCompanyName(organisationName.getText().toString().trim());

        if(jonTitleName.getText()!=null && !jonTitleName.getText().toString().isEmpty())
            user.setJobTitle(jonTitleName.getText().toString().trim());

        if(universityName.getText()!=null && !universityName.getText().toString().isEmpty())
            user.setUniversity(universityName.getText().toString().trim());

        if(degreeName.getText()!=null && !degreeName.getText().toString().isEmpty())
            user.setDegree(degreeName.getText().toString().trim());

        // Double.parseDouble throws NumberFormatException on text that is not a number, and
        // nothing in this method catches it.
        if(ageEditText.getText()!=null && !ageEditText.getText().toString().isEmpty())
            user.setAge(Double.parseDouble(ageEditText.getText().toString().trim()));

        String sex;
        // If neither button is checked, sex is not set here. validateInput rejects that case
        // before any save.
        if(male.isChecked()) {
            sex = "male";
            user.setSex(sex);
        }
        else if(female.isChecked()) {
            sex = "female";
            user.setSex(sex);
        }

        if(username.getText()!=null && !username.getText().toString().isEmpty())
            user.setName(username.getText().toString().trim());

        return user;
    }

    /**
     * Shown only when the "home" argument equals "home" exactly. A missing bundle, a missing key
     * or any other value hides the button.
     */
    private void updateBackButton() {

        if(arguments != null && arguments.getString("home") != null && arguments.getString("home").equals("home")){
            backButton.setVisibility(View.VISIBLE);
        }
        else{
            backButton.setVisibility(View.GONE);
        }
    }

    /**
     * Tries the Presenter model "userProfile" first, then a server fetch by the "userId" model.
     * When both are missing nothing is loaded and the form stays blank. Fetch errors are passed to
     * the superclass only, so a failed fetch also leaves the form blank with no message.
     */
    private void loadUserProfile() {



        if(Presenter.getInstance().getModel(AppUser.class, "userProfile") != null){
            populateUserFields(Presenter.getInstance().getModel(AppUser.class, "userProfile"));
        }


        else {
            userId = Presenter.getInstance().getModel(String.class , "userId");
            if (userId != null) {

                RestAdapter adapter = new RestAdapter(appContext, AppConfig.apiUrl);
                AppUserRepository userRepository = adapter.createRepository(AppUserRepository.class);
                Map param = new HashMap<String , Object>();
                // The callback fills the form after the request ends. The fetched user is
                // registered under "loginUser", not "userProfile", so the next visit fetches again
                // until a save stores "userProfile".
                userRepository.findById(userId, param, new ObjectCallback<AppUser>() {
                    @Override
                    public void onBefore() {
                        super.onBefore();
                    }

                    @Override
                    public void onSuccess(AppUser user) {
                        super.onSuccess(user);
                        if (user != null) {
                            loginUser = user;
                            populateUserFields(loginUser);
                            Presenter.getInstance().addModel("loginUser",  loginUser);
                        }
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
        }


    }

    /**
     * Besides hiding the five upload spinners, it sets the back button from "firstTime": "login"
     * hides it, any other value shows it, and a missing key leaves it as the layout set it.
     */
    private void hideProgressBars() {
        fbProfressbar.setVisibility(View.GONE);
        secendProgress.setVisibility(View.GONE);
        thirdProgress.setVisibility(View.GONE);
        fourthProgress.setVisibility(View.GONE);
        fifthProgress.setVisibility(View.GONE);
        if(arguments!= null && arguments.getString("firstTime") !=null) {
            if (arguments.getString("firstTime").equals("login"))
                backButton.setVisibility(View.GONE);
            else
                backButton.setVisibility(View.VISIBLE);
        }

    }

    private void applyFonts() {

        // The helper is created here and kept in fontHelper, which both dialogs use later. A
        // dialog opened before onCreateView has run would find it null.
        fontHelper  = new FlootHelper(getContext().getApplicationContext());
        fontHelper.applyFont(username,"latoMedium");
        fontHelper.applyFont(tagEdittext,"latoRegular");
        fontHelper.applyFont(genderText,"latoBold");
        fontHelper.applyFont(organisationName,"latoRegular");
        fontHelper.applyFont(jonTitleName,"latoRegular");
        fontHelper.applyFont(universityName,"latoRegular");
        fontHelper.applyFont(degreeName,"latoRegular");
        fontHelper.applyFont(male,"latoRegular");
        fontHelper.applyFont(female,"latoRegular");
        fontHelper.applyFont(ageEditText,"latoRegular");

        // Not focusable but still clickable, so tapping it opens no keyboard while clicks still
        // reach its listeners. Its text is written by showDegreeDialog's OK button.
        degreeName.setFocusable(false);
        degreeName.setClickable(true);

    }



    /**
     * Validation runs before the upload check. With a field missing and an upload still running,
     * the user sees the field message and not the wait message.
     */
    @OnClick(R.id.fragment_profile_setting_icon)
    void onFloatingNextButton() {

        boolean input = validateInput();

        if (input) {
            if (uploadComplete) {
                saveUserProfile();
            } else {
                Toast.makeText(getActivity(), "Wait for the image to upload", Toast.LENGTH_SHORT).show();
            }
        }

    }


    @OnClick(R.id.fragment_profile_back_icon)
    void onBackPress() {
        getActivity().onBackPressed();
    }

    /**
     * The checks run in a fixed order and only the first failure is reported. Example: with both
     * tagline and age empty, only "Tagline can't be empty" is shown. The cover check returns at
     * once and shows a snackbar as well as a toast; the others share the single toast at the end.
     */
    private boolean validateInput() {

        boolean isValid = false;

        String errorMsg = "";

        // A cover counts as present when either an uploaded model or a loaded map exists, so a
        // cover uploaded in this screen is enough on its own.
        if(coverImageModel == null && profilePicMap == null){
            Snackbar snackbar = Snackbar.make(facebookImage, "Add Cover Image first", Snackbar.LENGTH_SHORT);
            snackbar.show();
            errorMsg = "Add Cover Image first";
            Toast.makeText(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            return isValid;
        }
        else if(tagEdittext.getText()==null || tagEdittext.getText().toString().isEmpty()){
            errorMsg = "Tagline can't be empty";

        }
        else if(ageEditText.getText()==null || ageEditText.getText().toString().isEmpty()){
            errorMsg = "Enter your age";

        }
        else if(organisationName.getText()==null || organisationName.getText().toString().isEmpty()){
            errorMsg = "Your Organisation name";

        }
        else if(jonTitleName.getText()==null || jonTitleName.getText().toString().isEmpty()){
            errorMsg = "Your Job title";

        }
        else if(universityName.getText()==null || universityName.getText().toString().isEmpty()){
            errorMsg = "Your University Name";

        }
        else if(degreeName.getText()==null || degreeName.getText().toString().isEmpty()){
            errorMsg = "Your Degree";

        }
        else if(!male.isChecked() && !female.isChecked()){
            errorMsg = "Select Your Gender";
        }

        else{
            isValid = true;
        }

        if(!isValid){
            Toast.makeText(getActivity().getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
        }

        return isValid;

    }

    /**
     * Passes the same extras as the help-screen launch in saveUserProfile: userId, gender, the
     * fixed "firstTime" marker and the age text.
     */
    private void openPreferenceScreen(){

        Intent intent = new Intent(getActivity().getApplicationContext(), PreferenceActivity.class);
        intent.putExtra("userId",userId);
        intent.putExtra("gender",gender);
        intent.putExtra("firstTime", "firstTime");
        intent.putExtra("age",ageEditText.getText().toString());
        startActivity(intent);
    }

    /**
     * Builds a new object from an empty parameter map and fills it from the form and the image
     * state, so the request carries only what fillUserFromForm sets. It is sent as a map, together
     * with an empty parameter map.
     */
    private void saveUserProfile() {

        /* Try to edit a user record */
        RestAdapter adapter = new RestAdapter(appContext, AppConfig.apiUrl);

        /* Create repository for user record. */
        AppUserRepository userRepository = adapter.createRepository(AppUserRepository.class);


        Map param = new HashMap<String, Object>();
        AppUser newuser =  userRepository.createObject(param);

        newuser = fillUserFromForm(newuser);

        userRepository.updateUserProfile(new HashMap<String, Object>(), newuser.toMap(), new ObjectCallback<AppUser>() {
            @Override
            public void onBefore() {
                super.onBefore();
                //Disable Edit Button.
                saveButton.setEnabled(false);
                progressBar.setVisibility(View.VISIBLE);
                isSaving = false;

            }

            @Override
            public void onSuccess(AppUser user) {
                super.onSuccess(user);
                saveButton.setEnabled(true);

                // Stored under "userProfile" so the next loadUserProfile call reads this record
                // and skips the fetch.
                Presenter.getInstance().addModel("userProfile", user);
                gender = user.getSex();

                // The mere presence of "home" sends the user back, whatever its value.
                // updateBackButton, by contrast, needs the value to equal "home".
                if(arguments != null && arguments.getString("home")!=null){
                    getActivity().onBackPressed();
                }
                else {

                    preferences = getActivity().getApplicationContext().getSharedPreferences("HelpScreen", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();

                    // Opens the help screen once per install: the first save finds the flag false,
                    // sets it and starts the help screen. Every later save opens the preference
                    // screen instead. Both paths then finish the activity.
                    if (!preferences.getBoolean("showHelpScreen", false)) {
                        editor.putBoolean("showHelpScreen", true);
                        // commit writes synchronously, so the flag is stored before the new
                        // activity starts and the activity finishes.
                        editor.commit();
                        Intent intent = new Intent(getActivity().getApplicationContext(), HelpScreenActivity.class);
                        intent.putExtra("userId", userId);
                        intent.putExtra("gender", gender);
                        intent.putExtra("firstTime", "firstTime");
                        intent.putExtra("age", ageEditText.getText().toString());
                        startActivity(intent);
                    } else {
                        openPreferenceScreen();
                    }
                    getActivity().finish();
                }
                // Uses the application context because the activity may already be finishing or
                // returning at this point.
                Toast.makeText(appContext, "Successfully Updated", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                saveButton.setEnabled(true);
                progressBar.setVisibility(View.GONE);
                // Here get error and display something went wrong try Again

                Toast.makeText(appContext, "Try Again", Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Runs after both outcomes, so the spinner is hidden whether the save passed or
                // failed.
                progressBar.setVisibility(View.GONE);
                hideKeyboard(mainActivity);


            }

        });

    }

    /**
     * Preselects the radio button whose label equals the current degree text. OK writes the
     * checked label back, and with nothing checked it shows a toast and keeps the dialog open. The
     * labels in the two chains must match exactly: "PG" checks postGraduate, and OK on
     * postGraduate writes "PG".
     */
    private void showDegreeDialog(){
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_job_titles);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        // Starts from the dialog's current window attributes so that only width, height and
        // gravity change.
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(wlp);

        TextView notes = (TextView) dialog.findViewById(R.id.dialog_jobtitle_notes);
        final RadioButton secondary = (RadioButton) dialog.findViewById(R.id.secondary);
        final RadioButton highSecondary = (RadioButton) dialog.findViewById(R.id.high_secondory);
        final RadioButton bachelor = (RadioButton) dialog.findViewById(R.id.bachelor);
        final RadioButton master = (RadioButton) dialog.findViewById(R.id.master);
        final RadioButton postGraduate = (RadioButton) dialog.findViewById(R.id.post_graduate);
        Button okButton = (Button) dialog.findViewById(R.id.dialog_jobtitle_ok);
        Button cancelButton = (Button) dialog.findViewById(R.id.dialog_jobtitle_cancel);

        fontHelper.applyFont(notes,"latoBold");
        fontHelper.applyFont(secondary,"latoBold");
        fontHelper.applyFont(highSecondary,"latoBold");
        fontHelper.applyFont(bachelor,"latoBold");
        fontHelper.applyFont(master,"latoBold");
        fontHelper.applyFont(postGraduate,"latoBold");
        fontHelper.applyFont(okButton,"latoBold");
        fontHelper.applyFont(cancelButton,"latoBold");

        if(degreeName.getText()!=null && !degreeName.getText().toString().isEmpty()) {
            String degree = degreeName.getText().toString();

            if (degree.equals("Secondary"))
                secondary.setChecked(true);

            else if (degree.equals("Hight Secondary"))
                highSecondary.setChecked(true);

            else if (degree.equals("Bachelor"))
                bachelor.setChecked(true);

            else if (degree.equals("Master"))
                master.setChecked(true);

            else if (degree.equals("PG"))
                postGraduate.setChecked(true);
        }

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the chosen degree label, or null when no button is checked.
                String age = null;
                if(secondary.isChecked())
                    age = "Secondary";
                else if(highSecondary.isChecked())
                    age = "Hight Secondary";
                else if(bachelor.isChecked())
                    age = "Bachelor";
                else if(master.isChecked())
                    age = "Master";
                else if(postGraduate.isChecked())
                    age = "PG";

                if(age!=null && !age.isEmpty()) {
                    degreeName.setText(age);
                    dialog.dismiss();
                }
                else {
                    Toast.makeText(getContext(), "Select your Degree", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The attributes are set again after show, as the window's layout values may be reset once
        // the dialog is shown.
        dialog.getWindow().setAttributes(wlp);


    }
    /**
     * Hides the keyboard, then opens the gallery if WRITE_EXTERNAL_STORAGE is granted, or asks for
     * it first. When granted at once, the picker starts from this fragment, so its result reaches
     * this fragment's onActivityResult.
     */
    private void pickImageFromGallery() {


        // Hide virtual key board.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Check if permission already granted or not.
        if (android.support.v4.content.ContextCompat
                .checkSelfPermission(getContext(), "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {

            // Open Gallery.
            EasyImage.openGallery(this, 0);
        } else {

            // After the request is granted, the picker starts from the activity. By Android's
            // rules its result then goes to the activity's onActivityResult, and reaches this
            // fragment only if the activity passes it on.
            Nammu.askForPermission((Activity) getContext(), "android.permission.WRITE_EXTERNAL_STORAGE",
                    new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage
                                    .openGallery((Activity) getContext(), 0);
                        }


                    });
        }
    }

    /**
     * Same flow as pickImageFromGallery with the camera: the direct path starts from this
     * fragment, and the path after the permission grant starts from the activity.
     */
    private void openCameraWithPermission() {
        // Hide virtual key board.
        View view = getActivity().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        if (android.support.v4.content.ContextCompat
                .checkSelfPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {
            EasyImage.openCamera(this, 0);
        } else {

            Nammu.askForPermission(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE",
                    new PermissionCallback() {
                        @Override
                        public void permissionGranted() {
                            EasyImage
                                    .openCamera(getActivity(), 0);
                        }


                    });
        }
    }

    /**
     * Tapping the cover or its add icon picks slot "one". The result later goes to facebookImage
     * with the upload key coverImg.
     */
    @OnClick({R.id.fragment_your_eperience_parent_image,R.id.fragment_your_eperience_parent_image_add_icon})
    @Optional
    void onFirstImageClick() {
        imageSlot = "one";
        showImageSourceDialog();
    }

    /**
     * Slot "two" maps to secondImage and the upload key firstImgRgt. Each later handler moves one
     * view and one key along the same way.
     */
    @OnClick({R.id.fragment_your_eperience_second_add,R.id.fragment_your_eperience_second_image})
    @Optional
    void onSecondImageClick() {
        imageSlot = "two";
        showImageSourceDialog();
    }

    @OnClick({R.id.fragment_your_eperience_third_cross_add,R.id.fragment_your_eperience_third_image})
    @Optional
    void onThirdImageClick() {
        imageSlot = "three";
        showImageSourceDialog();
    }

    @OnClick({R.id.fragment_your_eperience_fourth_cross_add,R.id.fragment_your_eperience_fourth_image})
    @Optional
    void onFourthImageClick() {
        imageSlot = "four";
        showImageSourceDialog();
    }

    @OnClick({R.id.fragment_your_eperience_fifth_add,R.id.fragment_your_eperience_fifth_image})
    @Optional
    void onFifthImageClick() {
        imageSlot = "five";
        showImageSourceDialog();
    }

    @OnClick({2131296456, 2131296455, 2131296454})
    @Optional
    void onSelectYourDegree() {
        showDegreeDialog();
    }

    /**
     * Removes the cover. A freshly uploaded cover is removed first, with its model. The loaded map
     * is cleared only when no cover has been uploaded in this screen.
     */
    @OnClick(R.id.fragment_your_eperience_parent_image_delete_icon)
    void onRemoveFbPic() {
        if(uploadedImages!=null && uploadedImages.get("coverImg") != null) {
                fbAddIcon.setVisibility(View.VISIBLE);
                fbRemoveIcon.setVisibility(View.GONE);
                facebookImage.setImageResource(android.R.color.transparent);
                uploadedImages.remove("coverImg");
                coverImageModel = null;
        }
        else if(profilePicMap != null && profilePicMap.size()!=0){
            // Clearing, not nulling, keeps the field non-null, so validateInput still counts a
            // cover. fillUserFromForm and populateUserFields skip the map because they test its
            // size.
            profilePicMap.clear();
            fbAddIcon.setVisibility(View.VISIBLE);
            fbRemoveIcon.setVisibility(View.GONE);
            facebookImage.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Same pattern as onRemoveFbPic for the second view. A new upload under firstImgRgt is removed
     * first; only when none exists is the loaded firstImageMap cleared.
     */
    @OnClick(R.id.fragment_your_eperience_second_delete)
    void onRemoveSecond() {
        if(uploadedImages!=null && uploadedImages.get("firstImgRgt") != null) {
                secondImgRemoveIcon.setVisibility(View.GONE);
                secondImgAddIcon.setVisibility(View.VISIBLE);
                secondImage.setImageResource(android.R.color.transparent);
                uploadedImages.remove("firstImgRgt");
                firstImageModel = null;
        }
        else if(firstImageMap!=null && firstImageMap.size()!=0){
            firstImageMap.clear();
            secondImgRemoveIcon.setVisibility(View.GONE);
            secondImgAddIcon.setVisibility(View.VISIBLE);
            secondImage.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Third view: the secondImgRgt upload is removed first, otherwise the loaded secondImageMap is
     * cleared.
     */
    @OnClick(R.id.fragment_your_eperience_third_cross_delete)
    void onRemoveThird() {
        if(uploadedImages!=null && uploadedImages.get("secondImgRgt") != null) {
            thirdImgRemoveIcon.setVisibility(View.GONE);
            thirdImgAddIcon.setVisibility(View.VISIBLE);
            thirdImage.setImageResource(android.R.color.transparent);
            uploadedImages.remove("secondImgRgt");
            secondImageModel = null;
        }
        else if(secondImageMap!=null && secondImageMap.size() != 0){
            secondImageMap.clear();
            thirdImgRemoveIcon.setVisibility(View.GONE);
            thirdImgAddIcon.setVisibility(View.VISIBLE);
            thirdImage.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Fourth view: the thirdImgLftFst upload is removed first, otherwise the loaded thirdImageMap
     * is cleared.
     */
    @OnClick(R.id.fragment_your_eperience_fourth_cross_delete)
    void onRemoveFourth() {
        if(uploadedImages!=null && uploadedImages.get("thirdImgLftFst") != null) {
            fourthImgRemoveIcon.setVisibility(View.GONE);
            fourthImgAddIcon.setVisibility(View.VISIBLE);
            fourthImage.setImageResource(android.R.color.transparent);
            uploadedImages.remove("thirdImgLftFst");
            thirdImageModel = null;
        }
        else if(thirdImageMap!=null && thirdImageMap.size() != 0){
            thirdImageMap.clear();
            fourthImgRemoveIcon.setVisibility(View.GONE);
            fourthImgAddIcon.setVisibility(View.VISIBLE);
            fourthImage.setImageResource(android.R.color.transparent);
        }
    }

    /**
     * Fifth view: the fourthImgLftScd upload is removed first, otherwise the loaded fourthImageMap
     * is cleared.
     */
    @OnClick(R.id.fragment_your_eperience_fifth_delete)
    void onRemoveFifth() {
        if(uploadedImages!=null && uploadedImages.get("fourthImgLftScd") != null) {
            fifthImgRemoveIcon.setVisibility(View.GONE);
            fifthImgAddIcon.setVisibility(View.VISIBLE);
            fifthImage.setImageResource(android.R.color.transparent);
            uploadedImages.remove("fourthImgLftScd");
            fourthImageModel = null;
        }
        else if(fourthImageMap!=null && fourthImageMap.size() != 0){
            fourthImageMap.clear();
            fifthImgRemoveIcon.setVisibility(View.GONE);
            fifthImgAddIcon.setVisibility(View.VISIBLE);
            fifthImage.setImageResource(android.R.color.transparent);

        }
    }

    /**
     * Each option dismisses the dialog before starting its picker, so the dialog is gone when the
     * picker returns. The slot chosen earlier stays in imageSlot throughout.
     */
    public void showImageSourceDialog(){

        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_gallery_camera);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
        wlp.copyFrom(dialog.getWindow().getAttributes());
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setAttributes(wlp);

        LinearLayout camera = (LinearLayout) dialog.findViewById(R.id.dialog_camera);
        LinearLayout gallery = (LinearLayout) dialog.findViewById(R.id.dialog_gallery);

        TextView galleryText = (TextView) dialog.findViewById(R.id.galleryText);
        TextView cameraText = (TextView)dialog.findViewById(R.id.cameraText);
        fontHelper.applyFont(cameraText,"latoBold");
        fontHelper.applyFont(galleryText,"latoBold");

        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                pickImageFromGallery();
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                openCameraWithPermission();
            }
        });

        dialog.show();
        dialog.getWindow().setAttributes(wlp);
    }

    /**
     * Handles two stages. A picker result is handed to EasyImage, which starts the cropper. The
     * cropper's result is then routed by imageSlot to one view and one upload key. Results with
     * RESULT_OK but null data are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (data != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Uri resultUri = result.getUri();
                    croppedUri = resultUri;

                    if (imageSlot.equals("one")) {
                        Uri compressed;
                        // The gate closes before the upload starts, and the preview shows the
                        // cropped file at once while the spinner runs.
                        uploadComplete = false;

                        com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(resultUri).into(facebookImage);
                        fbProfressbar.setVisibility(View.VISIBLE);

                        // The compressed file's location comes back as a string and is parsed into
                        // the Uri that is uploaded. The cropped Uri is used only for the preview.
                        String url = ImageCompressor.compressImage(resultUri.toString(), appContext);
                        compressed = Uri.parse(url);

                        uploadSelectedImage(compressed, "coverImg");
                    } else if (imageSlot.equals("two")) {
                        uploadComplete = false;
                        Uri compressed;
                        com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(resultUri).into(secondImage);
                        secendProgress.setVisibility(View.VISIBLE);

                        String url = ImageCompressor.compressImage(resultUri.toString(), appContext);
                        compressed = Uri.parse(url);

                        uploadSelectedImage(compressed, "firstImgRgt");
                    } else if (imageSlot.equals("three")) {
                        uploadComplete = false;
                        Uri compressed;
                        com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(resultUri).into(thirdImage);
                        thirdProgress.setVisibility(View.VISIBLE);

                        String url = ImageCompressor.compressImage(resultUri.toString(), appContext);
                        compressed = Uri.parse(url);
                        uploadSelectedImage(compressed, "secondImgRgt");
                    } else if (imageSlot.equals("four")) {
                        uploadComplete = false;
                        Uri compressed;
                        com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(resultUri).into(fourthImage);
                        fourthProgress.setVisibility(View.VISIBLE);

                        String url = ImageCompressor.compressImage(resultUri.toString(), appContext);
                        compressed = Uri.parse(url);

                        uploadSelectedImage(compressed, "thirdImgLftFst");
                    } else if (imageSlot.equals("five")) {
                        uploadComplete = false;
                        Uri compressed;
                        com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(resultUri).into(fifthImage);
                        fifthProgress.setVisibility(View.VISIBLE);

                        String url = ImageCompressor.compressImage(resultUri.toString(), appContext);
                        compressed = Uri.parse(url);

                        uploadSelectedImage(compressed, "fourthImgLftScd");
                    }
                }
            }
        } else {
            // Every request code other than the cropper's goes to EasyImage, which calls
            // onImagePicked with the chosen file.
            EasyImage.handleActivityResult(requestCode, resultCode, data, getActivity(), new DefaultCallback() {
                @Override
                public void onImagePicked(File photoFile, EasyImage.ImageSource imageSource, int type) {
                    Uri cropUri = Uri.fromFile(photoFile);
                    cameraUri = cropUri;

                    // Starting the cropper with this fragment sends its result back to this
                    // fragment's onActivityResult, where the first branch handles it.
                    CropImage.activity(cropUri).start(getContext(),thisFragment);

                }

                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource imageSource, int type) {
                    Log.v("Evrolia", e.getMessage().toString());
                }
            });
        }

    }

    /**
     * Counts the upload, then uploads and on the answer updates the view, spinner and icons for
     * the slot key. Example: two uploads start and pendingUploads is 2. One success brings it to 1
     * with uploadComplete false, and an error on the other brings it to 0 with uploadComplete
     * true.
     */
    public void uploadSelectedImage(final Uri uploadImage, final String slot){

        pendingUploads++;
        // The container name "flootsnaphy" is sent to the server, and "Evrolia" is used only as
        // the log tag for the success message.
        uploadImageFile("flootsnaphy", new File(uploadImage.getPath()), "Evrolia", new ObjectCallback<ImageModel>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onSuccess(ImageModel image) {
                super.onSuccess(image);
                // Success and error both set this back to true once no other upload is pending,
                // so the save button is no longer blocked however the uploads end.
                uploadComplete = --pendingUploads <= 0;

                if (slot.equals("coverImg")) {
                    coverImageModel = image;
                    // The preview is drawn again from the compressed file that was uploaded, which
                    // replaces the cropped preview drawn in onActivityResult.
                    com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(new File(uploadImage.getPath())).into(facebookImage);
                    fbProfressbar.setVisibility(View.GONE);
                    fbRemoveIcon.setVisibility(View.VISIBLE);
                    fbAddIcon.setVisibility(View.GONE);
                    // Recording the upload lets the remove handler for this slot find it and reset
                    // the matching model field.
                    uploadedImages.put("coverImg" ,new ImageItem(uploadImage ,image,null));
                } else if (slot.equals("firstImgRgt")) {
                    firstImageModel = image;
                    com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(new File(uploadImage.getPath())).into(secondImage);
                    secendProgress.setVisibility(View.GONE);
                    secondImgRemoveIcon.setVisibility(View.VISIBLE);
                    secondImgAddIcon.setVisibility(View.GONE);
                    uploadedImages.put("firstImgRgt", new ImageItem(uploadImage,image,null));
                } else if (slot.equals("secondImgRgt")) {
                    secondImageModel =image;
                    com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(new File(uploadImage.getPath())).into(thirdImage);
                    thirdProgress.setVisibility(View.GONE);
                    thirdImgRemoveIcon.setVisibility(View.VISIBLE);
                    thirdImgAddIcon.setVisibility(View.GONE);
                    uploadedImages.put("secondImgRgt",new ImageItem(uploadImage,image,null));
                } else if (slot.equals("thirdImgLftFst")) {
                    thirdImageModel = image;
                    com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(new File(uploadImage.getPath())).into(fourthImage);
                    fourthProgress.setVisibility(View.GONE);
                    fourthImgRemoveIcon.setVisibility(View.VISIBLE);
                    fourthImgAddIcon.setVisibility(View.GONE);
                    uploadedImages.put("thirdImgLftFst",new ImageItem(uploadImage,image,null));
                } else if (slot.equals("fourthImgLftScd")) {
                    fourthImageModel =image;
                    com.bumptech.glide.Glide.with(getActivity().getApplicationContext()).load(new File(uploadImage.getPath())).into(fifthImage);
                    fifthProgress.setVisibility(View.GONE);
                    fifthImgRemoveIcon.setVisibility(View.VISIBLE);
                    fifthImgAddIcon.setVisibility(View.GONE);
                    uploadedImages.put("fourthImgLftScd",new ImageItem(uploadImage,image,null));
                }

            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // Failure still clears the wait once no other upload is pending, so saving is
                // allowed again. The model field for the slot keeps whatever value it held before
                // this upload.
                uploadComplete = --pendingUploads <= 0;
                Toast.makeText(appContext, "Error in uploading image", Toast.LENGTH_SHORT).show();
                // The view is blanked and the add icon shown again, so the failed image is not
                // shown as if it were saved.
                if (slot.equals("coverImg")) {
                    fbProfressbar.setVisibility(View.GONE);
                    facebookImage.setImageResource(android.R.color.transparent);
                    fbRemoveIcon.setVisibility(View.GONE);
                    fbAddIcon.setVisibility(View.VISIBLE);
                } else if (slot.equals("firstImgRgt")) {
                    secendProgress.setVisibility(View.GONE);
                    secondImage.setImageResource(android.R.color.transparent);
                    secondImgRemoveIcon.setVisibility(View.GONE);
                    secondImgAddIcon.setVisibility(View.VISIBLE);
                } else if (slot.equals("secondImgRgt")) {
                    thirdProgress.setVisibility(View.GONE);
                    thirdImage.setImageResource(android.R.color.transparent);
                    thirdImgRemoveIcon.setVisibility(View.GONE);
                    thirdImgAddIcon.setVisibility(View.VISIBLE);
                } else if (slot.equals("thirdImgLftFst")) {
                    fourthProgress.setVisibility(View.GONE);
                    fourthImage.setImageResource(android.R.color.transparent);
                    fourthImgRemoveIcon.setVisibility(View.GONE);
                    fourthImgAddIcon.setVisibility(View.VISIBLE);
                } else if (slot.equals("fourthImgLftScd")) {
                    fifthProgress.setVisibility(View.GONE);
                    fifthImage.setImageResource(android.R.color.transparent);
                    fifthImgRemoveIcon.setVisibility(View.GONE);
                    fifthImgAddIcon.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onFinally() {
                super.onFinally();
            }
        });
    }

    /**
     * Re-encodes the image as JPEG at quality 40 into a new cache file, then sends that file to
     * the named container. The callback is reached from the container upload. An
     * IOException is logged and passed to the callback's onError.
     */
    public void uploadImageFile(String containerName, File imageFile, final String tag,
                                final ObjectCallback<ImageModel> callback) {

        // Writes a re-encoded copy to the cache directory and uploads that copy. Only onSuccess
        // and onError of the given callback are ever called, so its onBefore and onFinally are
        // never reached from here.
        File fileName;

        // The cache file is named by the current time in milliseconds plus ".jpg", so uploads
        // started in different milliseconds get different files.
        String date = String.valueOf(new Date().getTime());


        fileName = new File(getActivity().getCacheDir(), date + ".jpg");
        try {
            // The boolean result is not checked. FileOutputStream creates or truncates the file
            // anyway when it is opened below.
            fileName.createNewFile();

            // Create bitmap from file.
            Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());

            // Create byte array stream, to get byte array of image.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Get Compressed bitmap.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bos);

            // Get byte array from bitmap stream.
            byte[] bitmapdata = bos.toByteArray();

            //Write byte array to file.
            FileOutputStream fos = new FileOutputStream(fileName);
            fos.write(bitmapdata);
            fos.flush();
            fos.close();


            // Finally recycle bitmap.
            bitmap.recycle();

            // A new adapter and repository per upload. The container object is created locally
            // from the name parameter and is then used to send the file.
            RestAdapter adapter = new RestAdapter(appContext, AppConfig.apiUrl);
            CustomContainerRepository imageRepository =
                    adapter.createRepository(CustomContainerRepository.class);
            Map param = new HashMap<String, String>();
            param.put("name", containerName);
            CustomContainer cc = imageRepository.createObject(param);
            // Bridges the LoopBack callback to the app's callback, forwarding success and failure.
            // Both arrive after this method has returned.
            cc.UploadAmazon(fileName, new com.strongloop.android.loopback.callbacks.ObjectCallback<ImageModel>() {
                @Override
                public void onSuccess(ImageModel imageModel) {
                    Log.d(tag, "Image Uploaded to server");
                    callback.onSuccess(imageModel);
                }

                @Override
                public void onError(Throwable t) {
                    Log.e("Evrolia", t.toString());
                    callback.onError(t);
                    ImageModel imageModel = new ImageModel();
                }
            });

        } catch (IOException e) {
            // On this path onError is called before uploadImageFile returns, so pendingUploads is
            // decremented inside the uploadSelectedImage call that incremented it.
            Log.e("Evrolia", e.toString());
            Log.e("Evrolia", "Error Downloading Image");
            callback.onError(e);
        }
    }

}
