/*
 * Binds the views of an AddPreferenceFragment layout to the fragment's fields and wires two
 * clicks, following Butterknife's binding pattern. The constructor finds each view in the source
 * layout and stores it on the target fragment. It also attaches debounced click listeners that
 * call the fragment's onBackPress and onNextPage. unbind reverses this: it nulls every bound
 * field, detaches both listeners, and may succeed only once per binding.
 */
package com.evrolia.Preferences;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.evrolia.R;

public class AddPreferenceFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null and uses that null to detect a second unbind call.
   */
  private AddPreferenceFragment target;

  /**
   * Kept only so unbind can remove the back click listener from this view; nextView plays the same
   * role for the next button.
   */
  private View backView;

  private View nextView;

  /**
   * Each lookup must find a view of the stated type under source, or binding fails with an error
   * that quotes the field or method description string passed in.
   */
  public AddPreferenceFragment_ViewBinding(final AddPreferenceFragment target, View source) {
    this.target = target;

    // Reused for both clickable views, since those are bound as plain View and have no fragment
    // field.
    View view;
    target.todayCarview = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_today_cardview, "field 'todayCarview'", CardView.class);
    target.todayFirstText = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_today_text, "field 'todayFirstText'", TextView.class);
    target.todayFirstcheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_today_checkbox, "field 'todayFirstcheckBox'", CheckBox.class);
    target.tomorrowFirstText = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_tomorrow_text, "field 'tomorrowFirstText'", TextView.class);
    target.tomorrowFirstcheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_tomorrow_checkbox, "field 'tomorrowFirstcheckBox'", CheckBox.class);
    target.afterFirstTomorrowText = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_after_tomorrow_text, "field 'afterFirstTomorrowText'", TextView.class);
    target.afterFirstTomorrowcheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_after_tomorrow_checkbox, "field 'afterFirstTomorrowcheckBox'", CheckBox.class);
    target.distanceFirstText = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_distance_text, "field 'distanceFirstText'", TextView.class);
    // distanceFirst is bound as a TextView that sits beside the single-value CrystalSeekbar below,
    // while each day's time bar is a CrystalRangeSeekbar paired with its own TextView.
    target.distanceFirst = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_distance_range, "field 'distanceFirst'", TextView.class);
    target.timeTodayRange = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_today_time_range, "field 'timeTodayRange'", TextView.class);
    target.timeTodayRangeBar = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_today_time_rangebar, "field 'timeTodayRangeBar'", CrystalRangeSeekbar.class);
    target.distanceFirstRangeBar = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_distance_rangebar, "field 'distanceFirstRangeBar'", CrystalSeekbar.class);
    target.timeTomorrowRange = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_tomorrow_time_range, "field 'timeTomorrowRange'", TextView.class);
    target.timeTomorrowRangeBar = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_tomorrow_time_rangebar, "field 'timeTomorrowRangeBar'", CrystalRangeSeekbar.class);
    target.timeAfterTomorrowRange = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_after_tomorrow_time_range, "field 'timeAfterTomorrowRange'", TextView.class);
    target.timeAfterTomorrowRangeBar = Utils.findRequiredViewAsType(source, R.id.fragment_add_preference_after_tomorrow_time_rangebar, "field 'timeAfterTomorrowRangeBar'", CrystalRangeSeekbar.class);
    view = Utils.findRequiredView(source, R.id.search_location_imageview1, "method 'onBackPress'");
    backView = view;
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a quick double tap calls onBackPress only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackPress();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_floating, "method 'onNextPage'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNextPage();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared first; a second call then sees null and
    // throws.
    AddPreferenceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.todayCarview = null;
    target.todayFirstText = null;
    target.todayFirstcheckBox = null;
    target.tomorrowFirstText = null;
    target.tomorrowFirstcheckBox = null;
    target.afterFirstTomorrowText = null;
    target.afterFirstTomorrowcheckBox = null;
    target.distanceFirstText = null;
    target.distanceFirst = null;
    target.timeTodayRange = null;
    target.timeTodayRangeBar = null;
    target.distanceFirstRangeBar = null;
    target.timeTomorrowRange = null;
    target.timeTomorrowRangeBar = null;
    target.timeAfterTomorrowRange = null;
    target.timeAfterTomorrowRangeBar = null;

    // Detaching the listeners drops the anonymous classes that hold target, so these views no
    // longer keep the fragment reachable.
    backView.setOnClickListener(null);
    backView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
