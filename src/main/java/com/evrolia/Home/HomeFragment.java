/*
 * Shows the home screen: a toolbar with an options menu, a swipeable card stack and like/dislike
 * buttons. The Android lifecycle fixes the order. onAttach stores the host activity, and onCreate
 * builds the REST adapter and the MatchLoader and reads the current preferences. onCreateView then
 * binds the views, configures them, applies the title font and asks for storage read permission.
 * Like and dislike clicks both move the card stack and report the choice through the MatchLoader.
 * Menu items hand off to the host activity, the share sheet or the store page.
 */
package com.evrolia.Home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.CurrentPreference;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.AppConfig;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.strongloop.android.loopback.RestAdapter;


public class HomeFragment extends Fragment {
    @BindView(R.id.fragment_home_toolbar)
    Toolbar toolbar;
    @BindView(R.id.fragment_home_floot_text)
    TextView flootText;
    @BindView(R.id.fragment_home_setting_icon)
    ImageView settingIcon;

    @BindView(R.id.fragment_home_like_swipeView)
    SwipePlaceHolderView mSwipeView;
    @BindView(R.id.fragment_home_dislike)
    FloatingActionButton dislike;
    @BindView(R.id.fragment_home_like)
    LottieAnimationView like;

    @BindView(R.id.fragment_home_like_container)
    CardView likeConatiner;

    ProgressBar progressBar;
    HomeActivity activity;
    /**
     * Created in loadData during onCreate, which runs before onCreateView, so it already exists
     * when the like and dislike listeners from setupViews first fire.
     */
    MatchLoader likeActionHandler;
    private Context context;
    /**
     * The empty list is only a start value; loadData replaces it with whatever
     * Presenter.getInstance().getList returns for the key homeSearchDataList.
     */
    DataList<CurrentPreference> preferences = new DataList<CurrentPreference>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity, since the cast throws ClassCastException otherwise;
        // setupViews and the menu handler read this field, and onAttach runs before both.
        activity = (HomeActivity) getActivity();
    }

    @OnClick(R.id.fragment_home_setting_icon)
    void onSetting() {
        Intent i = new Intent(getActivity().getApplicationContext(), PreferenceActivity.class);
        startActivity(i);
    }

    /**
     * The binding attaches onDislike and onLike, but setupViews then sets new listeners on the
     * same views, so those clicks reach the listeners there instead.
     */
    @OnClick(R.id.fragment_home_dislike)
    void onDislike() {
    }

    @OnClick(R.id.fragment_home_like)
    void onLike() {
    }

    private void setupViews() {
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        setHasOptionsMenu(true);
        context = activity.getApplicationContext();

         /*Define how we want card to appear when user drags the card*/
        mSwipeView.getBuilder()
                .setDisplayViewCount(5)
                .setSwipeDecor(new SwipeDecor().setPaddingTop(20).setRelativeScale(0.01f).setSwipeInMsgLayoutId(R.layout.floot_swipe_in_msg).setSwipeOutMsgLayoutId(R.layout.floot_swipe_out_mgs));

        /*Load all profiles*/
        for (Profile profile : ProfileAssetLoader.loadProfiles(activity.getApplicationContext())) {
        }

        // A view holds one click listener, so this replaces the one ButterKnife.bind attached just
        // before; the binding's unbind still clears it.
        dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeView.doSwipe(false);
                likeActionHandler.recordMatchAction("", "unlike");
            }
        });

        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSwipeView.doSwipe(true);
                likeActionHandler.recordMatchAction("", "like");
            }
        });

        // Asks only while READ_EXTERNAL_STORAGE is not yet granted; both branches request it with
        // request code 1, the value onRequestPermissionsResult checks.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }


    private void loadData() {

        // Built from the application context with the base URL from AppConfig.apiUrl, then handed
        // to the MatchLoader together with the current progressBar value.
        RestAdapter adapter = new RestAdapter(getContext().getApplicationContext(), AppConfig.apiUrl);
        likeActionHandler = new MatchLoader(progressBar, adapter);

        // Get Current Preference
        preferences = Presenter.getInstance().getList(CurrentPreference.class, "homeSearchDataList");

    }

    private void onViewsReady() {
    }


    private void applyFont() {
        FlootHelper flootHelper = new FlootHelper(getContext().getApplicationContext());
        // flootText must already be bound, so this runs after ButterKnife.bind in onCreateView;
        // the font is named by the string seaweedScriptRegular.
        flootHelper.applyFont(flootText, "seaweedScriptRegular");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // bind has to come first: setupViews, applyFont and onViewsReady all read fields that stay
        // null until the binding fills them.
        ButterKnife.bind(this, view);
        setupViews();
        applyFont();
        onViewsReady();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This callback runs only because setupViews called setHasOptionsMenu(true); the inflated
        // items are the ones onOptionsItemSelected handles.
        inflater.inflate(R.menu.menu_tab, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // Each handled item returns true to mark the click consumed; about-us and terms pass a
            // layout resource id with null to the host activity, and unknown ids fall through to
            // the superclass.
            case R.id.menu_about_us:
                activity.onFragmentEvent(R.layout.fragment_about_us, null);
                return true;
            case R.id.menu_share:
                shareApp();
                return true;
            case R.id.menu_rate_us:
                openPlayStore();
                return true;
            case R.id.menu_termand_condition:
                activity.onFragmentEvent(R.layout.fragment_term_and_condition, null);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public void openPlayStore(){
        // The market scheme opens the store app; with no app to handle it, startActivity throws
        // ActivityNotFoundException and the catch retries with the web page for the same package
        // id.
        Uri uri = Uri.parse("market://details?id=" + "com.evrolia");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.evrolia")));
        }
    }

    public void shareApp(){
        // Any exception while building or starting the chooser is caught and dropped, so a failed
        // share leaves the screen as it was.
        try {
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            String shareBody = "Share App" + " http://play.google.com/store/apps/details?id=" + "com.evrolia";
            i.putExtra(Intent.EXTRA_SUBJECT, "Floot App");
            i.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(i, "Share Via"));
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView, so likeActionHandler and preferences are ready before any view
        // is inflated.
        loadData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Only request code 1, the one setupViews uses, is handled; any other code leaves the
        // switch without effect.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE);

                }
                return;
            }
        }
    }
}
