/*
 * Shows an "about us" text fetched from the server in a fragment. onCreateView inflates the layout
 * and binds the annotated view fields through ButterKnife, then hides the progress bar, starts the
 * asynchronous load and applies the Lato fonts. The request's callback methods show and hide the
 * progress bar around the call, render the first returned record's HTML into the description, or
 * show a toast on error. The back icon finishes the host activity.
 */
package com.evrolia.EvroLia;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seltedex.snaphy.snaphyandroidsdk.callbacks.DataListCallback;
import com.seltedex.snaphy.snaphyandroidsdk.list.DataList;
import com.seltedex.snaphy.snaphyandroidsdk.models.CompanyInfo;
import com.seltedex.snaphy.snaphyandroidsdk.repository.CompanyInfoRepository;
import com.evrolia.HelperClass.FlootHelper;
import com.evrolia.R;

import java.util.HashMap;

public class AboutUsFragment extends Fragment {


  /**
   * Receives the rendered HTML of the fetched record; it starts with whatever text the layout
   * gives it.
   */
  @BindView(R.id.fragment_about_us_description)
  TextView description;

  /**
   * Hidden when the view is created, shown while the request runs, and hidden again by onSuccess
   * or onFinally.
   */
  @BindView(R.id.fragment_about_us_progresbar)
  ProgressBar progressBar;

  //fragment_about_us_head_text
  @BindView(R.id.fragment_about_us_head_text)
  TextView aboutUsHead;


  //fragment_about_us_text
  @BindView(R.id.fragment_about_us_text)
  TextView aboutUs;


  public AboutUsFragment() {
    // Required empty public constructor
  }

  public static AboutUsFragment newInstance() {
    AboutUsFragment fragment = new AboutUsFragment();
    return fragment;
  }



  /**
   * Builds a repository from the REST adapter and asks for CompanyInfo records matching a filter;
   * the result arrives later in the callback below, so the bound views must already exist when
   * this runs.
   */
  private void loadAboutUs() {
    FlootHelper flootHelper = new FlootHelper(getContext());

    final CompanyInfoRepository companyInfoRepository =  flootHelper.getRestAdapter().createRepository(
        CompanyInfoRepository.class);

    // The filter nests the where map, so the query sent is {"where": {"type": "aboutus"}}.
    HashMap<String, Object> filter = new HashMap<>();
    HashMap<String, Object> where = new HashMap<>();

    where.put("type", "aboutus");
    filter.put("where", where);

    companyInfoRepository.find(filter,new DataListCallback<CompanyInfo>() {

      @Override
      public void onBefore() {
        super.onBefore();
        // onBefore fires before the request goes out, so the spinner covers the whole wait.
        progressBar.setVisibility(View.VISIBLE);
      }

      @Override
      public void onSuccess(DataList<CompanyInfo> list) {
        super.onSuccess(list);
        // A null or empty result leaves the description untouched. When several records match,
        // only the first is shown.
        if(list!=null&&list.size()!=0) {
          String about = list.get(0).getHtml().toString();
            // Html.fromHtml turns the stored markup into styled text, so tags such as bold or
            // paragraphs display as formatting rather than raw characters.
            description.setText(Html.fromHtml(about));
          progressBar.setVisibility(View.GONE);
        }
      }

      @Override
      public void onError(Throwable t) {
        super.onError(t);
        // The description's context is used for the toast because the callback has no Context of
        // its own.
        Toast.makeText(description.getContext(), "Could not load about us. Please check your connection and try again.", Toast.LENGTH_LONG).show();
      }


      @Override
      public void onFinally() {
        super.onFinally();
        // onFinally runs after either outcome, so the spinner is hidden even after an error or an
        // empty result.
        progressBar.setVisibility(View.GONE);
      }
    });
  }



  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_about_us, container, false);
    ButterKnife.bind(this,view);
    progressBar.setVisibility(View.GONE);
    // Must follow bind(), because both loadAboutUs and applyTypefaces write to the bound fields.
    loadAboutUs();
    applyTypefaces();
    return view;
  }

  @OnClick(R.id.fragment_about_us_back_icon)
  void onBackPress(){
    // Ends the whole activity rather than popping this fragment.
    getActivity().finish();
  }

  private void applyTypefaces(){

    // Each font is read from the app's assets folder every time the view is created.
    Typeface regularFont = Typeface.createFromAsset(getActivity().getApplicationContext()
        .getAssets(),"Lato-Regular.ttf");
    Typeface mediumFont = Typeface.createFromAsset(getActivity().getApplicationContext()
        .getAssets(),"Lato-Medium.ttf");
    Typeface boldFont = Typeface.createFromAsset(getActivity().getApplicationContext()
        .getAssets(),"Lato-Bold.ttf");

    aboutUs.setTypeface(mediumFont);
    aboutUsHead.setTypeface(boldFont);
    description.setTypeface(regularFont);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }
}
