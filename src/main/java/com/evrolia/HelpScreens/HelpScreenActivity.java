/*
 * Runs an introductory slider of four fragments built on AppIntro. Only a Done button is shown,
 * with the skip and progress buttons off. Done opens PreferenceActivity and forwards the user
 * extras received here. Back exits this activity together with the activities beneath it in the
 * task.
 */
package com.evrolia.HelpScreens;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.evrolia.MainActivity;
import com.evrolia.Preferences.PreferenceActivity;
import com.evrolia.R;
import com.github.paolorotolo.appintro.AppIntro;

public class HelpScreenActivity extends AppIntro {

    String userId;
    String gender;
    MainActivity mainActivity;
    String firstTime;
    String age;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Fetched from Presenter's shared model store under the key "mainActivity".
        mainActivity = Presenter.getInstance().getModel(MainActivity.class, "mainActivity");

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        gender = intent.getStringExtra("gender");
        // firstTime and age are assigned only when present; otherwise they stay null and are
        // forwarded as null on Done.
        if(intent.getStringExtra("firstTime") != null) {
            firstTime = intent.getStringExtra("firstTime");
        }
        if(intent.getStringExtra("age") != null) {
            age = intent.getStringExtra("age");
        }

        FirstSliderFragment firstSlide = new FirstSliderFragment();
        SecondSliderFragment secondSlide = new SecondSliderFragment();
        ThirdSliderFragment thirdSlide = new ThirdSliderFragment();
        FourthSliderFragment fourthSlide = new FourthSliderFragment();

        // Slides appear in the order they are added.
        addSlide(firstSlide);
        addSlide(secondSlide);
        addSlide(thirdSlide);
        addSlide(fourthSlide);

        showSkipButton(false);
        setProgressButtonEnabled(false);
        showDoneButton(true);
        // This call goes to the override below, which needs super.onCreate to have created the
        // layout holding R.id.done.
        setColorDoneText(Color.parseColor("#000000"));
        setBarColor(Color.parseColor("#ffffff"));
        setSeparatorColor(Color.parseColor("#dddddd"));
        setIndicatorColor(Color.parseColor("#000000"),Color.parseColor("#000000"));
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // finishAffinity also finishes the activities below this one in the task, so back leaves
        // the whole flow.
        finishAffinity();
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        Intent intent = new Intent(this, PreferenceActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("gender", gender);
        intent.putExtra("firstTime", firstTime);
        intent.putExtra("age", age);
        startActivity(intent);
        // Finishing here means back from PreferenceActivity does not return to the slides.
        finish();
    }

    @Override
    public void setColorDoneText(int color) {
        TextView skipButton = (TextView) findViewById(R.id.done);
        skipButton.setTextColor(color);
    }

    @Override
    public void setDoneText(CharSequence text) {
        TextView skipButton = (TextView) findViewById(R.id.done);
        skipButton.setText(text);
    }
}
