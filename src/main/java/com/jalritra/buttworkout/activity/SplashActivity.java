/*
 * Runs the launch screen: it checks connectivity, fetches a JSON list of promoted apps with
 * Volley, parses it on a worker thread and hands the result to the application object before
 * moving to BeginActivity. The parser reports its outcome through a Handler message: 1 when
 * parsing finished, 2 on a JSON or network error, 3 on a null. Every outcome schedules
 * openBeginActivity 4 seconds later. With no network, a retry dialog rechecks connectivity and
 * calls loadAds once it returns. The request queue is created by loadAds and stopped in onDestroy.
 */
package com.jalritra.buttworkout.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jalritra.buttworkout.LyricalApplication;
import com.jalritra.buttworkout.R;
import com.jalritra.buttworkout.beginner.BeginActivity;
import com.google.android.material.circularreveal.cardview.CircularRevealCardView;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import model.ServiceItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import helper.AdManager;
import helper.VideoShareState;

public class SplashActivity extends AppCompatActivity {

    LyricalApplication app;
    /**
     * Filled by the parsing thread and read by the handler callback after message 1. Entries
     * parsed before a JSON error stay here but are never passed to the application.
     */
    ArrayList<ServiceItem> adList = new ArrayList<>();

    Dialog noInternetDialog;
    CircularRevealCardView retryCard;
    LinearLayout linearRetryMessage, linearRetryProgress;
    RequestQueue requestQueue;

    /**
     * Built during construction on the main thread, so this Handler uses the main looper and
     * messages sent from the parsing thread run this callback there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message 1 means parsing finished. The list goes to the application only when at
            // least one entry passed the package filter, so an empty result leaves the
            // application's list untouched.
            if (msg.what == 1) {
                if (adList.size() > 0) {
                    app.setAdList(adList);

                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            openBeginActivity();
                        }
                    }, 4000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            openBeginActivity();
                        }
                    }, 4000);
                }
            } else if (msg.what == 2) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        openBeginActivity();
                    }
                }, 4000);
            } else {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        openBeginActivity();
                    }
                }, 4000);
            }
            // Returning false lets the Handler's own handleMessage run as well, which this Handler
            // does not override.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        // Configures the StartApp SDK before any ad is loaded. Its own splash and automatic
        // interstitials are turned off so they do not appear on top of this screen's flow.
        StartAppSDK.setTestAdsEnabled(true);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        TextView txt = (TextView) findViewById(R.id.txtProcess);

        app = (LyricalApplication) getApplicationContext();

        // Asks AdManager to load an ad now, so one may be ready when openBeginActivity calls
        // showAd about four seconds after the list arrives.
        AdManager.getInstance().loadAd(SplashActivity.this);
        // The dialog must be built before the network check, because the offline branch changes
        // the visibility of views that showNoInternetDialog looks up; without it those fields are
        // still null.
        showNoInternetDialog();

        if (!VideoShareState.isNetworkAvailable(SplashActivity.this)) {
            linearRetryMessage.setVisibility(View.VISIBLE);
            linearRetryProgress.setVisibility(View.GONE);

            noInternetDialog.show();
        } else {
            loadAds();
        }


    }


    /**
     * BeginActivity starts only from the ad callback, so the splash stays until AdManager calls
     * onComplete. Calling finish removes the splash from the back stack.
     */
    private void openBeginActivity() {

        AdManager.getInstance().showAd(SplashActivity.this, new AdManager.Callback() {
            @Override
            public void onComplete() {
                startActivity(new Intent(SplashActivity.this, BeginActivity.class));
                finish();
            }
        });
    }

    /**
     * Back is swallowed, so the user cannot leave while the list loads or an ad is pending.
     */
    @Override
    public void onBackPressed() {
    }

    private void showNoInternetDialog() {
        noInternetDialog = new Dialog(SplashActivity.this);
        noInternetDialog.setContentView(R.layout.no_internet_dialog);
        // The dialog cannot be cancelled, so a successful retry is its only way to close.
        noInternetDialog.setCancelable(false);

        linearRetryMessage = (LinearLayout) noInternetDialog.findViewById(R.id.linear1);
        linearRetryProgress = (LinearLayout) noInternetDialog.findViewById(R.id.linear2);
        retryCard = (CircularRevealCardView) noInternetDialog.findViewById(R.id.cardRetry);

        retryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps the message for the progress view, then rechecks after 3000 ms. On success
                // the dialog closes and the list loads; otherwise the message returns for another
                // try.
                linearRetryMessage.setVisibility(View.GONE);
                linearRetryProgress.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (VideoShareState.isNetworkAvailable(SplashActivity.this)) {
                            noInternetDialog.dismiss();
                            loadAds();
                        } else {
                            linearRetryMessage.setVisibility(View.VISIBLE);
                            linearRetryProgress.setVisibility(View.GONE);
                        }
                    }
                }, 3000);
            }
        });

    }

    public void loadAds() {
        Request<String> request = new StringRequest(Request.Method.GET, "http://apps.example/list.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(final String response) {
                        // response
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Parsing runs on a plain thread, so results come back only as
                                // handler messages and no views are touched here.
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    Log.d("JSON", "JSON");
                                    // A response without a frame array is not an error: message 1
                                    // is still sent, with an empty list, so the handler goes
                                    // straight to the delay.
                                    if (obj.has("frame")) {
                                        JSONArray jArr = obj.getJSONArray("frame");
                                        for (int i = 0; i < jArr.length(); i++) {
                                            JSONObject item = jArr.getJSONObject(i);
                                            // getString throws JSONException when any of the three
                                            // keys is missing, which stops the loop at that entry
                                            // and sends message 2 instead of 1.
                                            String apName = item.getString("ap_name");
                                            String apImage = item.getString("ap_img");
                                            String apLink = item.getString("ap_url");
                                            // skip entries that link to this app
                                            if (!apLink.contains(getPackageName())) {
                                                ServiceItem adItem = new ServiceItem(apName, apImage, apLink);
                                                adList.add(adItem);
                                            }
                                        }
                                    }
                                    handler.sendEmptyMessage(1);
                                } catch (JSONException e1) {
                                    handler.sendEmptyMessage(2);
                                    e1.printStackTrace();
                                } catch (NullPointerException e) {
                                    handler.sendEmptyMessage(3);
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // error
                        error.printStackTrace();
                        // A Volley failure is reported as message 2, the same as malformed JSON.
                        handler.sendEmptyMessage(2);
                    }
                }

        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                Log.d("JSON", "getParams");
                return params;
            }
        };

        // The policy allows one retry with a backoff multiplier of 1.0, which doubles the timeout.
        // The first attempt waits 90000 ms and the retry 180000 ms, so a silent server can delay
        // message 2 by about 270 s.
        int socketTimeout = 90000;// 90 seconds
        DefaultRetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1,
                1.0f);
        request.setRetryPolicy(policy);
        // One queue for the screen, stopped when it is destroyed.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(SplashActivity.this);
        }
        requestQueue.add(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so no further queued request goes out once the
        // screen is gone.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }
}
