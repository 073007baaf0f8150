/*
 * Binds the six views of one date-history row to the fields of DateHistoryAdapter.ViewHolder; this
 * is the binding that ButterKnife.bind in that holder resolves to. The constructor fills each
 * field from source and fails with an error naming the field if an id is missing. unbind nulls the
 * fields again and may be called only once.
 */
package com.evrolia.DateHistory;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DateHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DateHistoryAdapter.ViewHolder target;

  /**
   * No listeners are attached here, so unbind has only fields to clear.
   */
  public DateHistoryAdapter$ViewHolder_ViewBinding(DateHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.profilePic = Utils.findRequiredViewAsType(source, R.id.layout_date_history_profile, "field 'profilePic'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.layout_date_history_name, "field 'name'", TextView.class);
    // deletLayout is only stored; no click handler is attached to it.
    target.deletLayout = Utils.findRequiredViewAsType(source, R.id.layout_date_history_delete_layout, "field 'deletLayout'", RelativeLayout.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.layout_date_history_age, "field 'age'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.layout_date_history_message, "field 'message'", TextView.class);
    target.matchedOn = Utils.findRequiredViewAsType(source, R.id.layout_date_history_matches_found_text, "field 'matchedOn'", TextView.class);
  }

  @Override
  public void unbind() {
    DateHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePic = null;
    target.name = null;
    target.deletLayout = null;
    target.age = null;
    target.message = null;
    target.matchedOn = null;
  }
}
