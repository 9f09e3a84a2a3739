/*
 * Builds the home screen. On creation it shows an optional notice and loads an activation page in
 * the embedded WebView. It then checks the configured package name and, until the policy is
 * accepted, asks for acceptance, storing the answer in shared preferences. Constans flags choose
 * the ad setup: Unity Ads (a banner plus an interstitial placement) or Google Mobile Ads (an
 * adaptive banner, plus an interstitial loaded on each tap). Unity is checked first, so it wins
 * when both flags are set. Nine category cards try to show an interstitial and then open
 * ChannelActivity with a category URL; the other cards open a link, share text or show an About
 * dialog.
 */
package com.fenmerix.puratv.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.R;

public class MainActivity extends AppCompatActivity{

    private Toolbar toolbar;
    /**
     * valorGuardado mirrors the stored "check_value_key": 0 means the policy has not been
     * accepted, and 1 means it has. valorGuardado2 is written under "login" by
     * guardarPreferencias, but nothing here assigns it, so it stays at its default of 0.
     */
    private int valorGuardado, valorGuardado2;
    String ShowOrHideWebViewInitialUse = "show";

    //Unity Ads
    private String bannerAdPlacement =  "Banner_Android";
    /**
     * This placement ID is used by UnityAds.load, isReady and show, so all three calls must name
     * the same placement.
     */
    private String interPlacement =  "Interstitial_Android";
    private String GameID =  "YOUR_UNITY_GAME_ID";
    /**
     * Passed to UnityAds.initialize together with enableLoad as its two trailing flags.
     */
    private boolean testMode = true;
    Boolean enableLoad = true;
    /**
     * The Unity banner view, created in onCreate and added to fondos1, the container with id
     * banner_ad.
     */
    BannerView bottomBanner;
    LinearLayout fondos1;

    /**
     * A single listener instance attached to bottomBanner; every callback in it is empty.
     */
    UnityBannerListener bannerListener = new UnityBannerListener();

    private static final String TAG = "banner";
    /**
     * This container holds the AdMob banner and stays GONE until the banner reports a successful
     * load.
     */
    private FrameLayout adContainerView;
    private AdView adView;

    private InterstitialAd mInterstitialAd;

    /**
     * The three helper calls run in this order, so any dialogs they build are shown in this order,
     * and the policy dialog is added after them.
     */
    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        dialog();
        activateChannel();
        packageNameValidator();

        // Politicas

        SharedPreferences preferencias = getSharedPreferences("check_value", Context.MODE_PRIVATE);
        // When the key is missing the read falls back to 0, so a first launch always shows the
        // policy dialog.
        valorGuardado = preferencias.getInt("check_value_key", 0);

        if(valorGuardado == 0) {
            dialogPolitic();
        }

        // The AdMob branch runs only when AdsUnity is false, even if AdsAdmob is true.
        if(Constans.AdsUnity){
            // Formats Unity Ads
            UnityAds.initialize (this, Constans.AdsUnityGameId, null, testMode, enableLoad);

            // The banner has a fixed size of 320x50, unlike the AdMob banner, which adapts to the
            // screen width.
            bottomBanner = new BannerView(this, bannerAdPlacement, new UnityBannerSize(320, 50));
            bottomBanner.setListener(bannerListener);

            // The banner_ad view must be a LinearLayout in activity_main, or the cast to the
            // field's type fails.
            fondos1 = findViewById(R.id.banner_ad);
            fondos1.addView(bottomBanner);
            bottomBanner.load();

            // Listener placementID
            UnityAds.setListener(new IUnityAdsListener() {

                // All four callbacks are empty, so Unity readiness, completion and errors are not
                // handled here; the card handlers instead poll readiness with isReady before
                // calling show.
                @Override
                public void onUnityAdsReady(String placementId) {
                }

                @Override
                public void onUnityAdsStart(String placementId) {

                }

                @Override
                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

                }
            });

            // Load Ad
            UnityAds.load(interPlacement);

        } else if (Constans.AdsAdmob) {
            // Banner container stays hidden until an ad is loaded
            adContainerView = findViewById(R.id.id_FrameLayout);
            // The container is hidden before anything loads, so no empty space shows if the banner
            // never arrives.
            adContainerView.setVisibility(View.GONE);
            adView = new AdView(this);
            adView.setAdUnitId(Constans.AdsBanner);
            // The width comes from adSize(), so the banner matches the current screen width in dp.
            adView.setAdSize(adSize());
            adContainerView.addView(adView);

            // The callbacks toggle the container's visibility: VISIBLE on a load, GONE on a
            // failure.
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

            // The banner request is made only inside the initialization callback, so loadBanner
            // never runs before the Mobile Ads SDK is ready.
            MobileAds.initialize (this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    loadBanner();
                }
            });
        }

        // Cards 1 to 9 share one pattern. They first check UnityAds.isReady, even when AdsUnity is
        // off. Otherwise, with AdsAdmob set, they request an interstitial, which shows only after
        // its asynchronous load. Either way ChannelActivity starts at once, without waiting for
        // the ad.
        CardView c1 = findViewById(R.id.btn_1);
        c1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                // The category URL travels as an extra under the key "url_category"; the only
                // difference between the cards is which Constans.url_categoryN they pass.
                i.putExtra("url_category", Constans.url_category1);
                startActivity(i);
            }
        });

        CardView c2 = findViewById(R.id.btn_2);
        c2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category2);
                startActivity(i);
            }
        });

        CardView c3 = findViewById(R.id.btn_3);
        c3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category3);
                startActivity(i);
            }
        });

        CardView c4 = findViewById(R.id.btn_4);
        c4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category4);
                startActivity(i);
            }
        });

        CardView c5 = findViewById(R.id.btn_5);
        c5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category5);
                startActivity(i);
            }
        });

        CardView c6 = findViewById(R.id.btn_6);
        c6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category6);
                startActivity(i);
            }
        });

        CardView c7 = findViewById(R.id.btn_7);
        c7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category7);
                startActivity(i);
            }
        });

        CardView c8 = findViewById(R.id.btn_8);
        c8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category8);
                startActivity(i);
            }
        });

        CardView c9 = findViewById(R.id.btn_9);
        c9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UnityAds.isReady(interPlacement)){
                    UnityAds.show(MainActivity.this, interPlacement );
                }else if (Constans.AdsAdmob) {
                    // Google Ads
                    showInterstitialAdNetwork();
                }
                final Intent i = new Intent(MainActivity.this, ChannelActivity.class);
                i.putExtra("url_category", Constans.url_category9);
                startActivity(i);
            }
        });

        CardView c10 = findViewById(R.id.btn_10);
        c10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL is handed to the system as ACTION_VIEW, so whichever installed app
                // handles it opens it. If no app matches, startActivity throws
                // ActivityNotFoundException.
                final Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Constans.url_group_tg));
                startActivity(i);
            }
        });

        CardView c11 = findViewById(R.id.btn_11);
        c11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String html_share_title = getResources().getString(R.string.share_title);
                // Html.fromHtml turns the string resource's markup into plain text, so no tags
                // appear in the shared message.
                String share_title = Html.fromHtml(html_share_title).toString();

                String html_share_content = getResources().getString(R.string.share_content);
                String share_content = Html.fromHtml(html_share_content).toString();

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The message is the title, a blank line, the content, a blank line, and then the
                // app's store listing address.
                shareIntent.putExtra(Intent.EXTRA_TEXT, share_title+"\n\n"+share_content+"\n\nhttps://play.google.com/store/apps/details?id=com.fenmerix.puratv");
                shareIntent.setType("text/plain");
                startActivity(shareIntent);
            }
        });

        CardView c12 = findViewById(R.id.btn_12);
        c12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogAbout();
            }
        });
    }

    /**
     * Loads Constans.url_activate1 into the on-screen WebView with JavaScript, DOM storage and a
     * custom user agent. Nothing reads the page's result. Because a WebViewClient is set, links
     * the page follows stay inside this WebView rather than opening a browser.
     */
    private void activateChannel() {
        WebView myWebView = findViewById(R.id.WebView);
        myWebView.setWebViewClient(new CustomWebViewClient());
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setUserAgentString(Constans.user_agent_activate1);
        myWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        myWebView.loadUrl(Constans.url_activate1);
    }

    /**
     * Both page callbacks are empty; the class only supplies a client so that navigation stays in
     * the WebView.
     */
    private class CustomWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {

        }
        @Override
        public void onPageFinished(WebView view, String url)
        {

        }

    }

    /**
     * Back first steps back through the WebView's history and finishes the activity only when
     * there is no page to go back to. Returning true consumes the key in both cases; all other
     * keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        WebView myWebView = findViewById(R.id.WebView);
        if (event.getAction() == KeyEvent.ACTION_DOWN){
            if (keyCode == KeyEvent.KEYCODE_BACK) {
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
     * Shows the policy text and can only be closed by one of its buttons. Aceptar stores 1 so
     * later launches skip the dialog. Cancelar calls finishAffinity, which closes this activity
     * and those below it in the task, and stores nothing, so the dialog returns on the next
     * launch.
     */
    private void dialogPolitic(){
        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
        dialogo1.setTitle("POLITICAS");
        dialogo1.setMessage(R.string.textPolitic);
        dialogo1.setCancelable(false);
        dialogo1.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                valorGuardado = 1;
                guardarPreferencias();
            }
        });
        dialogo1.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogo1, int id) {
                finishAffinity();
            }
        });
        dialogo1.show();
    }

    /* Custom Dialog About*/
    private void dialogAbout() {

        // The view is inflated with a null parent because the dialog supplies its own container
        // when setView attaches it.
        View view = LayoutInflater.from(MainActivity.this).inflate(R.layout.custom_dialog_about, null);

        //Builder
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setView(view);
        // With cancelling turned off, a tap outside or Back does not close the dialog; only the OK
        // button does.
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.option_ok,
                (dialogInterface, i) -> dialogInterface.dismiss()
        );

        //Show
        builder.show();

    }

    /* Custom Dialog */
    private void dialog() {
        // The dialog appears only when the status is exactly "on" (case-sensitive). A null status
        // is skipped first, so equals is never called on null.
        if (Constans.dialog_status_main != null) {
            if (Constans.dialog_status_main.equals("on")) {
                AlertDialog.Builder dialogo = new AlertDialog.Builder(this);
                dialogo.setMessage(Constans.dialog_message_main);
                dialogo.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogo, int id) {
                    }
                });
                dialogo.show();
            }
        }
    }

    /**
     * Implements every BannerView callback with an empty body, so banner loads, clicks and
     * failures cause no reaction.
     */
    private class UnityBannerListener implements BannerView.IListener {

        @Override
        public void onBannerLoaded(BannerView bannerView) {
        }

        @Override
        public void onBannerClick(BannerView bannerView) {
        }

        @Override
        public void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo) {
        }

        @Override
        public void onBannerLeftApplication(BannerView bannerView) {
        }
    }

    //Google Ads Show Interstitial
    private void showInterstitialAdNetwork() {

        // Each call loads a new interstitial and shows it as soon as it loads. The ad is not kept
        // in a field, and a failed load is ignored, so a tap can end with no ad at all.
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(MainActivity.this, Constans.AdsInterstitial, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        interstitialAd.show(MainActivity.this);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                    }
                });
    }

    //Google Ads load Banner
    private void loadBanner() {
        // Makes a plain request with no targeting; the outcome reaches the AdListener set in
        // onCreate.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Compares Constans.package_name with a fixed literal. On a match it only logs. On a mismatch
     * it shows a dialog that cannot be cancelled and whose only button finishes the activity.
     */
    private void packageNameValidator() {
        // Comparar nombre de paquete esperado con Constans.package_name
        String TipoConexion = Constans.package_name;
        if ("com.fenmerix.puratv".equals(TipoConexion)) {
            Log.d("INFO", "Validated");
        }else
        {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setTitle(getResources().getString(R.string.msg_oops));
            alertDialogBuilder.setMessage(getResources().getString(R.string.error_network));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.option_aceptar),(dialog, which) -> {
                finish();
            });
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.show();
        }
    }

    /**
     * Writes both values under the "check_value" preferences file. commit is synchronous, so the
     * acceptance is on disk before the dialog's click handler returns.
     */
    private void guardarPreferencias() {
        SharedPreferences preferencias = getSharedPreferences("check_value", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencias.edit();
        editor.putInt("check_value_key", valorGuardado);
        editor.putInt("login", valorGuardado2);

        editor.commit();
    }

    /**
     * Converts the screen width from pixels to dp and asks for an anchored adaptive banner of that
     * width. For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392
     * dp.
     */
    private AdSize adSize() {
        // Determine the screen width to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
}
