/*
 * Runs the main home screen: a swipe deck of candidate users with like and dislike controls, a
 * bottom tab bar that swaps fragments into the home_activity container, and a toolbar menu for
 * info pages, rating, sharing and logout. onCreate binds views, sends the launch intent through
 * onNewIntent, and takes the shared MainActivity and one-shot indicator flags from the Presenter.
 * After a delay it starts a MatchLoader and subscribes to the shared "homeSearchDataList", so each
 * change adds cards for users not yet shown. currentFragment records whether a tab fragment is
 * showing; the home tab and back button clear it and reload the deck from scratch. Logout and
 * local data clearing go through MainActivity's session manager and rest adapter.
 */
package com.evrolia.Home;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.callbacks.VoidCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.list.Listen;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.seltedex.snaphy.snaphyandroidsdk.repository.FeedbackRepository;
import com.evrolia.AppConfig;
import com.evrolia.Chat.ChatActivity;
import com.evrolia.ConfirmDate.ConfirmActivity;
import com.evrolia.ConfirmDateList.ConfirmDateListFragment;
import com.evrolia.DateHistory.DateHistoryFragment;
import com.evrolia.EvroLia.FlootActivity;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.MainActivity;
import com.evrolia.Match.MatchActivity;
import com.evrolia.Notifications.NotificationActivity;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.Preferences.PreferencesFragment;
import com.evrolia.Profile.ProfileActivity;
import com.evrolia.R;
import com.mindorks.placeholderview.SwipeDecor;
import com.mindorks.placeholderview.SwipePlaceHolderView;
import com.mindorks.placeholderview.listeners.ItemRemovedListener;
import com.strongloop.android.loopback.RestAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main screen after login. It depends on the Presenter holding "mainActivity", and optionally
 * "loginUser", "userId", "notificationType" and "isNewNotification", which it reads and partly
 * consumes.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The four bottom-tab layouts in the fixed order home, dates, preference, notifications;
     * tabIndexOf returns positions in this same order, so highlightTab only works while the two
     * agree.
     */
    private ArrayList<ViewGroup> actionLayouts;
    /**
     * Filled by loadTypefaces in onCreate; public so other code holding this activity can reuse
     * the loaded faces instead of creating them again.
     */
    public Typeface  regularFont, mediumFont, boldFont, semiboldFont, scriptFont, helveticaFont, lightFont, montserratFont;

    // animation and indicator

    @BindView(R.id.fragment_home_like_animation)
    LottieAnimationView likeAnimation;

    @BindView(R.id.fragment_home_dislike_animation)
    LottieAnimationView dislikeAnimation;

    @BindView(R.id.fragment_home_chat_indicator)
    TextView chatIndicater;

    @BindView(R.id.fragment_home_dates_indicator)
    TextView dateIndicater;

    // notification indicator
    @BindView(R.id.fragment_home_notification_indicator)
    TextView notificationIndicator;


    //like dislike
    @BindView(R.id.fragment_home_dislike)
    FloatingActionButton dislike;

    @BindView(R.id.fragment_home_like)
    FloatingActionButton like;

    // icons

    @BindView(R.id.fragment_home_profile_icon1)
    ImageView profileIcon1;

    @BindView(R.id.fragment_home_notification_icon)
    ImageView NotificationIcon;



    // layouts
    @BindView(R.id.fragment_home_no_matchfound_parent_layout)  RelativeLayout noMatchFoundLayout;
    @BindView(R.id.fragment_home_like_dislike_layout) RelativeLayout likeDislikeLayout;

    @BindView(R.id.fragment_home_add_preference)
    Button addPreference;

    @BindView(R.id.fragment_home_text)
    TextView homeText;

    @BindView(R.id.fragment_home_dates_text)
    TextView dates;

    @BindView(R.id.fragment_home_bottom_floot_home_layout)
    RelativeLayout homeAction;

    @BindView(R.id.fragment_home_dates_layout)
    RelativeLayout datesAction;

    @BindView(R.id.fragment_home_preference_layout)
    RelativeLayout preferenceAction;

    @BindView(R.id.fragment_home_notifications_layout)
    RelativeLayout notificationAction;

    @BindView(R.id.fragment_home_preference_text)
    TextView preference;

    @BindView(R.id.fragment_home_notifications_text)
    TextView notification;

    @BindView(R.id.activity_home_no_dates)
    LottieAnimationView lottieAnimationView;

    @BindView(R.id.fragment_home_like_swipeView)
    SwipePlaceHolderView mSwipeView;

    @BindView(R.id.fragment_home_preference_icon)
    ImageView preferenceIcon;

    @BindView(R.id.fragment_home_notifications_icon)
    ImageView notificationIcon;

    @BindView(R.id.fragment_home_dates_icon)
    ImageView datesIcon;

    @BindView(R.id.fragment_home__bottom_floot_text)
    ImageView floot;

    @BindView(R.id.fragment_home_floot_text)
    ImageView flootText;



    // prefernce
    @OnClick(R.id.fragment_home_add_preference)
    void onAddMorePreferecne() {
        // The user id comes from the Presenter rather than from this activity's intent and may be
        // null if nothing stored it; it is passed on unchanged as the "userId" extra.
        String mainActivityIntent = Presenter.getInstance().getModel(String.class,"userId");
        Intent intent = new Intent(this, PreferenceActivity.class);
        intent.putExtra("userId", mainActivityIntent);
        startActivity(intent);
    }


    // notification
    @OnClick(R.id.fragment_home_notifications_layout)
    void onOpenNotification() {
        // The unread dot is hidden before the notification screen opens, so it stays hidden on
        // return until updateIndicators sees a new "isNewNotification" flag.
        notificationIndicator.setVisibility(View.GONE);
        startActivity(new Intent(this, NotificationActivity.class));
    }

    // profile
    @OnClick(R.id.fragment_home_profile_icon)
    void onOpenProfilePage() {
        Intent intent = new Intent(this,ProfileActivity.class);
        Bundle bundle = new Bundle();
        // The "home" extra tells the profile screen it was opened from here; PreferencesFragment
        // gets the same key as an argument in setupTabs.
        bundle.putString("home","home");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // fragment handler
    private Fragment currentFragment;



    /**
     * Rebuilt by initSwipeLoader each time the deck is loaded, with a fresh RestAdapter.
     */
    MatchLoader homeSwipeLoader;
    private Handler handler = new Handler();
    /**
     * Starts as an empty local list but is replaced in initSwipeLoader by the Presenter's shared
     * "homeSearchDataList", which is the list that subscribeToHomeData listens to.
     */
    DataList<AppUser> homeDataList = new DataList<>();
    /**
     * Ids of users that already have a card in mSwipeView, so repeated change events from
     * homeDataList do not add the same person twice; cleared when the home tab reloads the deck.
     */
    private HashSet<String> shownUserIds = new HashSet<>();
    /**
     * Created in onCreate and again in loadUserData when a profile picture is shown; checkFeedback
     * also borrows its rest adapter, so it must exist before checkFeedback runs.
     */
    FlootHelper profileImageLoader;
    ProgressBar progressBar;
    /**
     * Set to this in onCreate so anonymous callbacks can use the activity as a Context without
     * writing HomeActivity.this.
     */
    HomeActivity homeActivity;
    /**
     * The MainActivity instance stored in the Presenter under "mainActivity"; logout and
     * clearLocalData use its session manager, storage and login screen.
     */
    MainActivity mainActivity;

    @BindView(R.id.fragment_home_no_matchfound_profilePic)
    CircleImageView profilePic;

    @BindView(R.id.fragment_home_toolbar)
        Toolbar toolbar;


    // toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tab, menu);
        return true;
    }

    // tool bar options

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar menu items
        Intent intent;
        // Each handled item returns true to consume the event; unknown ids fall through to the
        // superclass. Three items open the same FlootActivity and differ only in the "for" extra.
        switch (item.getItemId()) {
            case R.id.menu_termand_condition:
                intent = new Intent(HomeActivity.this, FlootActivity.class);
                intent.putExtra("for", "TermAndCondition");
                startActivity(intent);
                return true;

            case R.id.menu_rate_us:
                rateApp();
                return true;

            case R.id.menu_contact_us:
                intent = new Intent(this, FlootActivity.class);
                intent.putExtra("for", "contactUs");
                startActivity(intent);
                return true;

            case R.id.menu_about_us:
                intent = new Intent(this, FlootActivity.class);
                intent.putExtra("for", "AboutUs");
                startActivity(intent);
                return true;

            case R.id.menu_share:
                shareApp();
                return true;

            case R.id.menu_logout:
                logout();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    // rate our app
    public void rateApp(){
        // The market: scheme opens the store app directly; if no installed app handles it,
        // startActivity throws ActivityNotFoundException and the same listing is opened as a web
        // page instead.
        Uri uri = Uri.parse("market://details?id=com.evrolia");
        Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + "com.evrolia")));
        }
    }


    public void onFragmentEvent(int id, Object args) {
        getSupportFragmentManager().beginTransaction();

    }

    // logout
    public void logout() {

        // The "logout" marker written here is put in both the success and the error callback, so
        // it is recorded even if the server call fails.
        final SharedPreferences.Editor editor = mainActivity.getSharedPreferences("LOGOUT",MODE_PRIVATE).edit();
        final AppUserRepository repository = mainActivity.sessionManager.getRestAdapter().createRepository(AppUserRepository.class);
        repository.addStorage(mainActivity);

        // The server logout is asynchronous. Both outcomes run the same local teardown: the token
        // is dropped from the session manager and rest adapter, the cached user is forgotten,
        // local storage is reset, and the login screen is shown in a new MainActivity.
        repository.logout(new VoidCallback() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onSuccess() {
                super.onSuccess();
                editor.putString("logout", "logout");
                editor.apply();

                Toast.makeText(mainActivity,"Successfully Logout!!", Toast.LENGTH_SHORT).show();
                mainActivity.sessionManager.setAccessToken(null);
                // Dropping the cached user and current id keeps the repository from presenting the
                // logged-out user as still signed in to the next login.
                repository.cachedCurrentUser = null;
                repository.setCurrentUserId(null);
                mainActivity.sessionManager.getRestAdapter().clearAccessToken();


                clearLocalData();

                mainActivity.initFacebookSdk();
                Intent intent = new Intent(homeActivity, MainActivity.class);
                mainActivity.showLoginScreen();
                startActivity(intent);
                // finishAffinity closes every activity in this task below and including this one,
                // so back cannot return to the home screen after logout; the "loginUser" model is
                // removed from the Presenter afterwards.
                finishAffinity();
                Presenter.getInstance().removeModelFromList("loginUser");
                finish();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);

                editor.putString("logout", "logout");
                editor.apply();

                Log.e("Evrolia", t.toString());
                mainActivity.sessionManager.setAccessToken(null);
                repository.cachedCurrentUser = null;
                repository.setCurrentUserId(null);
                mainActivity.sessionManager.getRestAdapter().clearAccessToken();


                clearLocalData();

                mainActivity.initFacebookSdk();
                Intent intent = new Intent(homeActivity, MainActivity.class);
                mainActivity.showLoginScreen();
                startActivity(intent);
                finishAffinity();
                Presenter.getInstance().removeModelFromList("loginUser");
                finish();
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }
        });

        // This runs right after the logout request is sent, not after it completes, so the login
        // user's local record is deleted whether or not the server call succeeds.
        AppUser appUser = Presenter.getInstance().getModel(AppUser.class, "loginUser");
        if(appUser != null)
            repository.getDb().delete__db(appUser.getId().toString());
    }


    // local data clear
    public void clearLocalData(){
        // A fresh repository is built on MainActivity's rest adapter and storage, and reset__db
        // wipes its whole local database, not just the current user's entry.
        AppUserRepository appUserRepository = mainActivity.sessionManager.getRestAdapter().createRepository(AppUserRepository.class);
        appUserRepository.addStorage(mainActivity);
        appUserRepository.getDb().reset__db();

    }

    // share the app's store link
    public void shareApp() {

        // Builds a plain-text share of the store link and lets the system chooser pick the target
        // app; any exception, such as no app being able to handle the send, is caught and ignored.
        try {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareSubLink = "http://play.google.com/store/apps/details?id=";
            String shareBody = "Share App" + " " + shareSubLink + "com.evrolia";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Floot App");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share Via"));
        } catch
                (Exception e) {

        }
    }




    @Override
    public void onBackPressed()
    {
        // go back to the home tab if a fragment is shown
        if(currentFragment != null){
            // When a tab fragment is showing, back does not leave the activity: the toolbar icons
            // that tabs hide are restored and the home tab click is simulated, which removes the
            // fragment and reloads the deck.
            flootText.setVisibility(View.VISIBLE);
            NotificationIcon.setVisibility(View.VISIBLE);
            profileIcon1.setVisibility(View.VISIBLE);
            homeAction.callOnClick();
            return;
        }

        // With no tab fragment showing, back closes the whole task and drops the shared
        // MainActivity reference from the Presenter.
        super.onBackPressed();
        finishAffinity();
        Presenter.getInstance().removeModelFromList("mainActivity");
    }

    // ON CREATE
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // Views must be bound before setupTabs, loadTypefaces and setupViews run, because they all
        // touch @BindView fields.
        ButterKnife.bind(this);


        Intent intent = getIntent();
        // The launch intent goes through the same routing as later intents, so a notification that
        // starts the app cold still opens its target screen.
        onNewIntent(intent);

        lottieAnimationView.setScale(1f);
        lottieAnimationView.setSpeed(2);
        lottieAnimationView.setFrame(100);
        // mainActivity has to be fetched before anything can call logout or clearLocalData, which
        // use it without checking for null.
        mainActivity = Presenter.getInstance().getModel(MainActivity.class, "mainActivity");
        loadUserData();

        homeActivity = this;
        profileImageLoader = new FlootHelper(getApplicationContext());
        setupTabs();
        loadTypefaces();


        // profileImageLoader has been created by this point, which checkFeedback needs for its
        // rest adapter.
        checkFeedback();
        setupViews();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // homeDataList is usually the Presenter's shared list, which outlives this activity, so
        // the subscription is removed to stop change callbacks reaching a destroyed screen.
        homeDataList.unsubscribe(this);
    }




    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.v("Evrolia", "New Intent is Calling");
        Bundle bundle;

        // The notification payload arrives as extras "id" and "type"; the id is forwarded to the
        // target screen under the key "dateMatchHistoryId".
        if(intent != null){
            bundle = new Bundle();
            Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
            String dateMatchId = extras.getString("id");
            String type = extras.getString("type");
            bundle.putString("dateMatchHistoryId", dateMatchId);


            // Types "matched", empty, "cancelled" and "liked" open MatchActivity, "confirmed"
            // opens ConfirmActivity and "chat" opens ChatActivity. With any other type no target
            // is chosen, the exception from using the unset intent is caught and logged, and
            // nothing opens.
            if(type != null){
                Intent mainActivityIntent = null;
                try{
                    if(type.equals("matched") || type.equals("")){
                        mainActivityIntent = new Intent(HomeActivity.this, MatchActivity.class);
                    } else if(type.equals("confirmed")) {
                        mainActivityIntent = new Intent(HomeActivity.this, ConfirmActivity.class);
                    }  else  if(type.equals("cancelled")) {
                        mainActivityIntent = new Intent(HomeActivity.this, MatchActivity.class);
                    } else if(type.equals("liked")) {
                        mainActivityIntent = new Intent(HomeActivity.this, MatchActivity.class);
                    } else  if(type.equals("chat")) {
                        mainActivityIntent = new Intent(HomeActivity.this, ChatActivity.class);
                    }

                    mainActivityIntent.putExtras(bundle);
                    startActivity(mainActivityIntent);
                } catch (Exception e){
                    Log.e("Evrolia", "Could not open notification target for type " + type, e);
                }

            }
        }
        // Storing the intent makes later getIntent calls return this newest intent rather than the
        // one that first launched the activity.
        setIntent(intent);
    }

    private void setupViews() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Only one card is displayed at a time; the swipe-in message layout sits on the left and
        // the swipe-out message on the right.
        mSwipeView.getBuilder().setDisplayViewCount(1)
                .setSwipeDecor(new SwipeDecor().setRelativeScale(0.01F)
                        .setSwipeInMsgLayoutId(R.layout.floot_swipe_in_msg)
                        .setSwipeOutMsgLayoutId(R.layout.floot_swipe_out_mgs)
                        .setSwipeInMsgGravity(Gravity.LEFT)
                        .setSwipeOutMsgGravity(Gravity.RIGHT));


        // ask for storage access if it has not been granted yet
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_DENIED) {

            // Both branches make the same request with request code 1, which is the only code
            // onRequestPermissionsResult handles.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);

            } else {

                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {

                // An empty result array means the request was interrupted, so only an explicit
                // grant of the first permission counts; nothing else is done with the result.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE);

                }
                return;


            }
        }
    }

    /**
     * Tints the selected tab blue and every other tab grey. For example, the dates layout id maps
     * to index 1, so layout 1 turns blue and layouts 0, 2 and 3 grey; an unknown id maps to -1 and
     * leaves all four grey.
     */
    private void highlightTab(int tab) {
        int tabIndex = tabIndexOf(tab);
        for (int i = 0; i < actionLayouts.size(); i++) {
            if (tabIndex == i)
                tintChildren(actionLayouts.get(i), R.color.blue);
            else
                tintChildren(actionLayouts.get(i), R.color.colorGreySemiMedium);
        }
    }

    /**
     * Returns positions matching the add order in setupTabs, or -1 for any other view id.
     */
    private int tabIndexOf(int tab) {
        switch (tab) {
            case R.id.fragment_home_bottom_floot_home_layout:
                return 0;
            case R.id.fragment_home_dates_layout:
                return 1;
            case R.id.fragment_home_preference_layout:
                return 2;
            case R.id.fragment_home_notifications_layout:
                return 3;
            default:
                return -1;
        }
    }





    /**
     * Only direct children are tinted: image views get a SRC_ATOP color filter and text views a
     * new text color, while other views, including nested layouts, stay as they are.
     */
    private void tintChildren(ViewGroup layout, int color) {
        for (int i = 0; i < layout.getChildCount(); i++) {
            View view = layout.getChildAt(i);
            if (view instanceof ImageView) {
                ((ImageView) view).setColorFilter(ContextCompat.getColor(
                        getApplicationContext(), color), PorterDuff.Mode.SRC_ATOP);
            } else if (view instanceof TextView) {
                ((TextView) view).setTextColor(ContextCompat.getColor(
                        getApplicationContext(), color));
            }
        }
    }

    /**
     * The four layouts are added in the order tabIndexOf expects, and home is highlighted first
     * because the activity opens on the swipe deck.
     */
    private void setupTabs() {
        actionLayouts = new ArrayList<>();
        actionLayouts.add(homeAction);
        actionLayouts.add(datesAction);
        actionLayouts.add(preferenceAction);
        actionLayouts.add(notificationAction);

        highlightTab(homeAction.getId());
        homeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                highlightTab(v.getId());
                // Clicking home while the deck is already showing only refreshes the highlight.
                // Otherwise the fragment container is emptied, currentFragment is reset to null,
                // and the list, cards and shown-id set are cleared before loadUserData, so the
                // deck is rebuilt from scratch.
                if (currentFragment != null) {
                    flootText.setVisibility(View.VISIBLE);
                    NotificationIcon.setVisibility(View.VISIBLE);
                    profileIcon1.setVisibility(View.VISIBLE);
                    currentFragment = new HomeFragment();

                    // A new HomeFragment replaces the open tab and is then removed in a second
                    // transaction, which leaves no fragment in the container.
                    getSupportFragmentManager().beginTransaction().replace(R.id.home_activity, currentFragment).commit();
                    getSupportFragmentManager().beginTransaction().remove(currentFragment).commit();

                    currentFragment = null;
                    homeDataList.clear();
                    mSwipeView.removeAllViews();
                    shownUserIds.clear();
                    loadUserData();

                }
            }
        });

        datesAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Dates, preference and notification tabs each hide the toolbar's logo,
                // notification and profile icons, and onBackPressed or the home tab restore them.
                // Each click builds a new fragment instance rather than reusing the previous one.
                flootText.setVisibility(View.GONE);
                NotificationIcon.setVisibility(View.GONE);
                profileIcon1.setVisibility(View.GONE);
                // Opening the dates tab counts as seeing its updates, so the dates dot set by
                // updateIndicators is hidden.
                dateIndicater.setVisibility(View.GONE);
                highlightTab(v.getId());
                currentFragment = new DateHistoryFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.home_activity, currentFragment).commit();
            }
        });


        preferenceAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flootText.setVisibility(View.GONE);
                NotificationIcon.setVisibility(View.GONE);
                profileIcon1.setVisibility(View.GONE);
                highlightTab(v.getId());
                currentFragment = new PreferencesFragment();
                Bundle bundle = new Bundle();
                bundle.putString("home", "home");
                currentFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().replace(R.id.home_activity, currentFragment).commit();
            }
        });


        notificationAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flootText.setVisibility(View.GONE);
                profileIcon1.setVisibility(View.GONE);
                NotificationIcon.setVisibility(View.GONE);
                highlightTab(v.getId());
                // The notifications tab clears the chat dot, not the notification dot; that one is
                // cleared by onOpenNotification.
                chatIndicater.setVisibility(View.GONE);

                currentFragment = new ConfirmDateListFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.home_activity, currentFragment).commit();

            }
        });

    }

    private void loadTypefaces() {
        // Each face is loaded from the app's assets folder by file name, so renaming or removing
        // one of these files breaks onCreate.
        regularFont = Typeface.createFromAsset(getAssets(), "Lato-Regular.ttf");
        mediumFont = Typeface.createFromAsset(getAssets(), "Lato-Medium.ttf");
        boldFont = Typeface.createFromAsset(getAssets(), "Lato-Bold.ttf");
        semiboldFont = Typeface.createFromAsset(getAssets(), "Lato-Semibold.ttf");
        scriptFont = Typeface.createFromAsset(getAssets(), "SeaweedScript-Regular.ttf");
        helveticaFont = Typeface.createFromAsset(getAssets(), "HelveticaNeue.ttf");
        lightFont = Typeface.createFromAsset(getAssets(), "Lato-Light.ttf");
        montserratFont = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.ttf");

        addPreference.setTypeface(semiboldFont);
        homeText.setTypeface(mediumFont);
        dates.setTypeface(mediumFont);
        preference.setTypeface(mediumFont);
        notification.setTypeface(mediumFont);
    }


    //check feedback
    private void checkFeedback() {
        // The request body is an empty map; the server decides from the session alone whether a
        // feedback prompt is due.
        HashMap postData = new HashMap();

        profileImageLoader.getRestAdapter().createRepository(FeedbackRepository.class).checkFeedbackStatus(postData, new ObjectCallback<JSONObject>() {
            @Override
            public void onBefore() {
                super.onBefore();
            }

            @Override
            public void onSuccess(JSONObject object) {
                super.onSuccess(object);
                if(object != null){
                    // call the feedback activity

                    try {
                        // Feedback opens only when "status" is exactly "show" and
                        // "dateMatchHistoryId" is present and not empty after conversion to text.
                        // A missing key makes JSONObject.get throw JSONException, which is caught
                        // and printed, so no prompt appears.
                        if(object.get("status") != null &&  ((String) object.get("status")).equals("show")) {
                            if(object.get("dateMatchHistoryId") != null){
                                String dateMatchHistoryId = String.valueOf(object.get("dateMatchHistoryId"));
                                if(!dateMatchHistoryId.isEmpty()){
                                    openFeedback(dateMatchHistoryId);
                                }
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }

            @Override
            public void onFinally() {
                super.onFinally();
            }


        });
    }

    /**
     * Opens FlootActivity in feedback mode for the given date match history id.
     */
    private void openFeedback(String dateMatchHistoryId) {
        Intent intent = new Intent(this, FlootActivity.class);
        intent.putExtra("for", "feedback");
        intent.putExtra("dateMatchHistoryId", dateMatchHistoryId);
        startActivity(intent);
    }




    /**
     * Runs from onCreate and from each return to the home tab. Indicators are refreshed first;
     * then, if the login user has a profile picture, it is shown in the no-match layout while the
     * deck is hidden.
     */
    private void loadUserData() {

        updateIndicators();

        AppUser appUser = Presenter.getInstance().getModel(AppUser.class, "loginUser");
        if (appUser != null) {
            // show the user's own picture in the "no match found" layout while matches load
            if (appUser.getProfilePic() != null && appUser.getProfilePic().size() != 0) {
                profileImageLoader = new FlootHelper(getApplicationContext());
                profileImageLoader.loadImageFromMap(appUser.getProfilePic(), profilePic);
            noMatchFoundLayout.setVisibility(View.VISIBLE);
            likeDislikeLayout.setVisibility(View.GONE);

            }

        }

        // After AppConfig.defaultLimit milliseconds the loader starts, the list is subscribed and
        // the deck becomes visible. initSwipeLoader has to run first because it replaces
        // homeDataList with the shared list that subscribeToHomeData subscribes to.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initSwipeLoader();
                subscribeToHomeData();
                noMatchFoundLayout.setVisibility(View.GONE);
                likeDislikeLayout.setVisibility(View.VISIBLE);
            }
        }, AppConfig.defaultLimit);

    }



    /**
     * Both flags are one-shot. "notificationType" is removed once read and "isNewNotification" is
     * reset to false, so each dot appears once per event. "chat" shows the chat dot and
     * "confirmed" or "matched" shows the dates dot; any exception here is swallowed.
     */
    private void updateIndicators() {
        try{
            if(Presenter.getInstance().getModel(String.class,"notificationType") != null){
        String notificationType = Presenter.getInstance().getModel(String.class,"notificationType");
        if(notificationType != null) {

        if(notificationType.equals("chat")) {
            chatIndicater.requestLayout();
            chatIndicater.setVisibility(View.VISIBLE);
        } else if(notificationType.equals("confirmed") || notificationType.equals("matched")) {
            dateIndicater.requestLayout();
            dateIndicater.setVisibility(View.VISIBLE);
        }
        Presenter.getInstance().removeModelFromList("notificationType");
        }
            }

            if(Presenter.getInstance().getModel(Boolean.class,"isNewNotification")!= null && Presenter.getInstance().getModel(Boolean.class,"isNewNotification") == true){
                notificationIndicator.setVisibility(View.VISIBLE);
                Presenter.getInstance().addModel("isNewNotification", false);
            }
        }catch (Exception e){

        }

     }




    /**
     * homeDataList is switched to the Presenter's shared "homeSearchDataList" before loading
     * starts. The true flag and both layouts are handed to MatchLoader along with the progress bar
     * and a new RestAdapter for AppConfig.apiUrl.
     */
    private void initSwipeLoader() {
        RestAdapter restAdapter = new RestAdapter(this, AppConfig.apiUrl);
        homeSwipeLoader = new MatchLoader(progressBar, restAdapter);
        homeDataList = Presenter.getInstance().getList(AppUser.class, "homeSearchDataList");
        homeSwipeLoader.loadMatches(true, likeDislikeLayout, noMatchFoundLayout);
    }

    private void subscribeToHomeData() {

        // Only onChange does any work here: every change event rebuilds the card set, and the
        // other callbacks just defer to the base Listen.
        homeDataList.subscribe(HomeActivity.this, new Listen<AppUser>() {
            @Override
            public void onChange(DataList list) {
                super.onChange(list);
                addSwipeCards();
            }

            @Override
            public void onRemove(AppUser item, int position, DataList list) {
                super.onRemove(item, position, list);

            }


            @Override
            public void onInit(DataList list) {
                super.onInit(list);

            }

            @Override
            public void onClear() {
                super.onClear();
            }


        });
    }

    /**
     * Every change event walks the whole list, and the shown-id set lets only new users through.
     * For example, after [A, B] a change to [A, B, C] adds a card for C only. A null id becomes
     * the string "null", so only one such user can get a card.
     */
    private void addSwipeCards() {
        if (homeDataList != null && homeDataList.size() != 0) {

            for (AppUser user : homeDataList) {
                if (!shownUserIds.add(String.valueOf(user.getId()))) {
                    continue;
                }
                // Each card gets the shared list, the swipe view, both buttons and both
                // animations, so a card can react to swipes and button presses itself.
                mSwipeView.addView(new SwipeProfileCard(homeActivity, user, mSwipeView, homeDataList, dislike, like, likeAnimation, dislikeAnimation));
            }
        }
        // Runs even when the list is empty, so an existing listener can still report an empty
        // deck.
        addCountListener();
    }

    private void addCountListener() {
        // The value passed to onItemRemoved is tested against zero: zero shows the no-match layout
        // and hides the like and dislike controls, any other value shows the deck again.
        mSwipeView.addItemRemoveListener(new ItemRemovedListener() {

            @Override
            public void onItemRemoved(int i) {
                Log.e("Evrolia", "count");
                if (i == 0) {
                    noMatchFoundLayout.setVisibility(View.VISIBLE);
                    likeDislikeLayout.setVisibility(View.GONE);
                } else {
                    noMatchFoundLayout.setVisibility(View.GONE);
                    likeDislikeLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @OnClick(R.id.fragment_home_dislike)
    void onDislike() {
    }

    @OnClick(R.id.fragment_home_like)
    void onLike() {
    }


}
