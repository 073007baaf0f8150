/*
 * Hosts the notifications screen: onCreate sets the container layout and asks
 * showFragmentForLayout to place a NotificationsFragment in it. The transaction is not added to
 * the back stack, so the back button leaves the activity directly.
 */
package com.evrolia.Notifications;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

public class NotificationActivity extends AppCompatActivity{

    private void showNotificationsFragment(FragmentTransaction fragmentTransaction){
        // An existing fragment with this tag is reused; otherwise a new one is created through the
        // static factory.
        NotificationsFragment notificationsFragment = (NotificationsFragment) getSupportFragmentManager().findFragmentByTag(
                NotificationsFragment.class.getSimpleName());

        if(notificationsFragment == null){
            notificationsFragment = notificationsFragment.newInstance();
        }

        fragmentTransaction.replace(R.id.notification_activity, notificationsFragment,
                NotificationsFragment.class.getSimpleName());
        fragmentTransaction.commit();
    }

    /**
     * In this method the fragment transaction for the given layout will be performed.
     */
    public void showFragmentForLayout(int layout_id, Object object) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();



        // Only fragment_notifications is handled; any other layout id leaves the transaction
        // uncommitted.
        switch (layout_id) {
            case R.layout.fragment_notifications: {
                showNotificationsFragment(fragmentTransaction);
                break;
            }
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        showFragmentForLayout(R.layout.fragment_notifications, null);
    }
}
