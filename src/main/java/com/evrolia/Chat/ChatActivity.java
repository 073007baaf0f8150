/*
 * Hosts the chat screen. onCreate sets the layout, keeps the launching intent's extras in args and
 * places a chat fragment built from them inside R.id.chat_activity.
 */
package com.evrolia.Chat;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.evrolia.R;

public class ChatActivity extends AppCompatActivity {

    Bundle args;

    private void replaceChatFragment(FragmentTransaction fragmentTransaction, Bundle userInfo) {
        // An existing fragment tagged "ChatFragment" is reused, so a second call does not build a
        // new one; otherwise one is created from the passed Bundle.
        ChatFragment fragment = (ChatFragment)getSupportFragmentManager().findFragmentByTag("ChatFragment");
        if (fragment == null) {
            fragment = ChatFragment.newInstance(userInfo);
        }
        fragmentTransaction.replace(R.id.chat_activity, fragment, "ChatFragment").addToBackStack("ChatFragment");

        fragmentTransaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Only R.layout.fragment_chat is handled, and that case passes the args field on; the userInfo
     * parameter is not read.
     */
    public void showChatFragment(int fragmentId, Object userInfo) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        switch (fragmentId) {
            case R.layout.fragment_chat:
                replaceChatFragment(fragmentTransaction, args);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        args = getIntent().getExtras();
        showChatFragment(R.layout.fragment_chat, args);
    }
}
