/*
 * Hosts the app's shell screen: a single frame (frame_layout) whose content is swapped by
 * changeFragment, a side drawer of menu links, a top toolbar, a contact bar and a bottom row of
 * action buttons. onCreate wires every view and picks the first fragment from the "badge" intent
 * extra. It also posts the device token and, on a normal launch, fetches a banner that openPopUp
 * shows full screen. onClick routes every registered tap through one switch on the view id, mostly
 * building a fragment with "url" and "title" arguments or opening an external page. visibleToolbar
 * hides or shows the three bars for any caller, including the keyboard listener, while
 * onBackPressed and onActivityResult act on whichever fragment currently fills frame_layout.
 */
package com.bralanix.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Fragments.AboutDITFragment;
import com.bralanix.Fragments.AcademicsFragment;
import com.bralanix.Fragments.AdmissionFragment;
import com.bralanix.Fragments.ContactUsFragment;
import com.bralanix.Fragments.ConvocationWebViewFragment;
import com.bralanix.Fragments.GalleryFragment;
import com.bralanix.Fragments.HomeFragment;
import com.bralanix.Fragments.NewsEventsFragment;
import com.bralanix.Fragments.NotificationFragment;
import com.bralanix.Fragments.NotifyFragment;
import com.bralanix.Fragments.ProgramsFragment;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.PushNotification.SharePreferenceManager;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;
import com.bralanix.Utils.Constants;
import com.bralanix.interfaces.InstanceListner;
import com.bralanix.volley.ApiCall;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the one click listener for all menu, bar and button views registered in onCreate, and
 * dispatches by view id in onClick.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener{

    ImageView img_menu;
    /**
     * Weather page loaded at startup; JavaScript is enabled for it and every touch is swallowed,
     * so it is display only.
     */
    WebView web_weather;
    ImageView facebook,twitter,youtube;
    TextView admission,programmes,placement,
            academics,infrastructure,accomodation,sports,ranking,convocation,
            about,gallery,news,map,form,faq;

    private DrawerLayout drawer;
    NestedScrollView scrollView;
    /**
     * include_toolbar, contact_tab and bottom_tabs are the three bars toggled by visibleToolbar;
     * the ll_ views are action buttons handled in onClick.
     */
    LinearLayout include_toolbar,bottom_tabs,contact_tab,
    ll_enquiry,ll_register,ll_whatsapp,ll_chat,ll_sapLogin;
    ImageView notification,logo;
    /**
     * Banner pop-up built by openPopUp, kept as a field so its click listeners can dismiss it.
     */
    Dialog dialog;
    /**
     * Event id and banner image URL filled by callNotificationPopUp from the last array entry,
     * then passed to openPopUp.
     */
    String image_banner,event_id;

    Location mLastLocation;
    /**
     * Settings.Secure.ANDROID_ID value, sent as "deviceno" when the push token is registered.
     */
    String device_id;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);

        device_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Only writes signature digests to the log; nothing later in onCreate uses its result.
        getHashKey();

        web_weather = findViewById(R.id.web_view);
        web_weather.getSettings().setJavaScriptEnabled(true);
        web_weather.setWebChromeClient(new WebChromeClient());
        web_weather.setVerticalScrollBarEnabled(true);
        web_weather.setClickable(false);
        // Returning true consumes every touch event, so the user cannot scroll or tap the page
        // even though its scroll bar is enabled.
        web_weather.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Loaded once per onCreate, so the page refreshes only when the activity is created again.
        web_weather.loadUrl("https://www.campus-portal.example/mobile_wheather.aspx");

        facebook = findViewById(R.id.facebook);
        twitter = findViewById(R.id.twitter);
        youtube = findViewById(R.id.youtube);
        admission = findViewById(R.id.admissions);
        programmes = findViewById(R.id.programs);
        placement = findViewById(R.id.placements);
        academics = findViewById(R.id.academics);
        infrastructure = findViewById(R.id.infrastructure);
        accomodation = findViewById(R.id.accomodation);
        sports = findViewById(R.id.sports);
        ranking = findViewById(R.id.ranking);
        convocation = findViewById(R.id.convocation);
        about = findViewById(R.id.about_dit);
        gallery = findViewById(R.id.gallery);
        news = findViewById(R.id.news_events);
        map = findViewById(R.id.directional);
        form = findViewById(R.id.enquiry);
        faq = findViewById(R.id.faq);

        String badge = getIntent().getStringExtra("badge");

        // Both tests must hold, so only a missing extra (null) opens HomeFragment and the pop-up;
        // any non-null value, even an empty string, is used as the mid of an announcement page.
        if (TextUtils.isEmpty(badge) && badge==null) {
            changeFragment(new HomeFragment());
            // The banner pop-up is requested only on this path, so a launch that carries a badge
            // shows the announcement without it.
            callNotificationPopUp();
        }else {

            Fragment notifyFragment = new NotifyFragment();
            Bundle anno_bundle = new Bundle();
            // For example, a badge of "42" gives the base web URL followed by
            // "mobile_newdetails.aspx?mid=42".
            anno_bundle.putString("url", ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=" + badge);
            anno_bundle.putString("title", "Announcement");
            notifyFragment.setArguments(anno_bundle);
            changeFragment(notifyFragment);

        }


        // Registration body holds a fixed "0" id, the ANDROID_ID, the push token stored by
        // SharePreferenceManager and the platform label. A failing put is only printed, so the
        // request still goes out with whatever keys were added.
        JSONObject object = new JSONObject();
        try {
            object.put("devicetokneid","0");
            object.put("deviceno",device_id);
            object.put("devicetokeno", SharePreferenceManager.getInstance(this).getDeviceToken());
            object.put("devicetype","Android");
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Sent on every onCreate, whether or not the token has changed since the last launch.
        callTokenRegApi(object);

        admission.setOnClickListener(this);
        programmes.setOnClickListener(this);
        placement.setOnClickListener(this);
        academics.setOnClickListener(this);
        infrastructure.setOnClickListener(this);
        accomodation.setOnClickListener(this);
        sports.setOnClickListener(this);
        ranking.setOnClickListener(this);
        convocation.setOnClickListener(this);
        about.setOnClickListener(this);
        gallery.setOnClickListener(this);
        news.setOnClickListener(this);
        map.setOnClickListener(this);
        form.setOnClickListener(this);
        faq.setOnClickListener(this);
        facebook.setOnClickListener(this);
        twitter.setOnClickListener(this);
        youtube.setOnClickListener(this);

        img_menu = findViewById(R.id.img_menu);
        scrollView = findViewById(R.id.scroll_view);

        bottom_tabs = findViewById(R.id.bottom_layout);
        contact_tab = findViewById(R.id.contact_us_bar);
        include_toolbar = findViewById(R.id.include_toolbar);

        notification = findViewById(R.id.notification);
        logo = findViewById(R.id.school_logo);

        ll_enquiry = findViewById(R.id.ll_inquiry);
        ll_register = findViewById(R.id.ll_reg);
        ll_whatsapp = findViewById(R.id.ll_whatsapp);
        ll_chat = findViewById(R.id.ll_chat);
        ll_sapLogin = findViewById(R.id.ll_sap);

        ll_enquiry.setOnClickListener(this);
        ll_register.setOnClickListener(this);
        ll_whatsapp.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_sapLogin.setOnClickListener(this);
        logo.setOnClickListener(this);
        notification.setOnClickListener(this);
        contact_tab.setOnClickListener(this);

        // Must run before any drawer item is used, because onClick closes the drawer through the
        // drawer field that initDrawer sets; taps cannot arrive before onCreate returns.
        initDrawer();
    }

    /**
     * Posts the device details to the token endpoint. The reply's status and msg are parsed but
     * drive no action, and a missing key or a non-JSON reply ends in the catch, which only prints
     * the trace.
     */
    private void callTokenRegApi(JSONObject object) {

        ApiCall.getInstance().callingApi(Request.Method.POST, ApiConstt.tokenAPI(), object, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String responce = object.getString("status");
                    String msg = object.getString("msg");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows the shared progress dialog, then fetches the notification list with an empty JSON
     * body; the dialog is cancelled on either status branch, and when the reply does not parse.
     */
    private void callNotificationPopUp() {
        Constants.progressDialog(this);
        JSONObject object = new JSONObject();

        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.notification(), object, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {

                try {
                    JSONObject object = new JSONObject(result);
                    String responce = object.getString("status");
                    String msg = object.getString("msg");

                    // Status is compared case-insensitively; any other value only cancels the
                    // progress dialog and shows no pop-up.
                    if (responce.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();

                        // Each pass overwrites event_id and image_banner, so only the last entry
                        // of finalresult reaches the pop-up. An empty array shows no pop-up.
                        JSONArray array= object.getJSONArray("finalresult");
                        for (int i=0;i<array.length();i++){
                            JSONObject object1=array.getJSONObject(i);
                            event_id=object1.getString("eventsid");
                            image_banner=object1.getString("uploadevents");
                        }
                        if (array.length()>0) {
                            openPopUp(event_id,image_banner);
                        }
                    } else {
                        Constants.cancelDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.cancelDialog();
                }
            }
        });
    }

    /**
     * Each flag controls one bar: true makes it VISIBLE, false makes it GONE, which frees its
     * layout space for the rest of the screen. The keyboard listener passes (true,false,false)
     * while the keyboard is up and (true,true,true) once it closes.
     */
    public void visibleToolbar(boolean toolbar,boolean contact,boolean bottom){

        if (toolbar){
            include_toolbar.setVisibility(View.VISIBLE);
        }else {
            include_toolbar.setVisibility(View.GONE);
        }

        if (contact){
            contact_tab.setVisibility(View.VISIBLE);
        }else {
            contact_tab.setVisibility(View.GONE);
        }

        if (bottom){
            bottom_tabs.setVisibility(View.VISIBLE);
        }else {
            bottom_tabs.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to whatever fragment sits in frame_layout at that moment, so a fragment that
        // started an activity for a result receives it here; super is not called.
        FragmentManager fm=getSupportFragmentManager();
        Fragment fragment=fm.findFragmentById(R.id.frame_layout);
        fragment.onActivityResult(requestCode,resultCode,data);
    }

    /**
     * Uses replace rather than add, so only one fragment is attached to frame_layout at a time.
     * addToBackStack makes every switch reversible with Back, and each call adds one entry, even
     * when the same fragment type is already showing.
     */
    public void changeFragment(Fragment fragment) {

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // The first two animations play on a forward switch and the pop pair plays when the back
        // stack is popped.
        ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
        ft.replace(R.id.frame_layout, fragment);
        ft.addToBackStack(null);
        ft.commit();
    }

    private void initDrawer() {
        drawer = findViewById(R.id.drawer_layout);
        // Resets scroll_view to the top, then toggles the drawer from the START edge: open if
        // closed, closed if open.
        img_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollView.scrollTo(0, 0);
                if (drawer.isDrawerOpen(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

        // Drawer items close the drawer before switching so the new content is visible at once;
        // the toolbar, contact bar and ll_ buttons leave the drawer alone.
        switch (v.getId()) {


            case R.id.admissions:

                drawer.closeDrawer(GravityCompat.START);
                changeFragment(new AdmissionFragment());

                break;

            case R.id.programs:

                drawer.closeDrawer(GravityCompat.START);
                changeFragment(new ProgramsFragment());

                break;

            case R.id.placements:

                drawer.closeDrawer(GravityCompat.START);
                // Site pages share WebViewFragment and differ only by the pgidtrail value appended
                // to the base web URL and by the title argument.
                Fragment placementwebViewFragment = new WebViewFragment();
                Bundle placementbundle = new Bundle();
                placementbundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_viewpages.aspx?pgidtrail=51");
                placementbundle.putString("title","PLACEMENTS");
                placementwebViewFragment.setArguments(placementbundle);
                changeFragment(placementwebViewFragment);

                break;


            case R.id.academics:
                drawer.closeDrawer(GravityCompat.START);
                changeFragment(new AcademicsFragment());


                break;

            case R.id.infrastructure:

                drawer.closeDrawer(GravityCompat.START);

                Fragment infraFragment = new WebViewFragment();
                Bundle infrabundle = new Bundle();
                infrabundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_viewpages.aspx?pgidtrail=83");
                infrabundle.putString("title","INFRASTURCTURE");
                infraFragment.setArguments(infrabundle);
                changeFragment(infraFragment);
                break;

            case R.id.accomodation:

                drawer.closeDrawer(GravityCompat.START);
                Fragment accomFragment = new WebViewFragment();
                Bundle accombundle = new Bundle();
                accombundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_viewpages.aspx?pgidtrail=87");
                accombundle.putString("title","ACCOMODATION");
                accomFragment.setArguments(accombundle);
                changeFragment(accomFragment);
                break;

            case R.id.sports:
                drawer.closeDrawer(GravityCompat.START);
                Fragment sportFragment = new WebViewFragment();
                Bundle sportbundle = new Bundle();
                sportbundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_viewpages.aspx?pgidtrail=85");
                sportbundle.putString("title","SPORTS");
                sportFragment.setArguments(sportbundle);
                changeFragment(sportFragment);
                break;

            case R.id.ranking:
                drawer.closeDrawer(GravityCompat.START);
                Fragment rankingFragment = new WebViewFragment();
                Bundle rankingbundle = new Bundle();
                rankingbundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_viewpages.aspx?pgidtrail=31");
                rankingbundle.putString("title","RANKING & COLLABORATION");
                rankingFragment.setArguments(rankingbundle);
                changeFragment(rankingFragment);
                break;

            case R.id.convocation:
                drawer.closeDrawer(GravityCompat.START);
                // Convocation uses its own fragment class and a full external address instead of
                // the base web URL.
                Fragment convocFragment = new ConvocationWebViewFragment();
                Bundle convocbundle = new Bundle();
                convocbundle.putString("url","http://graduation.example/");
                convocbundle.putString("title","CONVOCATION");
                convocFragment.setArguments(convocbundle);
                changeFragment(convocFragment);
                break;

            case R.id.about_dit:

                drawer.closeDrawer(GravityCompat.START);
                changeFragment(new AboutDITFragment());

                break;

            case R.id.gallery:

                drawer.closeDrawer(GravityCompat.START);
                changeFragment(new GalleryFragment());

                break;

            case R.id.news_events:

                drawer.closeDrawer(GravityCompat.START);
                changeFragment(new NewsEventsFragment());

                break;

            case R.id.directional:
                drawer.closeDrawer(GravityCompat.START);
                // ContactUsFragment is reused for directions; the "move" argument, "map" here and
                // "contact" from the contact bar, selects which view it opens.
                Fragment directionFragment = new ContactUsFragment();
                Bundle locationbundle = new Bundle();
                locationbundle.putString("move","map");
                directionFragment.setArguments(locationbundle);
                changeFragment(directionFragment);
                break;

            case R.id.enquiry:
                drawer.closeDrawer(GravityCompat.START);
                // Opens the page outside the app through an ACTION_VIEW intent, so unlike the
                // fragment items nothing is added to this activity's back stack.
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.campus-portal.example/mobile_enquiry.aspx")));
                break;

            case R.id.faq:

                drawer.closeDrawer(GravityCompat.START);
                Fragment faqFragment = new WebViewFragment();
                Bundle faqbundle = new Bundle();
                faqbundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_viewpages.aspx?pgidtrail=78");
                faqbundle.putString("title","FAQ's");
                faqFragment.setArguments(faqbundle);
                changeFragment(faqFragment);
                break;

            case R.id.facebook:
                drawer.closeDrawer(GravityCompat.START);
                Fragment fbWebviewFragment = new WebViewFragment();
                Bundle fbbundle = new Bundle();
                fbbundle.putString("url", "https://www.facebook.com/CampusPortal/");
                fbbundle.putString("title","Facebook");
                fbWebviewFragment.setArguments(fbbundle);
                changeFragment(fbWebviewFragment);
                break;

            case R.id.twitter:
                drawer.closeDrawer(GravityCompat.START);
                Fragment fragment = new WebViewFragment();
                Bundle tweetbundle = new Bundle();
                tweetbundle.putString("url", "https://twitter.com/campus_portal");
                tweetbundle.putString("title","Twitter");
                fragment.setArguments(tweetbundle);
                changeFragment(fragment);
                break;

            case R.id.youtube:
                drawer.closeDrawer(GravityCompat.START);
                Fragment youtubefragment = new WebViewFragment();
                Bundle youtubebundle = new Bundle();
                youtubebundle.putString("url", "https://www.youtube.com/channel/UC0000000000000000000000?view_as=subscriber");
                youtubebundle.putString("title","Youtube");
                youtubefragment.setArguments(youtubebundle);
                changeFragment(youtubefragment);
                break;

            case R.id.notification:

                // Returning early while the same fragment is already shown keeps repeated taps
                // from stacking duplicate back-stack entries; the logo and contact bar cases do
                // the same.
                if (getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                        instanceof NotificationFragment) {

                    return;
                }
                changeFragment(new NotificationFragment());

                break;

            case R.id.school_logo:
                if (getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                        instanceof HomeFragment) {

                    return;
                }
                changeFragment(new HomeFragment());

                break;

            case R.id.ll_inquiry:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://www.campus-portal.example/mobile_enquiry.aspx")));
                break;

            case R.id.ll_reg:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("https://apply.campus-portal.example/")));
                break;

            case R.id.ll_whatsapp:

                PackageManager packageManager = getPackageManager();
                Intent i = new Intent(Intent.ACTION_VIEW);

                try {
                    // URLEncoder.encode declares UnsupportedEncodingException, which the catch
                    // below covers; the text parameter is always empty here.
                    String url = "https://api.whatsapp.com/send?phone=" + "+915550100000" + "&text=" + URLEncoder.encode("", "UTF-8");
                    // Pinning the package lets only that one app take the intent; when
                    // resolveActivity finds no match, the tap does nothing.
                    i.setPackage("com.whatsapp");
                    i.setData(Uri.parse(url));
                    if (i.resolveActivity(packageManager) != null) {
                        startActivity(i);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.ll_chat:
                // On API 23 and above a first tap without the permission only raises the request
                // and gets false back, so the call starts on a later tap once the permission has
                // been granted.
                if (isPermissionGranted())
                    call_action("18005550100");


                break;
            case R.id.ll_sap:
                startActivity(new Intent("android.intent.action.VIEW",
                        Uri.parse("http://sap.campus-portal.example:8169/irj/portal")));
                break;

            case R.id.contact_us_bar:

                if (getSupportFragmentManager().findFragmentById(R.id.frame_layout)
                        instanceof ContactUsFragment) {

                    return;
                }
                Fragment contactFragment = new ContactUsFragment();
                Bundle bundle = new Bundle();
                bundle.putString("move","contact");
                contactFragment.setArguments(bundle);
                changeFragment(contactFragment);

                break;

        }
    }

    /**
     * Detects the soft keyboard by checking the window's visible height on every global layout
     * pass; a change of more than 150 pixels in either direction counts as the keyboard showing or
     * hiding.
     */
    public void initKeyBoardListener() {
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect windowVisibleDisplayFrame = new Rect();
            private int lastVisibleDecorViewHeight;

            @Override
            public void onGlobalLayout() {

                decorView.getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
                final int visibleDecorViewHeight = windowVisibleDisplayFrame.height();


                // The first pass has no previous height (0), so it only records the current one.
                if (lastVisibleDecorViewHeight != 0) {
                    // Example: previous height 1800, now 1000; 1800 > 1150, so the keyboard counts
                    // as shown and only the toolbar stays. On the next pass at 1800, 1000 + 150 <
                    // 1800, so all three bars return. Changes of 150 pixels or less leave the bars
                    // as they are.
                    if (lastVisibleDecorViewHeight > visibleDecorViewHeight + 150) {
                        Log.d("KeyboardState","SHOW");
                        visibleToolbar(true,false,false);
                    } else if (lastVisibleDecorViewHeight + 150 < visibleDecorViewHeight) {
                        Log.d("KeyboardState","HIDE");
                        visibleToolbar(true,true,true);
                    }
                }

                lastVisibleDecorViewHeight = visibleDecorViewHeight;
            }
        });
    }


    @Override
    public void onBackPressed() {

        // The choice depends on the fragment in frame_layout. HomeFragment closes the activity
        // even if back-stack entries remain. A NotifyFragment, opened from a badge, is replaced by
        // a new HomeFragment instead of being popped, so Back from an announcement lands on home.
        // Anything else pops the back stack as usual.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.frame_layout);

        if (fragment instanceof HomeFragment){
            finish();
        }
        else if (fragment instanceof NotifyFragment){
            changeFragment(new HomeFragment());
        }
        else {
            super.onBackPressed();
        }


    }

    /**
     * Asks the user to install WhatsApp. YES opens the store page with flags that keep it out of
     * history and in its own document task, and retries with a plain VIEW intent if that throws
     * ActivityNotFoundException; NO only closes the dialog.
     */
    private void callAlert() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("Please download Whatsapp from playstore");
        alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp");
                Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try
                {
                    startActivity(goToMarket);
                }
                catch (ActivityNotFoundException e)
                {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp")));
                }
                dialog.cancel();

            }
        });
        alertDialog.setNegativeButton("NO",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.show();
    }

    /**
     * Places a direct call with ACTION_CALL; without CALL_PHONE it returns silently, so callers
     * obtain the permission first, as onClick does through isPermissionGranted.
     */
    @SuppressLint("MissingPermission")
    public void call_action(String phoneNum) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNum));    //this is the phone number calling
        //check permission
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        //finally call intent
        startActivity(callIntent);
    }

    /**
     * Runtime permissions start at API 23; below that the install-time grant applies and it
     * returns true. On 23 and above a missing grant calls requestPermissions with request code 1
     * and returns false at once, since the user's answer arrives later.
     */
    public boolean isPermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("TAG","Permission is granted");
                return true;
            } else {

                Log.v("TAG","Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                return false;
            }
        }
        else { //permission is automatically granted on sdk<23 upon installation
            Log.v("TAG","Permission is granted");
            return true;
        }
    }

    private void openPopUp(final String event_id, String image_banner) {
        // The reply may come after the activity was left or rotated away; its window is gone then
        if (isFinishing() || getSupportFragmentManager().isDestroyed()) {
            return;
        }

        // Full-screen theme with a transparent window background, so only the dit_popup layout's
        // own content is drawn over the screen.
        dialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dit_popup);

        // Not cancelable, so Back and outside taps leave it open; only the imageView control or a
        // tap on the banner dismisses it.
        dialog.setCancelable(false);

        ImageView imageView = dialog.findViewById(R.id.imageView);
        ImageView notiView=dialog.findViewById(R.id.noti);

        // Glide loads the banner URL asynchronously into the noti view and caches both the source
        // and the transformed image on disk.
        Glide.with(this).load(image_banner).diskCacheStrategy(DiskCacheStrategy.ALL).into(notiView);

        dialog.show();

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        notiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens the details page for the event_id passed in and then
                // dismisses the dialog.
                WebViewFragment webViewFragment = new WebViewFragment();
                Bundle bundle = new Bundle();
                bundle.putString("url",ApiConstt.getBaseWebiewURL()+"mobile_newdetails.aspx?mid="+event_id);
                bundle.putString("title","NOTIFICATION");
                webViewFragment.setArguments(bundle);
                changeFragment(webViewFragment);
                dialog.dismiss();
            }
        });
    }

    /**
     * Logs a Base64 SHA-1 digest of each signing certificate of the package named in the call
     * ("SHA" is the standard Java alias for SHA-1). If that package is not installed or the
     * algorithm is missing, the exception is swallowed and nothing is logged.
     */
    public void getHashKey(){
        PackageInfo packageInfo = null;
        try {
            packageInfo = getApplicationContext().getPackageManager().getPackageInfo("com.schoolshop", PackageManager.GET_SIGNATURES);
            for (Signature signature : packageInfo.signatures){
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                messageDigest.update(signature.toByteArray());
                Log.d("HASH KEY:", Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
        }
    }

}
