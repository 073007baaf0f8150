/*
 * Inflates the second intro slide and gives its note text the latoRegular font through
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
 * The second slide of the intro: the date preferences.
 */
public class SecondSliderFragment extends Fragment {

    @BindView(R.id.fragment_third_intro_textview1)
    TextView note;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_second_intro, container, false);
        // The bind call fills note, so it must run before the font is applied.
        ButterKnife.bind(this, view);
        new FlootHelper(getActivity().getApplicationContext()).applyFont(note, "latoRegular");
        return view;
    }
}
