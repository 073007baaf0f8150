/*
 * Connects the fields and the click handler of an AboutUsFragment to the views of its inflated
 * layout. ButterKnife.bind(this, view) builds it. The constructor finds each required view by id
 * and stores it in the fragment's field. It also wires the back icon to onBackPress. unbind undoes
 * all of this.
 */
package com.evrolia.EvroLia;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  private View backIconView;

  public AboutUsFragment_ViewBinding(final AboutUsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted name appears in that error.
    target.aboutUs = Utils.findRequiredViewAsType(source, R.id.fragment_about_us_text, "field 'aboutUs'", TextView.class);
    target.aboutUsHead = Utils.findRequiredViewAsType(source, R.id.fragment_about_us_head_text, "field 'aboutUsHead'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.fragment_about_us_description, "field 'description'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_about_us_progresbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_about_us_back_icon, "method 'onBackPress'");
    // Kept so unbind can detach the click listener later.
    backIconView = view;
    // The debouncing listener ignores a second tap that comes before the first is handled, so
    // finish() is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second call to unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aboutUs = null;
    target.aboutUsHead = null;
    target.description = null;
    target.progressBar = null;

    // Removing the listener drops the view's reference to the fragment.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
