/*
 * Runs a launch screen that first hands fixed app settings to the shared application object, then
 * reveals a button that leads to QuoteActivity, optionally through a full-screen ad. A handler on
 * its own background thread drives the sequence with numbered messages: 0 copies the settings and
 * schedules 1, 1 swaps the splash images for the button on the UI thread, and 2 or 3 open
 * QuoteActivity and finish this screen. A tap queues message 2 as a fallback and shows a ready ad;
 * the ad callbacks cancel that fallback when the ad opens and queue message 3 when it closes. A
 * saved subscription flag, read in onCreate, turns off every ad path.
 */
package com.ixnovio.motivation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.daily.DailyApplication;
import com.daily.QuoteActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class Splash extends AppCompatActivity  implements InterstitialListener {

    private final String TAG = this.getClass().getSimpleName();

    /**
     * Message 0 passes each of these constants, and isShowAdAtSplash below, to a DailyApplication
     * setter; APP_KEY is also used to initialise the ad SDK.
     */
    final private String MasterName ="Self Motivation";
    final private String top_title = "Self Motivation";
    final private boolean isHasCategory = true;
    final private String about_master ="Self Motivation teaches that all humans have the capacity to attain enlightenment.";
    final private String rate_googlePLay_msg = "Rate Self Motivation Daily now on Google Play Store.";
    final private String share_msg = "Share Self Motivation Daily with your fellow devotees!";
    /**
     * Message 0 joins these four ids into one string, each followed by a comma, the last one
     * included.
     */
    final private int [] masterImageArray = {R.drawable.daily,R.drawable.daily1,R.drawable.daily2,R.drawable.daily3};
    final private int app_icon = R.drawable.launch_icon;
    final private int ringtone_file = R.raw.chinese_music;

    final private String dbFilePath ="SelfMotivation/dailypedia.db";
    final private String dataBaseName = "motivationdaily";
    final private String APP_KEY = "YOUR_IRONSOURCE_APP_KEY";
    final private String base64EncodedPublicKey ="YOUR_BASE64_ENCODED_PUBLIC_KEY";
    final private String inApp_productId = "make_ad_free_motivation";

    /**
     * Set by progressBar() and reset to null by cancelProgressBar(), so it is non-null only while
     * the user waits after a tap.
     */
    private ProgressBar mProgressBar = null;
    /**
     * Set to true by message 2, by ad close and by onDestroy; elsewhere it only appears in toast
     * text.
     */
    private boolean isNextActivityCalled;
    /**
     * Read once per creation, defaulting to false, and checked before each ad load or show.
     */
    private boolean IsSubscriptionDone;
    private HandlerClass mHandler = null;

    final private boolean isShowAdAtSplash = true ;

    private DailyApplication myApplication;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        myApplication = DailyApplication.getInstance();
        IsSubscriptionDone = myApplication.getSharedPreferences().getBoolean("IsSubscriptionDone", false);

        if(mHandler == null){
            // Messages are handled on this background thread, which is why message 1 posts its
            // view changes back through runOnUiThread.
            HandlerThread thread = new HandlerThread("UIHandler");
            thread.start();
            mHandler = new HandlerClass(thread.getLooper(), this);
        }

        // Starts the 0 → 1 chain; with the further 1800 ms in message 0, the button appears about
        // 1.9 s after creation.
        mHandler.sendEmptyMessageDelayed(0,100);
        // Registers this activity as the interstitial listener before any tap can show an ad.
        initializeAdSdk();
    }

    @Override
    protected void onStart(){
        super.onStart();
    }

    @Override
    protected void onUserLeaveHint(){
        super.onUserLeaveHint();
        displayToast("onUserLeaveHint");
        // Leaving with Home hides the bar and drops message 2, so on return the button is live
        // again and must be tapped anew.
        cancelProgressBar();
    }

    @Override
    protected void onResume(){
        super.onResume();

        IronSource.onResume(this);

    }

    @Override
    protected void onPause(){
        super.onPause();

        IronSource.onPause(this);
    }

    /**
     * Steps run in this order: the 3500 ms fallback is queued, touches are blocked, and a ready ad
     * is shown. With no ad ready, message 2 leaves the screen 3.5 s later; if an ad opens, its
     * callback removes message 2 and leaving waits for the close.
     */
    public void onViewQuote(View viewParam){
        mHandler.sendEmptyMessageDelayed(2,3500);
        progressBar();
        if (IronSource.isInterstitialReady() && !IsSubscriptionDone) {
            IronSource.showInterstitial();
        }
    }

    private void progressBar() {
        try {
            // Show the progress bar and block touches while the next screen is prepared
            mProgressBar = findViewById(R.id.progressBar);
            mProgressBar.setVisibility(View.VISIBLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            Log.e("", "exception :" + e);
            e.printStackTrace();
        }

    }

    private void cancelProgressBar() {
        try {

            // The null check lets this run more than once, for example on ad open and then on
            // leaving with Home.
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.GONE);
                mProgressBar = null;
            }
            // Touches come back with the bar gone. Cancelling the pending navigation is part of
            // hiding the progress bar, so every path that calls this method depends on a later
            // message 3 or a new tap to leave the screen.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mHandler.removeMessages(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class HandlerClass extends Handler {

        /**
         * A weak reference keeps queued messages from holding the activity in memory.
         */
        private final WeakReference<Splash> mSplash;

        HandlerClass(Looper looper, Splash splashActivity) {
            super(looper);
            mSplash = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message message) {
            Splash splashAc = mSplash.get();
            // If the activity has already been collected, the message is dropped and nothing
            // happens.
            if (splashAc != null) {
                switch (message.what) {
                    case 0:
                        try {
                            StringBuilder masterImgNames = new StringBuilder();
                            for (int imageId: splashAc.masterImageArray) {
                                masterImgNames.append(imageId);
                                masterImgNames.append(",");
                            }
                            splashAc.myApplication.setDBFilePath(splashAc.dbFilePath);
                            splashAc.myApplication.setShowAdAtSplash(splashAc.isShowAdAtSplash);
                            splashAc.myApplication.setDataBaseName_db(splashAc.dataBaseName);
                            splashAc.myApplication.setAdAppID(splashAc.APP_KEY);
                            splashAc.myApplication.setMasterName(splashAc.MasterName);
                            splashAc.myApplication.setAbout_master(splashAc.about_master);
                            splashAc.myApplication.setHasCategory(splashAc.isHasCategory);
                            splashAc.myApplication.setApp_icon(splashAc.app_icon);
                            splashAc.myApplication.setTop_title(splashAc.top_title);
                            splashAc.myApplication.setMusic_raw(splashAc.ringtone_file);
                            splashAc.myApplication.setMasterImgNames(masterImgNames.toString());
                            splashAc.myApplication.setRateGooglePlay_msg(splashAc.rate_googlePLay_msg);
                            splashAc.myApplication.setShare_msg(splashAc.share_msg);
                            splashAc.myApplication.setArrow_left_image(R.drawable.arrow_left);
                            splashAc.myApplication.setArrow_right_image(R.drawable.arrow_right);

                            splashAc.myApplication.setIn_app_billPublicKey(splashAc.base64EncodedPublicKey);
                            splashAc.myApplication.setIn_app_productsId(splashAc.inApp_productId);

                        } catch (Exception e) {
                            Log.e("", "exception :" + e);
                            e.printStackTrace();
                        }

                        splashAc.mHandler.sendEmptyMessageDelayed(1, 1800);
                        break;
                    case 1:
                        // Views may only be changed on the main thread, while this handler runs on
                        // the background one.
                        splashAc.runOnUiThread(() -> {
                            splashAc.findViewById(R.id.splash_first).setVisibility(View.GONE);
                            splashAc.findViewById(R.id.splash_logo).setVisibility(View.GONE);
                            splashAc.findViewById(R.id.viewQuoteBtn).setVisibility(View.VISIBLE);
                        });

                        break;
                    case 2:
                        // Detaches this activity from the ad SDK before leaving, so later ad
                        // callbacks no longer call into it.
                        IronSource.removeInterstitialListener();
                        // The toast shows the flag before it is set here.
                        splashAc.displayToast("Load Next Screen: " + splashAc.isNextActivityCalled);
                        splashAc.isNextActivityCalled = true;
                        Intent intent = new Intent(splashAc, QuoteActivity.class);
                        // If QuoteActivity is already in the task, the activities above it are
                        // cleared and that instance is brought forward.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        splashAc.startActivity(intent);
                        splashAc.finish();

                        break;
                    // Same navigation as message 2, without the toast or flag; queued 800 ms after
                    // an ad closes.
                    case 3:
                        IronSource.removeInterstitialListener();
                        Intent nextIntent = new Intent(splashAc, QuoteActivity.class);
                        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        splashAc.startActivity(nextIntent);
                        splashAc.finish();
                        break;
                }
            }
        }

    }

    /**
     * Not calling super means back never finishes this screen, so messages 2 and 3 are the only
     * exits.
     */
    @Override
    public void onBackPressed() {
        // Screen intercept back action
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isNextActivityCalled = true;
        // quitSafely delivers messages already due but drops delayed ones, so a pending 1, 2 or 3
        // never runs against the destroyed activity.
        mHandler.getLooper().quitSafely();
    }

    private void initializeAdSdk() {
        String IDFA =  IronSource.getAdvertiserId(this);

        Log.i(TAG, "initializeAdSdk " + IDFA);
        IronSource.setInterstitialListener(this);
        // The stored counter starts at 1. First launch: 1 is not above 1, so 2 is saved and no ad
        // loads. Later launches read 2 and load ads when not subscribed. The counter never goes
        // past 2.
        int iShowFSAd =  this.myApplication.getSharedPreferences().getInt("isShowFulScreenAd",1);
        if (!IsSubscriptionDone && iShowFSAd>1) {
            Log.i(TAG, "didInitialise iShowFSAd:"+ iShowFSAd);
            IronSource.loadInterstitial();
            IronSource.init(this, APP_KEY, IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.loadInterstitial();
        } else {
            if(iShowFSAd < 2) {
                // Pre-increment stores the new value, so 1 becomes 2.
                this.myApplication.getEditor().putInt("isShowFulScreenAd", ++iShowFSAd);
                this.myApplication.getEditor().commit();
            }
        }
    }

    @Override
    protected void onStop(){
        super.onStop();
        Log.i(TAG, "onStop");
    }

    // Called after an interstitial has been loaded
    @Override
    public void onInterstitialAdReady() {
        Log.i(TAG, "onInterstitialAdReady");
        // A non-null progress bar means the button was tapped and the user is still waiting, so an
        // ad that finishes loading late is shown only then. The fallback stays until the ad opens.
        if (!IsSubscriptionDone && mProgressBar != null && IronSource.isInterstitialReady()) {
            IronSource.showInterstitial();
        }
    }

    // Called after an interstitial has attempted to load but failed
    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        // Locale.ENGLISH keeps the error code in ASCII digits whatever the device locale.
        String DebugMsg =  String.format(Locale.ENGLISH,"onInterstitialAdLoadFailed  %d - %s", error.getErrorCode(),error.getErrorMessage());
        Log.i(TAG, DebugMsg);

    }

    // Called after an interstitial has been opened
    @Override
    public void onInterstitialAdOpened() {
        Log.i(TAG, "onInterstitialAdOpened");

        displayToast("onInterstitialAdOpened");
        // INVISIBLE hides the button while keeping its layout space, so nothing shifts behind the
        // ad.
        findViewById(R.id.viewQuoteBtn).setVisibility(View.INVISIBLE);

        // Restores touches and removes the 3500 ms fallback, so only the close callback moves on
        // from here.
        cancelProgressBar();

    }

    // Invoked before the interstitial is about to be dismissed.
    @Override
    public void onInterstitialAdClosed() {
        Log.i(TAG, "onInterstitialAdClosed");
        isNextActivityCalled = true;
        // Navigation waits 800 ms after the close callback before message 3 opens QuoteActivity.
        mHandler.sendEmptyMessageDelayed(3,800);
        displayToast("onInterstitialAdClosed " + isNextActivityCalled);
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
        Log.i(TAG, "onInterstitialAdShowSucceeded");
    }

    // Invoked when the interstitial has been clicked, usually by the visitor requesting further information from the advertiser about the product or service.
    @Override
    public void onInterstitialAdClicked() {

    }

    // Invoked when an interstitial ad failed to show.
    @Override
    public void onInterstitialAdShowFailed(IronSourceError error) {
        String DebugMsg =  String.format(Locale.ENGLISH,"onInterstitialAdShowFailed  %d - %s", error.getErrorCode(),error.getErrorMessage());
        Log.i(TAG, DebugMsg);
    }

    private void displayToast(String message) {
    }
}
