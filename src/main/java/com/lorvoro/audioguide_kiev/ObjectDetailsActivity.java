/*
 * Shows one release from static Constants fields that must be set before this screen opens: the
 * image, subtitle, description and title are shown directly, while the video id and link are used
 * by the two buttons. Glide loads the image, setButtonTitle labels the link button from keywords
 * in htmlUrl, the play button passes videoUrl to YouTubeActivity as a video id, and the link
 * button opens htmlUrl in whatever app handles it.
 */
package com.lorvoro.audioguide_kiev;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvoro.audioguide_kiev.views.PushDownAnim;
import com.bumptech.glide.Glide;
import com.flipkart.youtubeview.activity.YouTubeActivity;

public class ObjectDetailsActivity extends BaseActivity {

    private ImageView imageViewMainPhoto;

    private TextView textViewObjectName, textViewObjectDetails, textViewTitle, textViewHTML;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_object_details);

        textViewObjectName = findViewById(R.id.textViewObjectName);
        textViewObjectDetails = findViewById(R.id.textViewObjectDetails);
        textViewTitle = findViewById(R.id.textViewTitle);
        imageViewMainPhoto = findViewById(R.id.imageViewMainPhoto);
        textViewHTML = findViewById(R.id.textViewHTML);

        // The image is scaled to fit inside the view without cropping.
        Glide
                .with(this)
                .load(Constants.imageUrl)
                .fitCenter()
                .into(imageViewMainPhoto);

        textViewObjectName.setText(Constants.subName);
        textViewObjectDetails.setText(Constants.description);
        textViewTitle.setText(Constants.title);

        // Must run after textViewHTML is found above, because it writes into that view.
        setButtonTitle();

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutPlay)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The API key comes from string resources, and Constants.videoUrl is sent as the
                // "videoId" extra.
                Intent youTubeIntent = new Intent(ObjectDetailsActivity.this, YouTubeActivity.class);
                youTubeIntent.putExtra("apiKey", getResources().getString(R.string.youtube_key));
                youTubeIntent.putExtra("videoId", Constants.videoUrl);
                startActivity(youTubeIntent);
            }
        });

        PushDownAnim.setPushDownAnimTo(findViewById(R.id.relativeLayoutHTML)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the link with ACTION_VIEW, so the system chooses the handling app.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(Constants.htmlUrl));
                startActivity(i);
            }
        });
    }

    /**
     * Adds a site name to the button text when Constants.htmlUrl contains a keyword; htmlUrl must
     * not be null. The checks are separate ifs, so the last match wins: a URL containing both
     * "steam" and "epicgames" gets " EPIC GAMES". Matching is case-sensitive, and with no match
     * the button keeps its layout text.
     */
    private void setButtonTitle() {
        if (Constants.htmlUrl.contains("imdb")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " IMDB");
        }
        if (Constants.htmlUrl.contains("steam")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " STEAM");
        }
        if (Constants.htmlUrl.contains("ubisoft")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " UBISOFT");
        }
        if (Constants.htmlUrl.contains("nintendo")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " NINTENDO");
        }
        if (Constants.htmlUrl.contains("origin")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " ORIGIN");
        }
        if (Constants.htmlUrl.contains("oculus")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " OCULUS");
        }
        if (Constants.htmlUrl.contains("pokemon")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " POKEMON");
        }
        if (Constants.htmlUrl.contains("epicgames")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " EPIC GAMES");
        }
        if (Constants.htmlUrl.contains("playstation")) {
            textViewHTML.setText(getString(R.string.toolbar_html_button) + " PLAYSTATION");
        }
    }
}
