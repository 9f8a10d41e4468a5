/*
 * Acts as the home menu, where each of fourteen LinearLayout tiles routes a tap to another screen.
 * onCreateView inflates the layout and prepares the host BaseActivity's toolbar and keyboard
 * listener. initializeViews then looks up every tile and registers this fragment as its click
 * listener. onClick switches on the tapped view's id: some tiles push a dedicated fragment, others
 * push a WebViewFragment with "url" and "title" arguments, and the enquiry tile starts an external
 * view intent.
 */
package com.bralanix.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.HomeAdapter;
import com.bralanix.Beans.Home;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener {
    RecyclerView recycele_home_list;
    List<Home> homeList = new ArrayList<>();
    private View view;
    /**
     * Each field holds one tile found by id in initializeViews. The field name does not always
     * match the id: admission comes from R.id.about_admission, programs from R.id.program, and
     * news from R.id.news_events.
     */
    LinearLayout about_dit,admission,infrastructure,programs,ranking,accomodation,
            news,enquiry,gallery,academics,sports,placement,ll_fee_structure,ll_scholarship_policy;
    HomeAdapter homeAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        // findViewById returns null when an id is absent from fragment_home, and the
        // setOnClickListener calls below would then throw. Every id looked up here must therefore
        // exist in that layout.
        ll_fee_structure =  view.findViewById(R.id.ll_fee_structure);
        ll_scholarship_policy =  view.findViewById(R.id.ll_scholarship_policy);
        about_dit =  view.findViewById(R.id.about_dit);
        admission =  view.findViewById(R.id.about_admission);
        infrastructure =  view.findViewById(R.id.infrastructure);
        programs =  view.findViewById(R.id.program);
        ranking =  view.findViewById(R.id.ranking);
        academics =  view.findViewById(R.id.academics);
        sports =  view.findViewById(R.id.sports);
        placement =  view.findViewById(R.id.placement);
        accomodation =  view.findViewById(R.id.accomodation);
        news =  view.findViewById(R.id.news_events);
        enquiry =  view.findViewById(R.id.enquiry);
        gallery =  view.findViewById(R.id.gallery);

        // All fourteen tiles share this fragment as their listener; adding a tile needs both a
        // registration here and a matching case in onClick.
        ll_fee_structure.setOnClickListener(this);
        ll_scholarship_policy.setOnClickListener(this);
        about_dit.setOnClickListener(this);
        admission.setOnClickListener(this);
        infrastructure.setOnClickListener(this);
        programs.setOnClickListener(this);
        ranking.setOnClickListener(this);
        academics.setOnClickListener(this);
        sports.setOnClickListener(this);
        placement.setOnClickListener(this);
        accomodation.setOnClickListener(this);
        news.setOnClickListener(this);
        enquiry.setOnClickListener(this);
        gallery.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A tap on a view whose id has no case here falls through the switch and does nothing.
        switch (view.getId()){
            case R.id.about_dit:
                ((BaseActivity) getActivity()).changeFragment(new AboutDITFragment());
                break;
            case R.id.about_admission:
                ((BaseActivity) getActivity()).changeFragment(new AdmissionFragment());
                break;
            case R.id.infrastructure:
                // WebViewFragment gets the page address under "url" and the heading under "title".
                // The address is ApiConstt's base web URL plus a mobile_viewpages.aspx query, and
                // across the web-page tiles only the pgidtrail value and the title change.
                Fragment ii = new WebViewFragment();
                Bundle bi= new Bundle();
                bi.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=83");
                bi.putString("title", "INFRASTRUCTURE");
                ii.setArguments(bi);
                ((BaseActivity) getActivity()).changeFragment(ii);
                break;
            case R.id.program:
                ((BaseActivity) getActivity()).changeFragment(new ProgramsFragment());
                break;
            case R.id.ranking:
                // Same WebViewFragment pattern as infrastructure, with its own pgidtrail value and
                // title.
                Fragment frag = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=31");
                bundle.putString("title", "RANKING & COLLABORATION");
                frag.setArguments(bundle);
                ((BaseActivity) getActivity()).changeFragment(frag);
                break;
            case R.id.academics:
                ((BaseActivity) getActivity()).changeFragment(new AcademicsFragment());
                break;
            case R.id.sports:
                // Sports, placement, accommodation, fee structure and scholarship policy all
                // repeat this bundle-building pattern, each with its own page value.
                Fragment ss = new WebViewFragment();
                Bundle b = new Bundle();
                b.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=85");
                b.putString("title", "SPORTS");
                ss.setArguments(b);
                ((BaseActivity) getActivity()).changeFragment(ss);
                break;
            case R.id.placement:
                Fragment f = new WebViewFragment();
                Bundle bf = new Bundle();
                bf.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=51");
                bf.putString("title", "PLACEMENT");
                f.setArguments(bf);
                ((BaseActivity) getActivity()).changeFragment(f);
                break;
            case R.id.accomodation:
                Fragment acf = new WebViewFragment();
                Bundle bacf = new Bundle();
                bacf.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=87");
                bacf.putString("title", "ACCOMODATION");
                acf.setArguments(bacf);
                ((BaseActivity) getActivity()).changeFragment(acf);
                break;
            case R.id.news_events:
                ((BaseActivity) getActivity()).changeFragment(new NewsEventsFragment());
                break;
            case R.id.enquiry:
                // The enquiry form opens in the external browser
                String url2 = "https://www.college.example/mobile_enquiry.aspx";
                // ACTION_VIEW with an https Uri lets the system pick a handler app. startActivity
                // throws ActivityNotFoundException if no installed app can handle it.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url2));
                startActivity(i);
                break;
            case R.id.gallery:
                ((BaseActivity) getActivity()).changeFragment(new GalleryFragment());
                break;
            case R.id.ll_fee_structure:
                // The fee structure and scholarship tiles use mixed-case titles, while the other
                // web-page tiles use upper case; the title string is shown as given.
                Fragment fs = new WebViewFragment();
                Bundle bfs = new Bundle();
                bfs.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=60");
                bfs.putString("title", "Fee Structure");
                fs.setArguments(bfs);
                ((BaseActivity) getActivity()).changeFragment(fs);
                break;
            case R.id.ll_scholarship_policy:
                Fragment sp = new WebViewFragment();
                Bundle bsp = new Bundle();
                bsp.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_viewpages.aspx?pgidtrail=63");
                bsp.putString("title", "Scholarship Policy");
                sp.setArguments(bsp);
                ((BaseActivity) getActivity()).changeFragment(sp);
                break;
        }
    }
}
