/*
 * Connects a ConfirmDateListAdapter.ViewHolder to its row layout. The constructor finds each of
 * the six views by id and stores them in the holder's fields, and unbind clears them again.
 * findRequiredViewAsType makes a missing or wrongly typed view fail at binding time instead of
 * leaving a null field.
 */
package com.evrolia.ConfirmDateList;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConfirmDateListAdapter$ViewHolder_ViewBinding implements Unbinder {
        private ConfirmDateListAdapter.ViewHolder target;

public ConfirmDateListAdapter$ViewHolder_ViewBinding(ConfirmDateListAdapter.ViewHolder target, View source) {
        this.target = target;

        // The quoted field name becomes part of the failure message, so a bad layout points
        // straight at the field.
        target.profilePic = Utils.findRequiredViewAsType(source, R.id.layout_confirm_datelist_profile, "field 'profilePic'", CircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.layout_confirm_datelist_name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.layout_confirm_datelist_age, "field 'age'", TextView.class);
        target.matchedOn = Utils.findRequiredViewAsType(source, R.id.layout_confirm_datelist_matches_found_text, "field 'matchedOn'", TextView.class);
        target.chatOpenText = Utils.findRequiredViewAsType(source, R.id.layout_confirm_datelist_chat_open, "field 'chatOpenText'", TextView.class);
        target.chatButton = Utils.findRequiredViewAsType(source, R.id.layout_confirm_chat_open_button, "field 'chatButton'", Button.class);
        }

@Override
public void unbind() {
        ConfirmDateListAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so any later unbind call hits the check above.
        this.target = null;

        target.profilePic = null;
        target.name = null;
        target.age = null;
        target.matchedOn = null;
        target.chatOpenText = null;
        target.chatButton = null;
        }
        }
