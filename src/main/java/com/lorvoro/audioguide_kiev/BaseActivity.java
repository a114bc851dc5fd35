/*
 * Base activity that tracks network connectivity through DroidNet and keeps language and playback
 * speed in private shared preferences. onResume registers this activity as a connectivity
 * listener, unless Constants.isAppBuying is set, and opens the preferences file. onDestroy removes
 * the listener and dismisses any open dialog. Each connectivity callback stores the new state,
 * then on the UI thread dismisses the offline dialog when the network is back or shows it when the
 * network is lost. The preference getters and setters depend on onResume having run first, because
 * that is where mSettings is assigned.
 */
package com.lorvoro.audioguide_kiev;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.droidnet.DroidListener;
import com.droidnet.DroidNet;

public class BaseActivity extends AppCompatActivity implements DroidListener {

    /**
     * Last state reported by DroidNet, false until the first callback arrives.
     */
    public boolean isConnected = false;
    /**
     * Kept so that a reconnect or onDestroy can dismiss the offline dialog, and so a second
     * disconnect does not open another one.
     */
    private AlertDialog alert;

    private DroidNet mDroidNet;
    private SharedPreferences mSettings;

    @Override
    protected void onResume() {
        super.onResume();

        if (!Constants.isAppBuying) {
            mDroidNet = DroidNet.getInstance();
            mDroidNet.addInternetConnectivityListener(this);
        }

        // mSettings is set only here, so changeLanguage, changeSpeed, getLang and getSpeed need
        // onResume to have run first.
        mSettings = getSharedPreferences(Constants.APP_PREFERENCES, Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!Constants.isAppBuying) {
            mDroidNet.removeInternetConnectivityChangeListener(this);
        }
        if (alert != null)
            alert.dismiss();
    }

    @Override
    public void onInternetConnectivityChanged(final boolean isConnected) {
        // Set on the callback's own thread before the dialog work is posted to the UI thread.
        this.isConnected = isConnected;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Constants.isAppBuying)
                    return;
                // A finishing activity gets no dialog.
                if (isFinishing())
                    return;

                if (isConnected) {
                    if (alert != null)
                        alert.dismiss();
                } else {
                    // Writes through a static view held by MainActivity, whichever subclass
                    // receives the callback.
                    MainActivity.textViewNoDatas.setText(getString(R.string.dialog_subtitle));

                    // Leaves a dialog that is already showing as it is, so repeated disconnect
                    // events show only one dialog.
                    if (alert != null && alert.isShowing()) {
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
                    builder.setTitle(getString(R.string.dialog_title))
                            .setMessage(getString(R.string.dialog_subtitle))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.buy_now), (dialog, id) -> {
                                dialog.dismiss();

                                // The positive button opens the system Wi-Fi network picker
                                // through this action string.
                                Intent intent = new Intent();
                                intent.setAction("android.net.wifi.PICK_WIFI_NETWORK");
                                startActivity(intent);
                            })
                            .setNegativeButton(getString(R.string.exit), (dialog, i) -> dialog.dismiss());

                    alert = builder.create();
                    alert.show();
                }

            }
        });
    }

    private void startActivityWithAnim(Class clazz) {
        Intent intent = new Intent(getApplicationContext(), clazz);
        final ActivityOptions options = ActivityOptions.makeCustomAnimation(getApplicationContext(),
                R.anim.fade_in, R.anim.fade_out);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getApplicationContext().startActivity(intent, options.toBundle());
    }

    public void changeLanguage(String lang) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("lang", lang);
        editor.apply();
    }

    public void changeSpeed(String value) {
        SharedPreferences.Editor editor = mSettings.edit();
        editor.putString("speed", value);
        editor.apply();
    }

    public String getLang() {
        // When the key was never saved, an empty string is returned.
        if (mSettings.contains("lang"))
            return mSettings.getString("lang", "");

        return "";
    }

    public String getSpeed() {
        if (mSettings.contains("speed"))
            return mSettings.getString("speed", "");

        return "";
    }
}
