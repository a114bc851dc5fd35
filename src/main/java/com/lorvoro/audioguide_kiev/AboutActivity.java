/*
 * Shows the about text and makes its back button, which shrinks while pressed through
 * PushDownAnim, close the screen.
 */
package com.lorvoro.audioguide_kiev;

import android.os.Bundle;
import android.view.View;

import com.lorvoro.audioguide_kiev.views.PushDownAnim;

/**
 * A short text about the app.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so clicking it finishes the screen as a Back press
                // would.
                onBackPressed();
            }
        });
    }
}
