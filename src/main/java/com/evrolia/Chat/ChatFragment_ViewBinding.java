/*
 * Connects ChatFragment to its layout. The constructor looks up each required view by id, stores
 * it in the fragment's fields and routes clicks on the send and back views to onSendMessage and
 * onBackPress. unbind reverses this, so the fragment no longer holds the views or the listeners.
 */
package com.evrolia.Chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evrolia.R;

public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View sendMessageView;

  private View backIconView;

  /**
   * Each lookup throws if the id is missing or has the wrong type, naming the field or method in
   * the message.
   */
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.fragment_chat_info, "field 'userInfo'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.fragment_chat_recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.fragment_chat_message, "field 'message'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.fragment_chat_progressbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.fragment_chat_send_message, "field 'sendMessage' and method 'onSendMessage'");
    target.sendMessage = Utils.castView(view, R.id.fragment_chat_send_message, "field 'sendMessage'", ImageView.class);
    sendMessageView = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendMessage();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_chat_back_icon, "method 'onBackPress'");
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
    ChatFragment target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userInfo = null;
    target.recyclerView = null;
    target.message = null;
    target.progressBar = null;
    target.sendMessage = null;

    sendMessageView.setOnClickListener(null);
    sendMessageView = null;
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
