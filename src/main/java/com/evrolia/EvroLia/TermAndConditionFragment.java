/*
 * Loads the terms-and-conditions text from the backend and renders it as HTML. It queries the
 * CompanyInfo repository for records whose type is "t&c" and shows the first result in the
 * description view. A progress bar is visible while the request runs, and Lato fonts are applied
 * to the three text views. Tapping the back icon closes the whole host activity.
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

public class TermAndConditionFragment extends Fragment {

    @BindView(R.id.fragment_termand_condition_text)
    TextView heading;

    @BindView(R.id.fragment_termand_condition_head_text)
    TextView termsandcondition;

    @BindView(R.id.fragment_termand_condition_description)
    TextView description;

    @BindView(R.id.fragment_termand_condition_progressbar)
    ProgressBar progressBar;


    /**
     * Takes no arguments; the content is fetched on each view creation, not passed in.
     */
    public static TermAndConditionFragment newInstance() {
        TermAndConditionFragment fragment = new TermAndConditionFragment();
        return fragment;
    }

    public TermAndConditionFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_term_and_condition, container, false);
        // Binding must come first, because every step below uses the bound views.
        ButterKnife.bind(this, rootView);
        // Starts hidden; the request's onBefore shows it and onFinally hides it again.
        progressBar.setVisibility(View.GONE);
        loadDescription();
        applyTypefaces();
        return rootView;
    }

    private void loadDescription(){
        CompanyInfoRepository companyInfoRepository = new FlootHelper(getContext()).getRestAdapter().createRepository(CompanyInfoRepository.class);
        // Builds the filter {"where": {"type": "t&c"}}, which the repository sends with find.
        HashMap<String,HashMap<String,String>> filter = new HashMap<>();
        HashMap<String,String> where = new HashMap<>();
        where.put("type", "t&c");
        filter.put("where", where);
        companyInfoRepository.find(filter, new DataListCallback<CompanyInfo>() {

            @Override
            public void onBefore() {
                super.onBefore();
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                // The description view supplies the context, so the toast does not depend on
                // getContext() inside the callback.
                Toast.makeText(description.getContext(), "Could not load terms and conditions. Please check your connection and try again.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinally() {
                super.onFinally();
                // Runs after either success or error, so the bar cannot stay visible after a
                // failed request.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(DataList<CompanyInfo> datalist) {
                super.onSuccess(datalist);
                // A null or empty result leaves the description text as the layout defines it,
                // with no message shown.
                if(datalist==null || datalist.size()==0)
                    return;
                // Only the first matching record is shown; any further "t&c" records are ignored.
                String text = datalist.get(0).getHtml().toString();
                description.setText(Html.fromHtml(text));
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void applyTypefaces(){
        // The three fonts are read from assets each time the view is created, which needs the
        // fragment to be attached to an activity.
        Typeface typeface = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Regular.ttf");
        Typeface typefaceMedium = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Medium.ttf");
        Typeface typefaceBold = Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(), "Lato-Bold.ttf");
        heading.setTypeface(typefaceMedium);
        termsandcondition.setTypeface(typefaceBold);
        description.setTypeface(typeface);
    }

    @OnClick(R.id.fragment_termand_condition_back_icon)
    void onBackPress(){
        getActivity().finish();
    }

}
