/*
 * Connects the views of an inflated preferences layout to the fields of a PreferencesFragment and
 * routes their clicks to its handler methods, then undoes both. The constructor looks up each view
 * by id under source and casts it to the field's type. For each clickable view it saves the View
 * in a private field of this class and attaches a DebouncingOnClickListener that calls a method on
 * the fragment. unbind() must follow the constructor and may run only once: it nulls the
 * fragment's fields, then detaches every listener through the saved references. The add-preference
 * button is optional, so it is bound only when the layout contains it.
 */
package com.evrolia.Preferences;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.evrolia.R;

/**
 * Implements Butter Knife's Unbinder, so the owner can keep this object and call unbind() when the
 * layout is no longer in use.
 */
public class PreferencesFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is non-null from construction until unbind(), and unbind() uses
     * a null value to detect a second call.
     */
    private PreferencesFragment target;

    /**
     * Views that received click listeners are kept here as well as in the fragment's fields,
     * because unbind() nulls those fields before it removes the listeners, and some of these views
     * have no fragment field at all.
     */
    private View searchView;

    private View addDiscoverSettingView;

    /**
     * One saved delete control for each of the five search rows, each wired to its own onRemove
     * handler.
     */
    private View firstDeleteView;

    private View secondDeleteView;

    private View thirdDeleteView;

    private View fourthDeleteView;

    private View fifthDeleteView;

    private View searchButtonView;

    /**
     * The back icon is bound only for its click and has no fragment field, so this is its only
     * reference.
     */
    private View backIconView;

    /**
     * Stays null when the layout has no add_preference_button. unbind() checks for that case.
     */
    private View addPreferenceView;

    /**
     * source must be the root view that contains every required id. findRequiredView and
     * findRequiredViewAsType throw an IllegalStateException that names the missing field or
     * method, so a layout lacking any required id fails here rather than later with a null field.
     * A view of the wrong class fails the cast step in the same way. Lookups do not depend on each
     * other, so their order does not matter.
     */
    public PreferencesFragment_ViewBinding(final PreferencesFragment target, View source) {
        this.target = target;

        target.preferenceText = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_text, "field 'preferenceText'", TextView.class);
        // For views that are both a field and a click target, the view is first found as a plain
        // View and then cast. This keeps one reference for the field and the listener, and the
        // description string names both uses for the error message.
        View view = Utils.findRequiredView(source, R.id.fragment_preferences_search_text, "field 'search' and method 'onSearch'");
        target.search = Utils.castView(view, R.id.fragment_preferences_search_text, "field 'search'", TextView.class);
        // Saved so unbind() can remove the listener even after target.search has been set to null.
        searchView = view;
        // The debouncing listener ignores a rapid repeat click, so onSearch is not run twice for a
        // double tap. target is final so the anonymous class can capture it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSearch();
            }
        });
        target.genderText = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_gender_text, "field 'genderText'", TextView.class);
        target.menText = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_men_text, "field 'menText'", TextView.class);
        target.menCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_man_checkbox, "field 'menCheckbox'", CheckBox.class);
        target.womenText = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_woman_text, "field 'womenText'", TextView.class);
        target.womenCheckbox = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_woman_checkbox, "field 'womenCheckbox'", CheckBox.class);
        target.ageRangeText = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_age_range_text, "field 'ageRangeText'", TextView.class);
        target.ageRange = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_age_range, "field 'ageRange'", TextView.class);
        target.discoverSettingText = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_discover_setting_text, "field 'discoverSettingText'", TextView.class);
        // The add button here and the optional add_preference_button bound at the end both call
        // onAddNewPreference. A change to that handler affects both views.
        view = Utils.findRequiredView(source, R.id.fragment_preferences_discover_setting_add_button, "field 'addDiscoverSetting'");
        target.addDiscoverSetting = Utils.castView(view, R.id.fragment_preferences_discover_setting_add_button, "field 'addDiscoverSetting'", Button.class);
        addDiscoverSettingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onAddNewPreference();
            }
        });
        // The empty-state layout and the progress bar are display-only, so they get no listener.
        target.noPreferenceLayout = Utils.findRequiredViewAsType(source, R.id.no_preference_layout, "field 'noPreferenceLayout'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.preference_progressbar, "field 'progressBar'", ProgressBar.class);
        // The first of five search rows begins here. Each row binds an S label, an address, three
        // day labels with a time each (today, tomorrow, after tomorrow), a delete control,
        // distance text with min and max, and an expire text, always in that order.
        target.firstS = Utils.findRequiredViewAsType(source, R.id.first_search_s, "field 'firstS'", TextView.class);
        target.firstAddress = Utils.findRequiredViewAsType(source, R.id.address_one_of_first, "field 'firstAddress'", TextView.class);
        target.todayFirst = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_first, "field 'todayFirst'", TextView.class);
        target.todayFirstTime = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_first_time, "field 'todayFirstTime'", TextView.class);
        target.tomorrowFirst = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_first, "field 'tomorrowFirst'", TextView.class);
        target.tomorrowFirstTime = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_first_time, "field 'tomorrowFirstTime'", TextView.class);
        target.afterTomorrowFirst = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_first, "field 'afterTomorrowFirst'", TextView.class);
        target.afterTomorrowFirstTime = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_first_time, "field 'afterTomorrowFirstTime'", TextView.class);
        // The delete control is a RelativeLayout rather than a Button. It is still clickable
        // because it has a listener that calls onRemoveFirst.
        view = Utils.findRequiredView(source, R.id.delete_first_search, "field 'firstDelete' and method 'onRemoveFirst'");
        target.firstDelete = Utils.castView(view, R.id.delete_first_search, "field 'firstDelete'", RelativeLayout.class);
        firstDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveFirst();
            }
        });
        target.firstDistanceText = Utils.findRequiredViewAsType(source, R.id.distance_text_of_first, "field 'firstDistanceText'", TextView.class);
        target.firstMinDistance = Utils.findRequiredViewAsType(source, R.id.distance_min_of_first, "field 'firstMinDistance'", TextView.class);
        target.firstMaxDistance = Utils.findRequiredViewAsType(source, R.id.distance_max_of_first, "field 'firstMaxDistance'", TextView.class);
        target.firstExpireText = Utils.findRequiredViewAsType(source, R.id.distance_first_expire, "field 'firstExpireText'", TextView.class);
        // The second row repeats the first row's set of ids with the _second suffix. Its delete
        // control calls onRemoveSecond.
        target.secondS = Utils.findRequiredViewAsType(source, R.id.second_search_s, "field 'secondS'", TextView.class);
        target.secondAddress = Utils.findRequiredViewAsType(source, R.id.address_one_of_second, "field 'secondAddress'", TextView.class);
        target.secondToday = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_second, "field 'secondToday'", TextView.class);
        target.secondTodayTime = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_second_time, "field 'secondTodayTime'", TextView.class);
        target.secondTomorrow = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_second, "field 'secondTomorrow'", TextView.class);
        target.secondTomorrowTime = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_second_time, "field 'secondTomorrowTime'", TextView.class);
        target.secondAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_second, "field 'secondAfterTomorrow'", TextView.class);
        target.secondAfterTomorrowTime = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_second_time, "field 'secondAfterTomorrowTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_second_search, "field 'secondDelete' and method 'onRemoveSecond'");
        target.secondDelete = Utils.castView(view, R.id.delete_second_search, "field 'secondDelete'", RelativeLayout.class);
        secondDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveSecond();
            }
        });
        target.secondDistanceText = Utils.findRequiredViewAsType(source, R.id.distance_text_of_second, "field 'secondDistanceText'", TextView.class);
        target.secondMinDistance = Utils.findRequiredViewAsType(source, R.id.distance_min_of_second, "field 'secondMinDistance'", TextView.class);
        target.secondMaxDistance = Utils.findRequiredViewAsType(source, R.id.distance_max_of_second, "field 'secondMaxDistance'", TextView.class);
        target.secondExpireText = Utils.findRequiredViewAsType(source, R.id.distance_second_expire, "field 'secondExpireText'", TextView.class);
        // The third row follows the same layout, and its delete control calls onRemoveThird.
        target.thirdS = Utils.findRequiredViewAsType(source, R.id.third_search_s, "field 'thirdS'", TextView.class);
        target.thirdAddress = Utils.findRequiredViewAsType(source, R.id.address_one_of_third, "field 'thirdAddress'", TextView.class);
        target.thirdToday = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_third, "field 'thirdToday'", TextView.class);
        target.thirdTodayTime = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_third_time, "field 'thirdTodayTime'", TextView.class);
        target.thirdTomorrow = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_third, "field 'thirdTomorrow'", TextView.class);
        target.thirdTomorrowTime = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_third_time, "field 'thirdTomorrowTime'", TextView.class);
        target.thirdAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_third, "field 'thirdAfterTomorrow'", TextView.class);
        target.thirdAfterTomorrowTime = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_third_time, "field 'thirdAfterTomorrowTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_third_search, "field 'thirdDelete' and method 'onRemoveThird'");
        target.thirdDelete = Utils.castView(view, R.id.delete_third_search, "field 'thirdDelete'", RelativeLayout.class);
        thirdDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveThird();
            }
        });
        target.thirdDistanceText = Utils.findRequiredViewAsType(source, R.id.distance_text_of_third, "field 'thirdDistanceText'", TextView.class);
        target.thirdMinDistance = Utils.findRequiredViewAsType(source, R.id.distance_min_of_third, "field 'thirdMinDistance'", TextView.class);
        target.thirdMaxDistance = Utils.findRequiredViewAsType(source, R.id.distance_max_of_third, "field 'thirdMaxDistance'", TextView.class);
        target.thirdExpireText = Utils.findRequiredViewAsType(source, R.id.distance_third_expire, "field 'thirdExpireText'", TextView.class);
        // The fourth row follows the same layout, and its delete control calls onRemoveFourth.
        target.fourthS = Utils.findRequiredViewAsType(source, R.id.fourth_search_s, "field 'fourthS'", TextView.class);
        target.fourthAddress = Utils.findRequiredViewAsType(source, R.id.address_one_of_fourth, "field 'fourthAddress'", TextView.class);
        target.fourthToday = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_fourth, "field 'fourthToday'", TextView.class);
        target.fourthTodayTime = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_fourth_time, "field 'fourthTodayTime'", TextView.class);
        target.fourthTomorrow = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_fourth, "field 'fourthTomorrow'", TextView.class);
        target.fourthTomorrowTime = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_fourth_time, "field 'fourthTomorrowTime'", TextView.class);
        target.fourthAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_fourth, "field 'fourthAfterTomorrow'", TextView.class);
        target.fourthAfterTomorrowTime = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_fourth_time, "field 'fourthAfterTomorrowTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_fourth_search, "field 'fourthDelete' and method 'onRemoveFourth'");
        target.fourthDelete = Utils.castView(view, R.id.delete_fourth_search, "field 'fourthDelete'", RelativeLayout.class);
        fourthDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveFourth();
            }
        });
        target.fourthDistanceText = Utils.findRequiredViewAsType(source, R.id.distance_text_of_fourth, "field 'fourthDistanceText'", TextView.class);
        target.fourthMinDistance = Utils.findRequiredViewAsType(source, R.id.distance_min_of_fourth, "field 'fourthMinDistance'", TextView.class);
        target.fourthMaxDistance = Utils.findRequiredViewAsType(source, R.id.distance_max_of_fourth, "field 'fourthMaxDistance'", TextView.class);
        target.fourthExpireText = Utils.findRequiredViewAsType(source, R.id.distance_fourth_expire, "field 'fourthExpireText'", TextView.class);
        // The fifth row follows the same layout, and its delete control calls onRemoveFifth.
        target.fifthS = Utils.findRequiredViewAsType(source, R.id.fifth_search_s, "field 'fifthS'", TextView.class);
        target.fifthAddress = Utils.findRequiredViewAsType(source, R.id.address_one_of_fifth, "field 'fifthAddress'", TextView.class);
        target.fifthToday = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_fifth, "field 'fifthToday'", TextView.class);
        target.fifthTodayTime = Utils.findRequiredViewAsType(source, R.id.Todays_name_of_fifth_time, "field 'fifthTodayTime'", TextView.class);
        target.fifthTomorrow = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_fifth, "field 'fifthTomorrow'", TextView.class);
        target.fifthTomorrowTime = Utils.findRequiredViewAsType(source, R.id.Tomorrow_days_name_of_fifth_time, "field 'fifthTomorrowTime'", TextView.class);
        target.fifthAfterTomorrow = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_fifth, "field 'fifthAfterTomorrow'", TextView.class);
        target.fifthAfterTomorrowTime = Utils.findRequiredViewAsType(source, R.id.after_tomorrow_days_name_of_fifth_time, "field 'fifthAfterTomorrowTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.delete_fifth_search, "field 'fifthDelete' and method 'onRemoveFifth'");
        target.fifthDelete = Utils.castView(view, R.id.delete_fifth_search, "field 'fifthDelete'", RelativeLayout.class);
        fifthDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRemoveFifth();
            }
        });
        target.fifthDistanceText = Utils.findRequiredViewAsType(source, R.id.distance_text_of_fifth, "field 'fifthDistanceText'", TextView.class);
        target.fifthMinDistance = Utils.findRequiredViewAsType(source, R.id.distance_min_of_fifth, "field 'fifthMinDistance'", TextView.class);
        target.fifthMaxDistance = Utils.findRequiredViewAsType(source, R.id.distance_max_of_fifth, "field 'fifthMaxDistance'", TextView.class);
        // The field is named fifthexpireText, with a lowercase e, unlike the other rows. The
        // matching line in unbind() must use the same name.
        target.fifthexpireText = Utils.findRequiredViewAsType(source, R.id.distance_fifth_expire, "field 'fifthexpireText'", TextView.class);
        // The five row containers are bound from fifth to first. Each lookup is independent, so
        // this order has no effect on the result.
        target.fifthSearchLayout = Utils.findRequiredViewAsType(source, R.id.fifth_search_layout, "field 'fifthSearchLayout'", RelativeLayout.class);
        target.fourthSearchLayout = Utils.findRequiredViewAsType(source, R.id.fourth_search_layout, "field 'fourthSearchLayout'", RelativeLayout.class);
        target.thirdSearchLayout = Utils.findRequiredViewAsType(source, R.id.third_search_layout, "field 'thirdSearchLayout'", RelativeLayout.class);
        target.secondSearchLayout = Utils.findRequiredViewAsType(source, R.id.second_search_layout, "field 'secondSearchLayout'", RelativeLayout.class);
        target.firstSearchLayout = Utils.findRequiredViewAsType(source, R.id.first_search_layout, "field 'firstSearchLayout'", RelativeLayout.class);
        // This button calls onSerch, which is a different method from onSearch, the handler for
        // the search text view at the top. The two views are not interchangeable.
        view = Utils.findRequiredView(source, R.id.fragment_preferences_search, "field 'searchButton' and method 'onSerch'");
        target.searchButton = Utils.castView(view, R.id.fragment_preferences_search, "field 'searchButton'", Button.class);
        searchButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSerch();
            }
        });
        // The age range seek bar comes from the Crystal range seek bar library. It is bound as a
        // field only, and any listener on it is attached elsewhere.
        target.rangebar = Utils.findRequiredViewAsType(source, R.id.fragment_preferences_age_rangebar, "field 'rangebar'", CrystalRangeSeekbar.class);
        // Bound only for its click, with no fragment field. The view is still required, so a
        // layout without the back icon throws.
        view = Utils.findRequiredView(source, R.id.fragment_preferences_back_icon, "method 'onBackPress'");
        backIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPress();
            }
        });
        // Optional view: only bound when present in the layout
        view = source.findViewById(R.id.add_preference_button);
        // findViewById returns null when the id is absent, and in that case no listener is set and
        // addPreferenceView stays null.
        if (view != null) {
            addPreferenceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onAddNewPreference();
                }
            });
        }
    }

    /**
     * Clears everything the constructor set. A second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    public void unbind() {
        // Reads target into a local so the instance field can be cleared before any other work is
        // done.
        PreferencesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated call fails at the check above instead of running again.
        this.target = null;

        // Every fragment field set in the constructor is nulled, so the fragment holds no views
        // from this layout after unbinding. Any new binding added to the constructor needs a
        // matching line here.
        target.preferenceText = null;
        target.search = null;
        target.genderText = null;
        target.menText = null;
        target.menCheckbox = null;
        target.womenText = null;
        target.womenCheckbox = null;
        target.ageRangeText = null;
        target.ageRange = null;
        target.discoverSettingText = null;
        target.addDiscoverSetting = null;
        target.noPreferenceLayout = null;
        target.progressBar = null;
        target.firstS = null;
        target.firstAddress = null;
        target.todayFirst = null;
        target.todayFirstTime = null;
        target.tomorrowFirst = null;
        target.tomorrowFirstTime = null;
        target.afterTomorrowFirst = null;
        target.afterTomorrowFirstTime = null;
        target.firstDelete = null;
        target.firstDistanceText = null;
        target.firstMinDistance = null;
        target.firstMaxDistance = null;
        target.firstExpireText = null;
        target.secondS = null;
        target.secondAddress = null;
        target.secondToday = null;
        target.secondTodayTime = null;
        target.secondTomorrow = null;
        target.secondTomorrowTime = null;
        target.secondAfterTomorrow = null;
        target.secondAfterTomorrowTime = null;
        target.secondDelete = null;
        target.secondDistanceText = null;
        target.secondMinDistance = null;
        target.secondMaxDistance = null;
        target.secondExpireText = null;
        target.thirdS = null;
        target.thirdAddress = null;
        target.thirdToday = null;
        target.thirdTodayTime = null;
        target.thirdTomorrow = null;
        target.thirdTomorrowTime = null;
        target.thirdAfterTomorrow = null;
        target.thirdAfterTomorrowTime = null;
        target.thirdDelete = null;
        target.thirdDistanceText = null;
        target.thirdMinDistance = null;
        target.thirdMaxDistance = null;
        target.thirdExpireText = null;
        target.fourthS = null;
        target.fourthAddress = null;
        target.fourthToday = null;
        target.fourthTodayTime = null;
        target.fourthTomorrow = null;
        target.fourthTomorrowTime = null;
        target.fourthAfterTomorrow = null;
        target.fourthAfterTomorrowTime = null;
        target.fourthDelete = null;
        target.fourthDistanceText = null;
        target.fourthMinDistance = null;
        target.fourthMaxDistance = null;
        target.fourthExpireText = null;
        target.fifthS = null;
        target.fifthAddress = null;
        target.fifthToday = null;
        target.fifthTodayTime = null;
        target.fifthTomorrow = null;
        target.fifthTomorrowTime = null;
        target.fifthAfterTomorrow = null;
        target.fifthAfterTomorrowTime = null;
        target.fifthDelete = null;
        target.fifthDistanceText = null;
        target.fifthMinDistance = null;
        target.fifthMaxDistance = null;
        target.fifthexpireText = null;
        target.fifthSearchLayout = null;
        target.fourthSearchLayout = null;
        target.thirdSearchLayout = null;
        target.secondSearchLayout = null;
        target.firstSearchLayout = null;
        target.searchButton = null;
        target.rangebar = null;

        // Listeners are removed through the saved references because the fragment fields were just
        // nulled, and the back icon never had one. Each required reference is non-null at this
        // point, because the constructor either set it or threw.
        searchView.setOnClickListener(null);
        searchView = null;
        addDiscoverSettingView.setOnClickListener(null);
        addDiscoverSettingView = null;
        firstDeleteView.setOnClickListener(null);
        firstDeleteView = null;
        secondDeleteView.setOnClickListener(null);
        secondDeleteView = null;
        thirdDeleteView.setOnClickListener(null);
        thirdDeleteView = null;
        fourthDeleteView.setOnClickListener(null);
        fourthDeleteView = null;
        fifthDeleteView.setOnClickListener(null);
        fifthDeleteView = null;
        searchButtonView.setOnClickListener(null);
        searchButtonView = null;
        backIconView.setOnClickListener(null);
        backIconView = null;
        // Only the optional button can be null here, since it is bound only when present in the
        // layout.
        if (addPreferenceView != null) {
            addPreferenceView.setOnClickListener(null);
            addPreferenceView = null;
        }
    }
}
