/*
 * Binds ThirdSliderFragment's notes field to a TextView in its layout and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.evrolia.HelpScreens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;

public class ThirdSliderFragment_ViewBinding implements Unbinder {
  private ThirdSliderFragment target;

  public ThirdSliderFragment_ViewBinding(ThirdSliderFragment target, View source) {
    this.target = target;

    // A missing view or wrong type fails here at bind time, naming the field notes in the error.
    target.notes = Utils.findRequiredViewAsType(source, R.id.fragment_third_intro_textview1, "field 'notes'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdSliderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notes = null;
  }
}
