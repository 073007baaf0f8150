/*
 * Inflates a help page with an animation, a description text and a continue button, and opens
 * ProfileActivity when the button is tapped.
 */
package com.evrolia.HelpScreens;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.evrolia.Profile.ProfileActivity;
import com.evrolia.R;

/**
 * A help page that leads to the profile screen.
 */
public class ProfileHelpScreen extends Fragment {

    @BindView(R.id.profile_animation)
    LottieAnimationView profileAnimation;
    @BindView(R.id.profile_text)
    TextView descriptionText;
    @BindView(R.id.continue_button)
    Button continueButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_help_screen, container, false);
        // Binds the three views and registers the continue_button click handler declared by the
        // annotation below.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * ButterKnife calls this on each tap; ProfileActivity starts on top without this activity
     * finishing, so back returns here.
     */
    @OnClick(R.id.continue_button)
    void openProfilePage() {
        startActivity(new Intent(getActivity(), ProfileActivity.class));
    }
}
