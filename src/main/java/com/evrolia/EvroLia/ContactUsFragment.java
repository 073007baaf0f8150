/*
 * A contact form that collects a name, email and message and posts them to the server as a
 * ContactUs record. When the view is created, the name and email fields are prefilled from the
 * logged-in AppUser, if one is held by the Presenter. Tapping send runs validateInput first and
 * calls sendFeedback only if every field is non-empty. The progress bar is visible only while the
 * request is in flight. After a successful send, a thank-you toast is shown and the activity's
 * back handling runs. The back icon finishes the host activity.
 */
package com.evrolia.EvroLia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.ObjectCallback;
import com.seltedex.snaphy.snaphyandroidsdk.models.AppUser;
import com.seltedex.snaphy.snaphyandroidsdk.models.ContactUs;
import com.seltedex.snaphy.snaphyandroidsdk.presenter.Presenter;
import com.seltedex.snaphy.snaphyandroidsdk.repository.ContactUsRepository;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;

import java.util.HashMap;

public class ContactUsFragment extends Fragment {


  @BindView(R.id.fragment_contactus_head_text)
  TextView contactUsHeadText;

  @BindView(R.id.fragment_contactus_text)
  TextView contactUText;

  @BindView(R.id.fragment_contactus_notes)
  TextView notes;

  @BindView(R.id.fragment_contactus_name_edittext)
  EditText name;

  @BindView(R.id.fragment_contactus_email_edittext)
  EditText email;

  @BindView(R.id.fragment_contactus_message_edittext)
  EditText message;

  @BindView(R.id.fragment_contactus_progressbar)
  ProgressBar progressBar;

  @BindView(R.id.fragment_contactus_send)
  Button send;


  public ContactUsFragment() {
    // Required empty public constructor
  }

  public static ContactUsFragment newInstance() {
    ContactUsFragment fragment = new ContactUsFragment();
    return fragment;
  }



  private void fillUserInfo(){
    // Looks up the shared model stored under the key "loginUser"; with no logged-in user this
    // returns null and the fields keep their layout defaults.
    AppUser appUser = Presenter.getInstance().getModel(AppUser.class, "loginUser");
    if(appUser !=null){
      // Only a non-null, non-empty value overwrites the field, so a user without a stored name
      // still gets an empty name box to type into.
      if(appUser.getName()!=null && !appUser.getName().isEmpty()){
        name.setText(appUser.getName().toString());
      }
      if(appUser.getEmail()!=null && !appUser.getEmail().isEmpty()){
        email.setText(appUser.getEmail().toString());
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState){
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_contact_us, container, false);
    ButterKnife.bind(this,view);
    progressBar.setVisibility(View.GONE);
    // Runs after bind() so that the name and email fields exist before they are written.
    fillUserInfo();
    applyTypefaces();
    return view;
  }

  @OnClick(R.id.fragment_contactus_back_icon)
  void onBackPress(){
    getActivity().finish();
  }

  @OnClick(R.id.fragment_contactus_send)
  void onSendButton(){
    if(validateInput()){
      sendFeedback();
    }
  }

  private void applyTypefaces(){

    Typeface regularFont = Typeface.createFromAsset(getActivity().getApplicationContext()
        .getAssets(),"Lato-Regular.ttf");
    Typeface mediumFont = Typeface.createFromAsset(getActivity().getApplicationContext()
        .getAssets(),"Lato-Medium.ttf");
    Typeface boldFont = Typeface.createFromAsset(getActivity().getApplicationContext()
        .getAssets(),"Lato-Bold.ttf");

    contactUsHeadText.setTypeface(mediumFont);
    contactUText.setTypeface(boldFont);
    notes.setTypeface(regularFont);
    name.setTypeface(regularFont);
    email.setTypeface(regularFont);
    message.setTypeface(regularFont);
    send.setTypeface(boldFont);
  }

  /**
   * Fields are checked in order: name, then email, then message. The first empty one shows its
   * toast and returns false, so with both name and email empty only "Name can't be empty" appears.
   * Only a truly empty string fails. Input of spaces alone passes here and is sent as an empty
   * string after trimming.
   */
  private boolean validateInput(){
    if(name.getText() != null && name.getText().toString().isEmpty()){
      Toast.makeText(getContext(), "Name can't be empty" ,Toast.LENGTH_SHORT).show();
      return false;
    }else if(email.getText() != null && email.getText().toString().isEmpty()) {
      Toast.makeText(getContext(), "Email can't be empty" ,Toast.LENGTH_SHORT).show();
      return false;
    } else if (message.getText() != null && message.getText().toString().isEmpty()){
      Toast.makeText(getContext(), "Write something in message" ,Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }


  /**
   * Builds a ContactUs from the trimmed fields and posts it. On success it toasts and, while the
   * screen is still shown, navigates back.
   */
  private void sendFeedback() {
    // The application context is taken up front and reused in the callback, so the success toast
    // does not depend on this fragment still being attached.
    final Context appContext = getContext().getApplicationContext();
    FlootHelper flootHelper = new FlootHelper(appContext);
    final ContactUsRepository contactUsRepository = flootHelper.getRestAdapter().createRepository(
        ContactUsRepository.class);


    HashMap<String, Object> filter = new HashMap<>();
    HashMap<String, Object> data = new HashMap<>();
    // The empty map gives createObject no initial values; the fields are set just below.
    final ContactUs contactUs = contactUsRepository.createObject(filter);
    // Surrounding whitespace is trimmed from each value before sending, for example " Ana "
    // becomes "Ana".
    contactUs.setName(name.getText().toString().trim());
    contactUs.setMessage(message.getText().toString().trim());
    contactUs.setEmail(email.getText().toString().trim());

    // The first argument is an empty map; the record's contents go in the second argument as
    // contactUs.toMap().
    contactUsRepository.createContactus(data, contactUs.toMap(), new ObjectCallback<ContactUs>() {
      @Override
      public void onSuccess(ContactUs object) {
        super.onSuccess(object);
        Toast.makeText(appContext,"Thanks for your Feedback" , Toast.LENGTH_SHORT).show();
        // This triggers the activity's back handling instead of calling finish() directly, while
        // the screen is still shown.
        if (isResumed()) {
          getActivity().onBackPressed();
        }
      }




      @Override
      public void onBefore() {
        super.onBefore();
        // Shown before the request starts; onFinally hides it whether the post succeeds or fails.
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onError(Throwable t) {
        // Apart from the superclass call, an error produces no message; onFinally still hides the
        // progress bar.
        super.onError(t);
      }

      @Override
      public void onFinally() {
        super.onFinally();
        progressBar.setVisibility(View.GONE);
      }

    });

  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }
}
