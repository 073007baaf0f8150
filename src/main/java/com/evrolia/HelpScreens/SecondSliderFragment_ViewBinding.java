/*
 * Binds SecondSliderFragment's note field to a TextView in its layout and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.evrolia.HelpScreens;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;

public class SecondSliderFragment_ViewBinding implements Unbinder {
  private SecondSliderFragment target;

  public SecondSliderFragment_ViewBinding(SecondSliderFragment target, View source) {
    this.target = target;

    // The id looked up here is fragment_third_intro_textview1, which this slide's layout must
    // contain.
    target.note = Utils.findRequiredViewAsType(source, R.id.fragment_third_intro_textview1, "field 'note'", TextView.class);
  }

  @Override
  public void unbind() {
    SecondSliderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.note = null;
  }
}
