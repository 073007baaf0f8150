/*
 * Inflates the user detail layout, binds a carousel and four text views, and sets Lato fonts on
 * the name, workplace and tagline views. onCreateView runs ButterKnife.bind before creating the
 * FlootHelper and calling the setup steps, since applyFonts needs both. setupCarousel,
 * setupListeners and setupLayout have empty bodies, so no data or listeners are set here.
 */
package com.evrolia.UserDetails;

import android.content.Context;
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
import com.synnapps.carouselview.CarouselView;

public class UserDetailFragment extends Fragment {

    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @BindView(R.id.user_name)
    TextView username;
    @BindView(R.id.workfor)
    TextView workFor;
    @BindView(R.id.degree)
    TextView education;
    @BindView(R.id.tagline)
    TextView tagline;

    /**
     * Built from the application context in onCreateView, and applyFonts must not run before it
     * exists.
     */
    FlootHelper uiHelper;

    private void setupCarousel(){

    }

    private void setupLayout(){

    }

    private void setupListeners(){

    }

    private void applyFonts(){
        uiHelper.applyFont(username,"latoMedium");
        uiHelper.applyFont(workFor,"latoRegular");
        uiHelper.applyFont(tagline,"latoRegular");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_detail, container, false);
        ButterKnife.bind(this,view);
        uiHelper = new FlootHelper(getActivity().getApplicationContext());
        setupCarousel();
        applyFonts();
        setupListeners();
        setupLayout();
        return view;
    }


}
