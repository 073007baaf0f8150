/*
 * Binds FirstSliderFragment's notes field to a TextView in its layout and clears it again on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.evrolia.HelpScreens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;

public class FirstSliderFragment_ViewBinding implements Unbinder {
  private FirstSliderFragment target;

  public FirstSliderFragment_ViewBinding(FirstSliderFragment target, View source) {
    this.target = target;

    // Uses the id named fragment_third_intro_textview1, the same id the second and third slide
    // bindings look up in their own layouts.
    target.notes = Utils.findRequiredViewAsType(source, R.id.fragment_third_intro_textview1, "field 'notes'", TextView.class);
  }

  @Override
  public void unbind() {
    FirstSliderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notes = null;
  }
}
