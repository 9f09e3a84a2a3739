/*
 * Opens the page named by the url extra in a WebView with the given user agent and watches each
 * resource the page loads. The first resource URL containing type_url starts an external video
 * player through an explicit ACTION_VIEW intent. If no such resource has stopped things within two
 * seconds of a page finishing, the page's own address is sent to the player instead. Both paths
 * attach the Constans headers along with the DRM, user agent and video type extras. If the player
 * app is missing, a dialog offers its store listing.
 */
package com.fenmerix.puratv.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenmerix.puratv.Constans;
import com.fenmerix.puratv.R;

import java.util.HashMap;

public class ActivityExtract extends AppCompatActivity {

    private Toolbar toolbar;
    private ProgressDialog progressDialog;
    String url;
    String user_agent;
    String user_agent_status;
    String type_url;
    String video_type;
    String video_pub_url;
    String headers_status;
    String drm_status;
    String drm_license_url;
    /**
     * Stays true until a handoff happens. Both handoff paths clear it, and the delayed fallback
     * checks it first.
     */
    boolean start = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extract);

        // getStringExtra returns null for any extra the caller did not supply.
        url = getIntent().getStringExtra("url");
        user_agent_status = getIntent().getStringExtra("user_agent_status");
        user_agent = getIntent().getStringExtra("user_agent");
        type_url = getIntent().getStringExtra("type_url");
        video_type = getIntent().getStringExtra("video_type");
        video_pub_url = getIntent().getStringExtra("video_pub_url");
        headers_status = getIntent().getStringExtra("headers_status");
        drm_status = getIntent().getStringExtra("drm_status");
        drm_license_url = getIntent().getStringExtra("drm_license_url");


        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.app_name);

        // The dialog cannot be cancelled, so it stays until one of the handoff paths dismisses it.
        progressDialog = new ProgressDialog(ActivityExtract.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Cargando...");
        progressDialog.show();

        WebView myWebView = findViewById(R.id.WebView);
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setSupportMultipleWindows(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The page is fetched with the same user agent that is later forwarded to the player in
        // the user_agent extra.
        myWebView.getSettings().setUserAgentString(user_agent);
        myWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                Log.d("UrlWebview", "" + url);

                // A resource matching the wanted type was found: hand the stream to the external player
                if (url.contains(type_url)) {

                    // Stopping and destroying the WebView halts further loading, so no more
                    // resources reach this callback once the handoff starts.
                    view.stopLoading();
                    view.destroy();
                    progressDialog.dismiss();
                    // Clearing start keeps any pending fallback from launching the player a second
                    // time.
                    start = false;


                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // If two header names are equal, the later put replaces the earlier one, so
                    // the map can hold fewer than three entries.
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put(Constans.header_name1, Constans.header_value1);
                    headers.put(Constans.header_name2, Constans.header_value2);
                    headers.put(Constans.header_name3, Constans.header_value3);
                    // The intent carries video_pub_url, not the matched resource URL. The match
                    // only decides when the handoff happens.
                    intent.setDataAndType(Uri.parse(video_pub_url), "video/*");

                    intent.putExtra("headers_status", headers_status);
                    intent.putExtra("headers", headers);

                    intent.putExtra("drm_status", drm_status);

                    intent.putExtra("user_agent",user_agent);
                    intent.putExtra("user_agent_status",user_agent_status);
                    intent.putExtra("video_type",video_type);

                    intent.putExtra("drm_license_url", drm_license_url);
                    // setPackage makes the intent explicit, so startActivity throws
                    // ActivityNotFoundException when that one player is not installed, which the
                    // catch below handles.
                    intent.setPackage("com.bravodve.pingoplayer");
                    try {

                        startActivity(intent);
                        finish();

                    } catch (ActivityNotFoundException e) {
                        InstallApp();
                        progressDialog.dismiss();
                    }

                }
            }

            @Override
            public void onPageFinished(final WebView view, String url) {
                // If no matching resource was found within 2 seconds, play the page URL itself
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // onPageFinished can fire more than once, for example on redirects, and
                        // each call schedules its own run. Testing and clearing start lets only
                        // the first run launch the player, and none after a resource match.
                        if (start) {
                            start = false;
                            progressDialog.dismiss();

                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            HashMap<String, String> headers = new HashMap<String, String>();
                            headers.put(Constans.header_name1, Constans.header_value1);
                            headers.put(Constans.header_name2, Constans.header_value2);
                            headers.put(Constans.header_name3, Constans.header_value3);
                            // Here url is the onPageFinished parameter, the finished page's
                            // address, which shadows the field of the same name.
                            intent.setDataAndType(Uri.parse(url), "video/*");

                            intent.putExtra("headers_status", headers_status);
                            intent.putExtra("headers", headers);

                            intent.putExtra("drm_status", drm_status);

                            intent.putExtra("user_agent",user_agent);
                            intent.putExtra("user_agent_status",user_agent_status);
                            intent.putExtra("video_type",video_type);

                            intent.putExtra("drm_license_url", drm_license_url);
                            intent.setPackage("com.bravodve.pingoplayer");
                            try {

                                startActivity(intent);
                                finish();

                            } catch (ActivityNotFoundException e) {
                                InstallApp();
                                progressDialog.dismiss();
                            }
                        }

                    }
                }, 2000);


            }

        });

        // Loading starts only after the client is set, so every resource load passes through
        // onLoadResource.
        myWebView.loadUrl(url);

    }

    /**
     * The positive button opens the player's store page through a market URI, and the negative
     * button only closes the dialog. This activity stays open behind the dialog either way.
     */
    private void InstallApp() {

        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("IMPORTANTE");
        alertDialog.setMessage("Para reproduccir favor descargar el reproductor pingo player");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Descargar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://details?id=com.bravodve.pingoplayer"));
                startActivity(intent);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialog.show();
    }

}
