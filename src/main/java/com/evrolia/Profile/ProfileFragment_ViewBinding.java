/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each view by id in
 * source, stores it into the matching fragment field, and wires clicks on the image slots, their
 * add and delete icons, the degree views, the back icon and the save button to fragment methods.
 * Each clicked view is also kept in a private field of this binder so that unbind can later detach
 * its listener. unbind runs once: it nulls every fragment field and listener, and a second call
 * throws. The constructor must run after the layout exists, and unbind before the fragment's views
 * are discarded.
 */
package com.evrolia.Profile;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null is how a repeated unbind
   * is detected.
   */
  private ProfileFragment target;

  /**
   * This and the View fields below exist only so unbind can remove the click listener set on each
   * view; the fragment holds the typed references separately.
   */
  private View facebookImageView;

  private View fbRemoveIconView;

  private View fbAddIconView;

  private View secondImageView;

  private View secondImgRemoveIconView;

  private View secondImgAddIconView;

  private View thirdImageView;

  private View thirdImgRemoveIconView;

  private View thirdImgAddIconView;

  private View fourthImageView;

  private View fourthImgRemoveIconView;

  private View fourthImgAddIconView;

  private View fifthImageView;

  private View fifthImgRemoveIconView;

  private View fifthImgAddIconView;

  private View degreeNameView;

  private View backButtonView;

  private View saveButtonView;

  /**
   * Stays null when the layout has no degree_text view, since that view is looked up as optional.
   */
  private View degreeTextView;

  /**
   * Stays null when the layout has no degree_layout view, for the same reason as degreeTextView.
   */
  private View degreeLayoutView;

  /**
   * Required lookups go through Butterknife's Utils, which throws when an id is missing or the
   * view has the wrong type; the quoted description names the field, and sometimes the method, in
   * that error. Listeners are Butterknife's DebouncingOnClickListener, which ignores a click
   * arriving right after another, so a double tap does not call a handler twice.
   */
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.fragment_profile_toolbar, "field 'toolbar'", Toolbar.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.fragment_profile_username, "field 'username'", TextView.class);
    // One local is reused for every clickable view: it is found, cast into the fragment field,
    // saved in the binder field, then given its listener.
    View view;
    // Slot one: the image and its add icon both call onFirstImageClick, while the delete icon
    // calls onRemoveFbPic; its progress bar is bound with no listener.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_parent_image, "field 'facebookImage'");
    target.facebookImage = Utils.castView(view, R.id.fragment_your_eperience_parent_image, "field 'facebookImage'", ImageView.class);
    facebookImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstImageClick();
      }
    });
    target.fbProfressbar = Utils.findRequiredViewAsType(source, R.id.cover_image_progressbar, "field 'fbProfressbar'", ProgressBar.class);
    // The description names both the field and the handler, so a missing id reports which click
    // target was lost.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_parent_image_delete_icon, "field 'fbRemoveIcon' and method 'onRemoveFbPic'");
    target.fbRemoveIcon = Utils.castView(view, R.id.fragment_your_eperience_parent_image_delete_icon, "field 'fbRemoveIcon'", ImageView.class);
    fbRemoveIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveFbPic();
      }
    });
    // Shares onFirstImageClick with the image, so tapping either the picture or its add icon takes
    // the same path.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_parent_image_add_icon, "field 'fbAddIcon'");
    target.fbAddIcon = Utils.castView(view, R.id.fragment_your_eperience_parent_image_add_icon, "field 'fbAddIcon'", ImageView.class);
    fbAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFirstImageClick();
      }
    });
    // Slots two to five repeat slot one's pattern: image and add icon call that slot's
    // onNthImageClick, the delete icon calls its onRemove method, and the progress bar gets no
    // listener.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_second_image, "field 'secondImage'");
    target.secondImage = Utils.castView(view, R.id.fragment_your_eperience_second_image, "field 'secondImage'", ImageView.class);
    secondImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondImageClick();
      }
    });
    // The field name secendProgress is kept exactly as the fragment declares it; renaming either
    // side breaks compilation.
    target.secendProgress = Utils.findRequiredViewAsType(source, R.id.fragment_your_eperience_second_progressbar, "field 'secendProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_second_delete, "field 'secondImgRemoveIcon' and method 'onRemoveSecond'");
    target.secondImgRemoveIcon = Utils.castView(view, R.id.fragment_your_eperience_second_delete, "field 'secondImgRemoveIcon'", ImageView.class);
    secondImgRemoveIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveSecond();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_second_add, "field 'secondImgAddIcon'");
    target.secondImgAddIcon = Utils.castView(view, R.id.fragment_your_eperience_second_add, "field 'secondImgAddIcon'", ImageView.class);
    secondImgAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSecondImageClick();
      }
    });
    // Slot three; its delete and add icons use ids ending in cross_delete and cross_add rather
    // than delete and add.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_third_image, "field 'thirdImage'");
    target.thirdImage = Utils.castView(view, R.id.fragment_your_eperience_third_image, "field 'thirdImage'", ImageView.class);
    thirdImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdImageClick();
      }
    });
    target.thirdProgress = Utils.findRequiredViewAsType(source, R.id.fragment_your_eperience_third_progressbar, "field 'thirdProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_third_cross_delete, "field 'thirdImgRemoveIcon' and method 'onRemoveThird'");
    target.thirdImgRemoveIcon = Utils.castView(view, R.id.fragment_your_eperience_third_cross_delete, "field 'thirdImgRemoveIcon'", ImageView.class);
    thirdImgRemoveIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveThird();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_third_cross_add, "field 'thirdImgAddIcon'");
    target.thirdImgAddIcon = Utils.castView(view, R.id.fragment_your_eperience_third_cross_add, "field 'thirdImgAddIcon'", ImageView.class);
    thirdImgAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onThirdImageClick();
      }
    });
    // Slot four uses the same cross_delete and cross_add id pattern as slot three.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_fourth_image, "field 'fourthImage'");
    target.fourthImage = Utils.castView(view, R.id.fragment_your_eperience_fourth_image, "field 'fourthImage'", ImageView.class);
    fourthImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFourthImageClick();
      }
    });
    target.fourthProgress = Utils.findRequiredViewAsType(source, R.id.fragment_your_eperience_fourth_progressbar, "field 'fourthProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_fourth_cross_delete, "field 'fourthImgRemoveIcon' and method 'onRemoveFourth'");
    target.fourthImgRemoveIcon = Utils.castView(view, R.id.fragment_your_eperience_fourth_cross_delete, "field 'fourthImgRemoveIcon'", ImageView.class);
    fourthImgRemoveIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveFourth();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_fourth_cross_add, "field 'fourthImgAddIcon'");
    target.fourthImgAddIcon = Utils.castView(view, R.id.fragment_your_eperience_fourth_cross_add, "field 'fourthImgAddIcon'", ImageView.class);
    fourthImgAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFourthImageClick();
      }
    });
    // Slot five goes back to plain delete and add ids; its progress bar id is spelled
    // fifth_progrssbar, which must match the layout.
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_fifth_image, "field 'fifthImage'");
    target.fifthImage = Utils.castView(view, R.id.fragment_your_eperience_fifth_image, "field 'fifthImage'", ImageView.class);
    fifthImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFifthImageClick();
      }
    });
    target.fifthProgress = Utils.findRequiredViewAsType(source, R.id.fragment_your_eperience_fifth_progrssbar, "field 'fifthProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_fifth_delete, "field 'fifthImgRemoveIcon' and method 'onRemoveFifth'");
    target.fifthImgRemoveIcon = Utils.castView(view, R.id.fragment_your_eperience_fifth_delete, "field 'fifthImgRemoveIcon'", ImageView.class);
    fifthImgRemoveIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRemoveFifth();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_your_eperience_fifth_add, "field 'fifthImgAddIcon'");
    target.fifthImgAddIcon = Utils.castView(view, R.id.fragment_your_eperience_fifth_add, "field 'fifthImgAddIcon'", ImageView.class);
    fifthImgAddIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFifthImageClick();
      }
    });
    // Text inputs are bound without listeners; the fragment reads them directly.
    target.tagEdittext = Utils.findRequiredViewAsType(source, R.id.fragment_your_eperience_tagline, "field 'tagEdittext'", EditText.class);
    target.organisationName = Utils.findRequiredViewAsType(source, R.id.organisation_name, "field 'organisationName'", EditText.class);
    target.jonTitleName = Utils.findRequiredViewAsType(source, R.id.job_title_name, "field 'jonTitleName'", EditText.class);
    target.universityName = Utils.findRequiredViewAsType(source, R.id.university_name, "field 'universityName'", EditText.class);
    // The degree field is the only EditText given a click handler; onSelectYourDegree is shared
    // with the two optional degree views below.
    view = Utils.findRequiredView(source, R.id.degree_name, "field 'degreeName'");
    target.degreeName = Utils.castView(view, R.id.degree_name, "field 'degreeName'", EditText.class);
    degreeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectYourDegree();
      }
    });
    // Age, the profile progress bar and the gender views are plain bindings; male and female are
    // bound as well as their RadioGroup.
    target.ageEditText = Utils.findRequiredViewAsType(source, R.id.age, "field 'ageEditText'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.profile_progressbar, "field 'progressBar'", ProgressBar.class);
    target.genderText = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderText'", TextView.class);
    target.genderGroup = Utils.findRequiredViewAsType(source, R.id.gender_radio_button, "field 'genderGroup'", RadioGroup.class);
    target.male = Utils.findRequiredViewAsType(source, R.id.selected_male, "field 'male'", RadioButton.class);
    target.female = Utils.findRequiredViewAsType(source, R.id.selected_female, "field 'female'", RadioButton.class);
    // The toolbar back icon calls the fragment's onBackPress, not the activity's back handling.
    view = Utils.findRequiredView(source, R.id.fragment_profile_back_icon, "field 'backButton' and method 'onBackPress'");
    target.backButton = Utils.castView(view, R.id.fragment_profile_back_icon, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackPress();
      }
    });
    // The button bound as saveButton sits on the settings icon id and calls onFloatingNextButton.
    view = Utils.findRequiredView(source, R.id.fragment_profile_setting_icon, "field 'saveButton' and method 'onFloatingNextButton'");
    target.saveButton = Utils.castView(view, R.id.fragment_profile_setting_icon, "field 'saveButton'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFloatingNextButton();
      }
    });
    // Optional lookup: findViewById returns null when the id is absent, so a layout without
    // degree_text binds without error and no listener is set.
    view = source.findViewById(R.id.degree_text);
    if (null != view) {
      degreeTextView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSelectYourDegree();
        }
      });
    }
    // Same optional handling for degree_layout; when present, tapping anywhere on it also calls
    // onSelectYourDegree.
    view = source.findViewById(R.id.degree_layout);
    if (null != view) {
      degreeLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSelectYourDegree();
        }
      });
    }
  }

  /**
   * Clears everything the constructor set, in two passes: the fragment's view fields, then the
   * listeners held through this binder's fields.
   */
  @Override
  public void unbind() {
    ProfileFragment target = this.target;
    // The target is null only after a previous unbind, so this makes unbinding one-shot.
    if (null == target)     throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field pass so that the fragment is no longer reachable through the binder
    // even if a later step throws.
    this.target = null;

    // Nulling these drops the fragment's references to views of a layout that is being discarded,
    // so they cannot be reused by mistake.
    target.toolbar = null;
    target.username = null;
    target.facebookImage = null;
    target.fbProfressbar = null;
    target.fbRemoveIcon = null;
    target.fbAddIcon = null;
    target.secondImage = null;
    target.secendProgress = null;
    target.secondImgRemoveIcon = null;
    target.secondImgAddIcon = null;
    target.thirdImage = null;
    target.thirdProgress = null;
    target.thirdImgRemoveIcon = null;
    target.thirdImgAddIcon = null;
    target.fourthImage = null;
    target.fourthProgress = null;
    target.fourthImgRemoveIcon = null;
    target.fourthImgAddIcon = null;
    target.fifthImage = null;
    target.fifthProgress = null;
    target.fifthImgRemoveIcon = null;
    target.fifthImgAddIcon = null;
    target.tagEdittext = null;
    target.organisationName = null;
    target.jonTitleName = null;
    target.universityName = null;
    target.degreeName = null;
    target.ageEditText = null;
    target.progressBar = null;
    target.genderText = null;
    target.genderGroup = null;
    target.male = null;
    target.female = null;
    target.backButton = null;
    target.saveButton = null;

    // Each anonymous listener captures the fragment, so removing it from the view stops clicks
    // reaching the fragment after unbinding and frees that reference.
    facebookImageView.setOnClickListener(null);
    facebookImageView = null;
    fbRemoveIconView.setOnClickListener(null);
    fbRemoveIconView = null;
    fbAddIconView.setOnClickListener(null);
    fbAddIconView = null;
    secondImageView.setOnClickListener(null);
    secondImageView = null;
    secondImgRemoveIconView.setOnClickListener(null);
    secondImgRemoveIconView = null;
    secondImgAddIconView.setOnClickListener(null);
    secondImgAddIconView = null;
    thirdImageView.setOnClickListener(null);
    thirdImageView = null;
    thirdImgRemoveIconView.setOnClickListener(null);
    thirdImgRemoveIconView = null;
    thirdImgAddIconView.setOnClickListener(null);
    thirdImgAddIconView = null;
    fourthImageView.setOnClickListener(null);
    fourthImageView = null;
    fourthImgRemoveIconView.setOnClickListener(null);
    fourthImgRemoveIconView = null;
    fourthImgAddIconView.setOnClickListener(null);
    fourthImgAddIconView = null;
    fifthImageView.setOnClickListener(null);
    fifthImageView = null;
    fifthImgRemoveIconView.setOnClickListener(null);
    fifthImgRemoveIconView = null;
    fifthImgAddIconView.setOnClickListener(null);
    fifthImgAddIconView = null;
    degreeNameView.setOnClickListener(null);
    degreeNameView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    // The two optional degree views may never have been found, so they are only detached when the
    // constructor stored them.
    if (null != degreeTextView) {
      degreeTextView.setOnClickListener(null);
      degreeTextView = null;
    }
    if (null != degreeLayoutView) {
      degreeLayoutView.setOnClickListener(null);
      degreeLayoutView = null;
    }
  }
}
