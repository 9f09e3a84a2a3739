/*
 * Shows a grid of channels for one category and hands a tapped channel to a player. onCreate loads
 * a fixed page into the embedded WebView, checks the package constant, sets up either Unity or
 * AdMob banner ads, and starts the Content task. Content reads the category URL from the launching
 * intent and parses the returned JSON array into ArrayChannels entries in mExampleList. It then
 * binds that list to the RecyclerView with this activity as the click listener. onItemClick picks
 * a launch path from the entry's channel_type: an explicit intent to an external player package,
 * ActivityExtract, or a token request whose response supplies the stream link. A missing player
 * app leads to InstallApp.
 */
package com.fenmerix.puratv.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.fenmerix.puratv.Adapters.ChannelsAdapter;
import com.fenmerix.puratv.ApiInterface;
import com.fenmerix.puratv.Arrays.ArrayChannels;
import com.fenmerix.puratv.Arrays.Streaming;
import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.Funciones;
import com.fenmerix.puratv.R;
import com.fenmerix.puratv.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements the adapter's click callback, so onItemClick receives the position of a tapped
 * channel; that position indexes mExampleList, which the adapter was built from.
 */
public class ChannelActivity extends AppCompatActivity implements ChannelsAdapter.OnItemClickListener {

    private Toolbar toolbar;

    /**
     * Holds the most recently built entry in doInBackground; each parsed JSON object replaces it
     * before it is appended to mExampleList.
     */
    ArrayChannels list;

    /**
     * Shared between the CHANNEL_TOKEN branch and its Retrofit callbacks, which dismiss it on each
     * path; a second token tap creates a new dialog and overwrites this reference.
     */
    private ProgressDialog progressDialog;

    LinearLayout fondos1;

    /**
     * Filled from the "url_category" intent extra inside doInBackground, so it is null until the
     * task runs.
     */
    String url_category;

    ProgressBar progressBar;

    /**
     * Filled on the background thread by Content, then read by the adapter and onItemClick after
     * onPostExecute; onCreate reassigns it to a fresh list just before the task starts.
     */
    private ArrayList<ArrayChannels> mExampleList = new ArrayList<>();

    Context mContext;

    BannerView bottomBanner;

    /**
     * Static loop counter used by doInBackground; being static, it is shared by every instance of
     * this activity.
     */
    public static int i;

    private RecyclerView mRecyclerView;
    private ChannelsAdapter mChannelsAdapter;

    private FrameLayout adContainerView;
    private AdView adView;

    // UnityAds Banners
    private String bannerAdPlacement = "Banner_Android";

    // UnityAds Interstitial
    private InterstitialAd mInterstitialAd;
    /**
     * Placement name that onCreate preloads through UnityAds.load when Unity ads are enabled.
     */
    private String interPlacement = "Interstitial_Android";

    private String GameID = "YOUR_UNITY_GAME_ID";

    /**
     * Passed to UnityAds.initialize as the test-mode flag, so Unity serves test ads while it is
     * true.
     */
    private boolean testMode = true;

    /**
     * Passed to UnityAds.initialize right after testMode; onCreate then calls UnityAds.load
     * explicitly for the interstitial placement.
     */
    Boolean enableLoad = true;

    /**
     * One listener instance is attached to the Unity banner in onCreate; its callbacks do nothing,
     * so a failed banner load leaves the empty banner view in the layout.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();

    /**
     * Log tag used by the AdMob banner callbacks.
     */
    private static final String TAG = "banner";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel);
        //===============TOOLBAR===============
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);
        //=====================================
        activateChannel();
        packageNameValidator();

        // Unity takes precedence: when both AdsUnity and AdsAdmob are true only this branch runs,
        // and when neither is true no banner is created.
        if (Constans.AdsUnity) {
            UnityAds.initialize(this, Constans.AdsUnityGameId, null, testMode, enableLoad);
            // A fixed 320 by 50 banner is added into the banner_ad container and loaded right
            // after initialize is called, without waiting for initialization to finish.
            bottomBanner = new BannerView(this, bannerAdPlacement, new UnityBannerSize(320,50));
            bottomBanner.setListener(bannerListener);
            fondos1 = findViewById(R.id.banner_ad);
            fondos1.addView(bottomBanner);
            bottomBanner.load();
            // Configura el listener de eventos
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                }
                @Override
                public void onUnityAdsStart(String s) {
                }
                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
                }
                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
                }
            });
            UnityAds.load(interPlacement);
        } else if (Constans.AdsAdmob) {
            // The container stays hidden until onAdLoaded makes it visible, so no space is
            // reserved while the banner loads or after it fails.
            adContainerView = findViewById(R.id.id_FrameLayout);
            adContainerView.setVisibility(View.GONE);
            adView = new AdView(this);
            adView.setAdUnitId(Constans.AdsBanner);
            // The size must be set before loadAd; adSize() derives it from the current screen
            // width.
            adView.setAdSize(adSize());
            adContainerView.addView(adView);

            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    Log.d(TAG, "Banner is loaded");
                    adContainerView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    Log.d(TAG, "Loading is banner failed");
                    adContainerView.setVisibility(View.GONE);
                }
            });

            // loadBanner is called only from this completion callback, so the ad request is sent
            // after the Mobile Ads SDK finishes initializing.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadBanner();
                }
            });
        }

        progressBar = findViewById(R.id.load);
        // Replaces the list created at field initialization, giving Content an empty list to fill.
        mExampleList = new ArrayList<>();
        // Loads the channels asynchronously; progressBar stays visible until onPostExecute hides
        // it.
        new Content().execute();
    }

    /**
     * Sends a default ad request through adView; it relies on adView having been created in the
     * AdMob branch of onCreate.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Returns an adaptive anchored banner size whose width is the screen width in dp. For example,
     * a 1080 px wide display with density 2.75 gives (int)(1080 / 2.75) = 392 dp; the SDK picks
     * the height for the current orientation.
     */
    private AdSize adSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Routes the tapped channel by channel_type. INTERNAL and INTERNAL_HEADERS build the same
     * explicit ACTION_VIEW intent, and INTERNAL_PUB opens ActivityExtract. A type whose Base64
     * decoding equals ENCRYPT gets its fields decoded and its URL decrypted. CHANNEL_TOKEN first
     * fetches the link over HTTP. The ENCRYPT test runs before the CHANNEL_TOKEN test, so
     * Tools.decodeBase64 is applied to the CHANNEL_TOKEN type too.
     */
    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter built over this same list, so it indexes the entry
        // that was displayed.
        ArrayChannels clickedItem = mExampleList.get(position);
        // The null check keeps equals from being called on a missing type; the comparison is
        // case-sensitive.
        if (clickedItem.getChannelType() != null && clickedItem.getChannelType().equals("INTERNAL")) {
            //abrir pingoplayernuevo
            Intent playerIntent = new Intent(Intent.ACTION_VIEW);
            // The three fixed header pairs from Constans go to the player as a HashMap extra named
            // "headers" whatever the item's headers_status is; that status travels alongside as
            // its own extra.
            HashMap<String, String> headers = new HashMap<>();
            headers.put(Constans.header_name1, Constans.header_value1);
            headers.put(Constans.header_name2, Constans.header_value2);
            headers.put(Constans.header_name3, Constans.header_value3);
            // setDataAndType sets the URI and MIME type together, because calling setData and
            // setType separately would clear the other value.
            playerIntent.setDataAndType(Uri.parse(clickedItem.getChannelUrl()), "video/*");
            playerIntent.putExtra("headers_status", clickedItem.getHeadersStatus());
            playerIntent.putExtra("headers", headers);
            playerIntent.putExtra("drm_status", clickedItem.getDrmStatus());
            playerIntent.putExtra("user_agent", clickedItem.getChannelUserAgent());
            playerIntent.putExtra("user_agent_status", clickedItem.getUserAgentStatus());
            playerIntent.putExtra("video_type", clickedItem.getStreamingType());
            // In this branch only the license URL is passed through Tools.decodeBase64; every
            // other extra is passed as stored.
            playerIntent.putExtra("drm_license_url", Tools.decodeBase64(clickedItem.getDrmLicenseUrl()));
            // setPackage makes the intent explicit to one player app; if that app is not
            // installed, startActivity throws ActivityNotFoundException, and the catch turns it
            // into the InstallApp dialog.
            playerIntent.setPackage("com.bravodve.pingoplayer");
            try {
                startActivity(playerIntent);
            } catch (ActivityNotFoundException ex) {
                InstallApp();
            }
        } else if (clickedItem.getChannelType() != null && clickedItem.getChannelType().equals("INTERNAL_HEADERS")) {
            //abrir pingoplayernuevo
            Intent playerIntent = new Intent(Intent.ACTION_VIEW);
            HashMap<String, String> headers = new HashMap<>();
            headers.put(Constans.header_name1, Constans.header_value1);
            headers.put(Constans.header_name2, Constans.header_value2);
            headers.put(Constans.header_name3, Constans.header_value3);
            playerIntent.setDataAndType(Uri.parse(clickedItem.getChannelUrl()), "video/*");
            playerIntent.putExtra("headers_status", clickedItem.getHeadersStatus());
            playerIntent.putExtra("headers", headers);
            playerIntent.putExtra("drm_status", clickedItem.getDrmStatus());
            playerIntent.putExtra("user_agent", clickedItem.getChannelUserAgent());
            playerIntent.putExtra("user_agent_status", clickedItem.getUserAgentStatus());
            playerIntent.putExtra("video_type", clickedItem.getStreamingType());
            playerIntent.putExtra("drm_license_url", Tools.decodeBase64(clickedItem.getDrmLicenseUrl()));
            playerIntent.setPackage("com.bravodve.pingoplayer");
            try {
                startActivity(playerIntent);
            } catch (ActivityNotFoundException ex) {
                InstallApp();
            }
        } else if (clickedItem.getChannelType() != null && clickedItem.getChannelType().equals("INTERNAL_PUB")) {
            //abrir pingoplayer
            Intent intent = new Intent(ChannelActivity.this, ActivityExtract.class);
            intent.putExtra("url", clickedItem.getChannelUrl());
            intent.putExtra("user_agent", clickedItem.getChannelUserAgent());
            intent.putExtra("user_agent_status", clickedItem.getUserAgentStatus());
            intent.putExtra("type_url", clickedItem.getVideoPubKey());
            intent.putExtra("video_pub_url", clickedItem.getVideoPubUrl());
            intent.putExtra("video_type", clickedItem.getStreamingType());
            intent.putExtra("headers_status", clickedItem.getHeadersStatus());
            intent.putExtra("drm_status", clickedItem.getDrmStatus());
            intent.putExtra("drm_license_url", clickedItem.getDrmLicenseUrl());
            startActivity(intent);
        } else if (Tools.decodeBase64(clickedItem.getChannelType()) != null && Tools.decodeBase64(clickedItem.getChannelType()).equals("ENCRYPT")) {
            //PINGO PLAYER
            Intent playerIntent = new Intent(Intent.ACTION_VIEW);
            // The URL is Base64-decoded first and the result goes to Tools.decrypt; each other
            // string extra in this branch is Base64-decoded before it is put.
            String decryptedUrl = Tools.decrypt(Tools.decodeBase64(clickedItem.getChannelUrl()));
            HashMap<String, String> headers = new HashMap<>();
            headers.put(Constans.header_name1, Constans.header_value1);
            headers.put(Constans.header_name2, Constans.header_value2);
            headers.put(Constans.header_name3, Constans.header_value3);
            playerIntent.setDataAndType(Uri.parse(decryptedUrl), "video/*");
            playerIntent.putExtra("headers_status", Tools.decodeBase64(clickedItem.getHeadersStatus()));
            playerIntent.putExtra("headers", headers);
            playerIntent.putExtra("drm_status", Tools.decodeBase64(clickedItem.getDrmStatus()));
            playerIntent.putExtra("user_agent", Tools.decodeBase64(clickedItem.getChannelUserAgent()));
            playerIntent.putExtra("user_agent_status", Tools.decodeBase64(clickedItem.getUserAgentStatus()));
            playerIntent.putExtra("video_type", Tools.decodeBase64(clickedItem.getStreamingType()));
            playerIntent.putExtra("drm_license_url", Tools.decodeBase64(clickedItem.getDrmLicenseUrl()));
            playerIntent.setPackage("com.bravodve.pingoplayer");
            try {
                startActivity(playerIntent);
            } catch (ActivityNotFoundException ex) {
                InstallApp();
            }
        } else if (clickedItem.getChannelType() != null && clickedItem.getChannelType().equals("CHANNEL_TOKEN")) {
            //ABRIR INTERNO CON INTERCEPTOR TOKEN
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Cargando...");
            progressDialog.show();

            // Logs full request and response bodies, headers included.
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

            OkHttpClient okClient = new OkHttpClient.Builder()
                    .addInterceptor(
                            new Interceptor() {
                                @Override
                                public Response intercept(Chain chain) throws IOException {
                                    Request original = chain.request();
                                    // header() replaces any value already set under the same name,
                                    // so the second User-Agent call wins and the request carries
                                    // z_user_agent_2.
                                    Request request = original.newBuilder()
                                            .header("User-Agent", Constans.z_user_agent_1)
                                            .header("User-Agent", Constans.z_user_agent_2)
                                            .header("packagename", Constans.z_package_name)
                                            .header("Authorization", Constans.z_authorization)
                                            .build();
                                    return chain.proceed(request);
                                }
                            })
                    .addInterceptor(loggingInterceptor)
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .writeTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .cache(null)
                    .build();

            // channel_url serves as Retrofit's base URL; Retrofit.Builder throws
            // IllegalArgumentException when that URL's path does not end in '/'.
            Retrofit retrofitClient = new Retrofit.Builder().baseUrl(clickedItem.getChannelUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(okClient)
                    .build();

            // getChannel's path comes from ApiInterface and is resolved against that base URL;
            // enqueue runs the call off the main thread, and on Android Retrofit delivers the
            // callbacks on the main thread.
            ApiInterface apiInterface = retrofitClient.create(ApiInterface.class);
            apiInterface.getChannel().enqueue(new Callback<Streaming>() {
                @Override
                public void onResponse(Call<Streaming> call, retrofit2.Response<Streaming> response) {
                    // isSuccessful means an HTTP 2xx code; any other code only dismisses the
                    // dialog and does not inform the user.
                    if (response.isSuccessful()) {
                        Intent playerIntent = new Intent(Intent.ACTION_VIEW);
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put(Constans.header_name1, Constans.header_value1);
                        headers.put(Constans.header_name2, Constans.header_value2);
                        headers.put(Constans.header_name3, Constans.header_value3);
                        // The stream URI comes from the Streaming body's link, while the remaining
                        // extras still come from the tapped item, none of them decoded.
                        playerIntent.setDataAndType(Uri.parse(response.body().getLink()), "video/*");
                        playerIntent.putExtra("headers_status", clickedItem.getHeadersStatus());
                        playerIntent.putExtra("headers", headers);
                        playerIntent.putExtra("drm_status", clickedItem.getDrmStatus());
                        playerIntent.putExtra("user_agent", clickedItem.getChannelUserAgent());
                        playerIntent.putExtra("user_agent_status", clickedItem.getUserAgentStatus());
                        playerIntent.putExtra("video_type", clickedItem.getStreamingType());
                        playerIntent.putExtra("drm_license_url", clickedItem.getDrmLicenseUrl());
                        playerIntent.setPackage("com.bravodve.pingoplayer");
                        try {
                            startActivity(playerIntent);
                            // The dialog is dismissed on both the launch path and the install
                            // fallback, so the screen is never left blocked after a response.
                            progressDialog.dismiss();
                        } catch (ActivityNotFoundException ex) {
                            InstallApp();
                            progressDialog.dismiss();
                        }
                    } else {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<Streaming> call, Throwable t) {
                    // Network errors and the timeouts set above end here and show the failed_start
                    // message.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed_start), Toast.LENGTH_LONG).show();
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Loads Constans.url_activate2 in the layout's WebView with JavaScript and DOM storage on and
     * a custom user agent; setting a WebViewClient keeps link navigation inside the WebView.
     */
    private void activateChannel() {
        WebView myWebView = findViewById(R.id.WebView);
        myWebView.setWebViewClient(new CustomWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true); // enable javascript
        myWebView.getSettings().setDomStorageEnabled(true); // enable storage
        myWebView.getSettings().setUserAgentString(Constans.user_agent_activate2);
        myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myWebView.loadUrl(Constans.url_activate2);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the WebView's history and closes the activity only when there
        // is none left; returning true consumes the event so the default back handling does not
        // also run.
        WebView myWebView = findViewById(R.id.WebView);
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (myWebView.canGoBack()) {
                        myWebView.goBack();
                    } else {
                        finish();
                    }
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Both callbacks are empty; the class matters only because setting any WebViewClient keeps
     * navigation inside the WebView.
     */
    private class CustomWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }
    }

    /**
     * doInBackground runs on a worker thread and onPostExecute on the main thread, so the views
     * are touched only after the list has been filled.
     */
    public class Content extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            mRecyclerView = findViewById(R.id.recycler_view);
            LinearLayoutManager llm = new LinearLayoutManager(ChannelActivity.this, RecyclerView.HORIZONTAL, false);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(llm);
            int gridColumnCount = getResources().getInteger(R.integer.gallery_columns);
            // The grid manager replaces the horizontal LinearLayoutManager set just above, so the
            // gallery_columns count decides the layout.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, gridColumnCount));
            // The adapter gets the same list instance that onItemClick indexes.
            mChannelsAdapter = new ChannelsAdapter(ChannelActivity.this, mExampleList);
            mRecyclerView.setAdapter(mChannelsAdapter);
            mChannelsAdapter.setOnItemClickListener(ChannelActivity.this);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The category URL must arrive as the "url_category" extra of the launching intent.
            url_category = getIntent().getStringExtra("url_category");
            // permitAll lifts StrictMode's checks for this worker thread before the network fetch.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                    .permitAll().build();
            StrictMode.setThreadPolicy(policy);
            //url category mediante blogger
            JSONArray mJsonArray = Funciones.getJSONFromUrlBlogger(url_category);
            for (i = 0; i < mJsonArray.length(); i++) {
                // getString throws JSONException when a key is missing, so an object lacking any
                // of the twelve keys is skipped and the loop moves on to the next one.
                try {
                    JSONObject jsonObject = mJsonArray.getJSONObject(i);
                    String channel_name = jsonObject.getString("channel_name");
                    String channel_url = jsonObject.getString("channel_url");
                    String channel_logo = jsonObject.getString("channel_logo");
                    String channel_user_agent = jsonObject.getString("user_agent");
                    String channel_type = jsonObject.getString("channel_type");
                    String user_agent_status = jsonObject.getString("user_agent_status");
                    String headers_status = jsonObject.getString("headers_status");
                    String drm_status = jsonObject.getString("drm_status");
                    String drm_license_url = jsonObject.getString("drm_license_url");
                    String streaming_type = jsonObject.getString("streaming_type");
                    String video_pub_key = jsonObject.getString("video_pub_key");
                    String video_pub_url = jsonObject.getString("video_pub_url");

                    // The constructor arguments follow the order the keys are read above, with
                    // video_pub_key and video_pub_url last.
                    list = new ArrayChannels(channel_name, channel_url, channel_logo, channel_user_agent, channel_type, user_agent_status, headers_status, drm_status, drm_license_url, streaming_type, video_pub_key, video_pub_url);
                    mExampleList.add(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The result is passed through mExampleList rather than through the return value.
            return null;
        }
    }

    /**
     * Every callback is empty, so banner load, click, failure and leave events have no effect in
     * this activity.
     */
    private class UnityBannerListener implements BannerView.IListener {
        @Override
        public void onBannerLoaded(BannerView bannerAdView) {}

        @Override
        public void onBannerClick(BannerView bannerAdView) {}

        @Override
        public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {}

        @Override
        public void onBannerLeftApplication(BannerView bannerAdView) {}
    }

    private void InstallApp() {
        AlertDialog alertDialog = new AlertDialog.Builder(ChannelActivity.this).create();
        alertDialog.setTitle("IMPORTANTE");
        alertDialog.setMessage("Para reproduccir favor descargar el reproductor pingo player");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Descargar",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
                        goToMarket.setData(Uri.parse("market://details?id=com.bravodve.pingoplayer"));
                        startActivity(goToMarket);
                    }
                });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alertDialog.show();
    }

    /**
     * Compares Constans.package_name with a fixed string. On a mismatch it shows a non-cancelable
     * dialog with the msg_oops title and error_network message, whose only button finishes the
     * activity.
     */
    private void packageNameValidator() {
        if ("com.fenmerix.puratv".equals(Constans.package_name)) {
            Log.d("INFO", "Validated");
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(ChannelActivity.this);
            builder.setTitle(getResources().getString(R.string.msg_oops));
            builder.setMessage(getResources().getString(R.string.error_network));

            //if user select "Ok"
            builder.setPositiveButton(getResources().getString(R.string.option_aceptar), (dialogInterface, i) -> {
                finish();
            });
            builder.setCancelable(false);

            //show dialog
            builder.show();
        }
    }

}
