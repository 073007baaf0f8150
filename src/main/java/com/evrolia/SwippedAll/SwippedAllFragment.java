/*
 * Shows a screen with a toolbar, a profile picture, a notes line and a bottom row of labels and
 * icons, and sets custom fonts on its text. When the view is created, it inflates the layout, lets
 * ButterKnife fill the annotated view fields, builds an FlootHelper, applies fonts and then installs
 * the toolbar. Fonts need both the bound views and the helper, so that order matters. The toolbar
 * becomes the host activity's action bar and turns on the options menu, which is filled from
 * menu_tab.
 */
package com.evrolia.SwippedAll;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.MainActivity;
import com.evrolia.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SwippedAllFragment extends Fragment {

    /**
     * Set in onAttach by casting the host activity, so attaching this fragment to any other
     * activity type throws a ClassCastException there.
     */
    MainActivity mainActivity;
    /**
     * Created in onCreateView just before applyFonts, and null until the view has been built.
     */
    FlootHelper uiHelper;
    private Unbinder unbinder;

    @BindView(R.id.fragment_swipped_all_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_swipped_all_floot_text)
    TextView flootTextHead;


    @BindView(R.id.fragment_swipped_all_profilepic)
    CircleImageView profilePic;

    @BindView(R.id.fragment_swipped_all_notes)
    TextView notes;


    @BindView(R.id.fragment_swipped_all_bottom_floot_text)
    TextView floot;
    @BindView(R.id.fragment_swipped_all_text)
    TextView home;
    @BindView(R.id.fragment_swipped_all_dates_icon)
    ImageView dateIcon;
    @BindView(R.id.fragment_swipped_all_dates_text)
    TextView dates;
    @BindView(R.id.fragment_swipped_all_profile_icon)
    ImageView prifileIcon;
    @BindView(R.id.fragment_swipped_all_profile_text)
    TextView profile;
    @BindView(R.id.fragment_swipped_all_notifications_icon)
    ImageView notificationIcon;
    @BindView(R.id.fragment_swipped_all_notifications_text)
    TextView notification;


    /**
     * No argument bundle is set, because the fragment needs no input to build its view.
     */
    public static SwippedAllFragment newInstance() {
        SwippedAllFragment fragment = new SwippedAllFragment();
        return fragment;
    }

    /**
     * Needs an AppCompatActivity host and a bound toolbar, so it must run after ButterKnife.bind.
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu.
     */
    private void setupToolbar(){
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);
    }

    /**
     * Each font name is a key passed to FlootHelper.applyFont, and every view must already be bound
     * or it would be null here.
     */
    private void applyFonts(){
        uiHelper.applyFont(flootTextHead, "seaweedScriptRegular");
        uiHelper.applyFont(notes, "latoRegular");
        uiHelper.applyFont(floot, "seaweedScriptRegular");
        uiHelper.applyFont(home,"latoMedium");
        uiHelper.applyFont(dates,"latoMedium");
        uiHelper.applyFont(profile,"latoMedium");
        uiHelper.applyFont(notification,"latoMedium");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_tab, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_swipped_all, container, false);
        unbinder = ButterKnife.bind(this,view);
        uiHelper = new FlootHelper(getActivity().getApplicationContext());
        applyFonts();
        setupToolbar();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * The binding class wires this to clicks on the setting icon, but the body is empty, so a
     * click runs no action.
     */
    @OnClick(R.id.fragment_swipped_all_setting_icon)
    void onSetting(){

    }



}
