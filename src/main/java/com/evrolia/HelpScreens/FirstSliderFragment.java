/*
 * Inflates the first intro slide and sets the latoRegular font on its note text through
 * FlootHelper.
 */
package com.evrolia.HelpScreens;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;

/**
 * The first slide of the intro: the profile.
 */
public class FirstSliderFragment extends Fragment {

    @BindView(R.id.fragment_third_intro_textview1)
    TextView notes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first_intro, container, false);
        // Binding has to come before applyFont, or notes would still be null when the font is set.
        ButterKnife.bind(this, view);
        new FlootHelper(getActivity().getApplicationContext()).applyFont(notes, "latoRegular");
        return view;
    }
}
