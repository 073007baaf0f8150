/*
 * Shows one user's profile: a carousel of images taken from the shared Presenter list
 * "userImageList", plus details loaded from the server using the "userId" intent extra. onCreate
 * binds views, applies fonts, takes the image list and starts the async user lookup. It then sets
 * the carousel's page count, image loader and tap handler. The lookup callback fills the text
 * views and hides the progress bar when the request ends. A tap opens ImageZoomInSwipActivity, and
 * the shared list is removed on exit.
 */
package com.evrolia.UserDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.AppUserRepository;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;
import com.evrolia.UserDetails.ImageSwipZoom.ImageZoomInSwipActivity;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;

import java.util.HashMap;

public class UserDetailsActivity extends AppCompatActivity {

    @BindView(R.id.carouselView)
    CarouselView carouselView;
    @BindView(R.id.user_name)
    TextView username;
    @BindView(R.id.user_details_user_name)
    TextView userNameHead;
    @BindView(R.id.user_name_age)
    TextView ageGender;
    @BindView(R.id.tagline)
    TextView tagLines;
    @BindView(R.id.organisation_name)
    TextView organisationName;
    @BindView(R.id.job_title_name)
    TextView jobTitle;
    @BindView(R.id.user_details_progressbar)
    ProgressBar progressBar;

    FlootHelper uiHelper;
    ImageListener imageListener;
    /**
     * onCreate replaces this with the Presenter list, whose size sets the carousel page count. The
     * list's entries are expected to be HashMap<String,String>.
     */
    DataList<Object> imageList = new DataList<>();
    /**
     * Holds this activity so the anonymous click listener can use it as the Intent context.
     */
    UserDetailsActivity hostActivity;
    String userId;

    /**
     * Builds an AppUserRepository from FlootHelper's REST adapter and requests the user with an
     * empty filter. With no userId, the method returns before making any request. onFinally hides
     * the progress bar whether the request succeeds or fails. A null user on success leaves the
     * views unchanged.
     */
    private void loadUser(){
        uiHelper = new FlootHelper(getApplicationContext());
        AppUserRepository appUserRepository = uiHelper.getRestAdapter().createRepository(AppUserRepository.class);
        HashMap<String,Object> filter = new HashMap<>();
        if (userId == null)
            return;
        appUserRepository.findById(userId, filter, new ObjectCallback<AppUser>() {
            @Override
            public void onSuccess(AppUser user) {
                super.onSuccess(user);
                if(user != null){
                    showUser(user);
                }
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFinally() {
                super.onFinally();
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each field is written only when it is present and non-empty, so missing values keep whatever
     * the layout shows. For an age of 24.0 and sex "male", the age view reads "24 M", because the
     * (int) cast drops any fraction. The name view gets a trailing comma before the age.
     */
    private void showUser(AppUser user){
        if (user!=null) {
            if (user.getName()!= null && !user.getName().isEmpty()) {
                userNameHead.setText(user.getName());
                username.setText(user.getName() + ",");
            }
            String gender = null;
            if(user.getAge()!=0){
                gender = String.valueOf((int)user.getAge());
            }

            if(user.getSex()!=null && !user.getSex().isEmpty())
                if (user.getSex().equals("male")){
                    gender = (gender == null ? "" : gender + " ") + "M";
                }else  if (user.getSex().equals("female")){
                    gender = (gender == null ? "" : gender + " ") + "F";
                }
            ageGender.setText(gender);
            if(user.getTagline()!=null && !user.getTagline().isEmpty()){
                tagLines.setText(user.getTagline());
            }

            if(user.getJobTitle()!=null && !user.getJobTitle().isEmpty()){
                organisationName.setText(user.getJobTitle() + (user.getCompanyName() != null ? " at " + user.getCompanyName().toString() : ""));
            }

            if(user.getDegree() != null && !user.getDegree().isEmpty()){
                jobTitle.setText(user.getDegree().toString() + (user.getUniversity() != null ? " from " + user.getUniversity().toString() : "") );
            }
        }
    }




    /**
     * The carousel calls this for each page it shows. It casts the entry at that position to a
     * picture map and lets FlootHelper load the image from it.
     */
    private void setupImageListener(){
        imageListener = new ImageListener() {
            @Override
            public void setImageForPosition(int position, ImageView imageView) {
                HashMap<String, Object> image = (HashMap<String, Object>) imageList.get(position);
                uiHelper.loadImageFromMap(image,imageView);
            }
        };
    }

    private void applyFonts(){
        uiHelper = new FlootHelper(getApplicationContext());
        uiHelper.applyFont(username,"latoMedium");
        uiHelper.applyFont(userNameHead,"latoRegular");
        uiHelper.applyFont(ageGender,"latoRegular");
        uiHelper.applyFont(tagLines,"latoRegular");
        uiHelper.applyFont(organisationName,"latoRegular");
        uiHelper.applyFont(jobTitle,"latoRegular");
    }

    /**
     * The position travels as a string in the "position" extra, so tapping the third image sends
     * "2".
     */
    public void setupCarousel(CarouselView carouselView){
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(hostActivity,ImageZoomInSwipActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("position",String.valueOf(position));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.back_icon)
    void onBackPress(){
        finish();
    }

    /**
     * The system back key removes the shared image list before finishing. onDestroy removes it
     * again, so the removal also happens when leaving through the back icon.
     */
    @Override
    public void onBackPressed() {
        Presenter.getInstance().removeFromList("userImageList");
        finish();
    }

    /**
     * ButterKnife.bind comes first because every later step touches bound views. imageList must be
     * read from the Presenter before setPageCount uses its size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_details);
        ButterKnife.bind(this);
        hostActivity = this;
        userId = getIntent().getStringExtra("userId");
        applyFonts();
        imageList = Presenter.getInstance().getList(Object.class,"userImageList");
        loadUser();
        setupImageListener();
        carouselView.setPageCount(imageList.size());
        carouselView.setImageListener(imageListener);
        setupCarousel(carouselView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Presenter.getInstance().removeFromList("userImageList");
    }



}
