/*
 * Splash screen that picks the app language from the device locale, initialises Firebase,
 * Crashlytics and Volley, and subscribes to a Firebase Messaging topic named after that language.
 * It plays a muted, looping intro video and, 1.5 seconds later, replaces itself with MainActivity.
 * It also loads the saved playback speed into Constants.speed. The locale block must run before
 * connectToTopic, and mSettings must be set before getSpeed is called.
 */
package com.lorvoro.audioguide_kiev;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.VideoView;

import com.lorvoro.audioguide_kiev.utils.VolleyUtil;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class SplashActivity extends AppCompatActivity {
    private SharedPreferences mSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Region language
        if(Locale.getDefault().toString().equals("ru_UA") || Locale.getDefault().toString().equals("ru_RU")) {
            Constants.lang = "ru";
        }
        if(Locale.getDefault().toString().equals("uk_UA")) {
            Constants.lang = "ru";
        }
        if (Locale.getDefault().toString().contains("en")) {
            Constants.lang = "en";
        }
        if (Locale.getDefault().toString().contains("zh")) {
            Constants.lang = "en";
        }
        if (Locale.getDefault().toString().contains("de")) {
            Constants.lang = "en";
        }


        // Firebase
        try {
            // Each library setup catches NoClassDefFoundError, so a missing library class skips
            // that step instead of crashing the splash. Firebase is initialised before
            // connectToTopic, which obtains the FirebaseMessaging instance.
            FirebaseApp.initializeApp(this);
        } catch (NoClassDefFoundError error){}
        // Fabric
        try{
            Fabric.with(this, new Crashlytics());
        } catch (NoClassDefFoundError e){}
        connectToTopic();
        mSettings = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
        // VIDEO VIEW
        final VideoView videoView = findViewById(R.id.videoView);
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.splash);
        videoView.setVideoURI(video);
        videoView.requestFocus(0);
        videoView.start();
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Setting left and right volume to zero mutes the intro video.
                mp.setVolume( 0F,0F );
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting on completion makes the video loop until the splash finishes.
                videoView.start();
            }
        });

        // Volley
        try {
            VolleyUtil.init(this);
        } catch (NoClassDefFoundError e){}

        // After 1500 ms the splash finishes and the main screen starts, whatever state the video
        // is in, unless the user has already left the splash.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing())
                    return;
                SplashActivity.this.finish();
                startActivityWithAnim(MainActivity.class);
            }
        }, 1500);

        // SPEED
        if(!getSpeed().equals("")){
            // A stored speed is used as is, while an absent key or empty value falls back to "1".
            Constants.speed = getSpeed();
        } else {
            Constants.speed = "1";
        }
    }

    private void startActivityWithAnim(Class activityToStart) {
        Intent intent = new Intent(getApplicationContext(), activityToStart);
        ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(), R.anim.fade_in, R.anim.fade_out);
        // The activity is started from the application context, which is not an Activity, so
        // Android requires FLAG_ACTIVITY_NEW_TASK. The custom fade animations travel in the
        // options bundle.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent, options.toBundle());
    }

    public String getSpeed(){
        // Returns the stored "speed" string, or "" when the key is absent, and callers treat "" as
        // unset.
        if (mSettings.contains("speed")) {
            return mSettings.getString("speed", "");
        } else{
            return "";
        }
    }
    private void connectToTopic(){
        FirebaseMessaging.getInstance().subscribeToTopic(Constants.lang)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        String msg;
                        // The result is only logged, so a failed subscription does not change the
                        // app flow.
                        if (!task.isSuccessful()) {
                            msg = "CONNECTED failed";
                        } else {
                            msg = "CONNECTED to = " + Constants.lang;
                        }
                        Log.d("TAG", msg);
                    }
                });
    }
}
