/*
 * Binds a ContactUsFragment's fields and its two click handlers to the views of its inflated
 * layout. ButterKnife.bind(this, view) constructs it. The constructor finds each required view by
 * id, assigns it to the matching field, and attaches debounced listeners that call onSendButton
 * and onBackPress. unbind clears the fields and listeners and may only be called once.
 */
package com.evrolia.EvroLia;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

public class ContactUsFragment_ViewBinding implements Unbinder {
  private ContactUsFragment target;

  /**
   * The send and back views are kept so that unbind can remove their listeners.
   */
  private View sendView;

  private View backIconView;

  public ContactUsFragment_ViewBinding(final ContactUsFragment target, View source) {
    this.target = target;

    View view;
    target.contactUsHeadText = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_head_text, "field 'contactUsHeadText'", TextView.class);
    target.contactUText = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_text, "field 'contactUText'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_notes, "field 'notes'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_name_edittext, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_email_edittext, "field 'email'", EditText.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_message_edittext, "field 'message'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_contactus_progressbar, "field 'progressBar'", ProgressBar.class);
    // The send button fills a field and also triggers a method, so the view is looked up once and
    // then cast to Button for the field.
    view = Utils.findRequiredView(source, R.id.fragment_contactus_send, "field 'send' and method 'onSendButton'");
    target.send = Utils.castView(view, R.id.fragment_contactus_send, "field 'send'", Button.class);
    sendView = view;
    // Debouncing drops a second tap that comes before the first is handled, which keeps a quick
    // double tap from validating and posting the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_contactus_back_icon, "method 'onBackPress'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackPress();
      }
    });
  }

  @Override
  public void unbind() {
    ContactUsFragment target = this.target;
    // target is cleared by the first unbind, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactUsHeadText = null;
    target.contactUText = null;
    target.notes = null;
    target.name = null;
    target.email = null;
    target.message = null;
    target.progressBar = null;
    target.send = null;

    // Detaching both listeners removes the views' references to the fragment, and clearing the
    // fields drops the fragment's references to the views.
    sendView.setOnClickListener(null);
    sendView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
