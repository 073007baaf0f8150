package com.evrolia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrolia.Login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the backend stand-in and the app from its launcher, as a new user would, and prints what
 * the first screen shows: `mvn -B test -Dtest=StartAppTest`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends BackendTest {

    @Test
    public void freshStartShowsTheLoginScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        List<String> texts = visibleTexts(activity.getWindow().getDecorView());
        System.out.println("Backend stand-in: " + AppConfig.apiUrl);
        System.out.println("First screen: " + activity.getClass().getSimpleName() + " " + texts);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(LoginFragment.class.getSimpleName()));
        assertTrue(activity.findViewById(R.id.fragment_login_facebook_button).isShown());
        assertTrue(texts.toString(), texts.contains(activity.getString(R.string.fragment_login_facebook_text)));
    }

    /** The texts of the shown TextViews (buttons too), top to bottom. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
