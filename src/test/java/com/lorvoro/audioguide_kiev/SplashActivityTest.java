/*
 * Checks that SplashActivity reads back a speed stored through another screen, resets the language
 * to en, and plays a video whose URI opens. It then checks that the splash starts MainActivity
 * after 1400 ms and by 1500 ms, and finishes itself.
 */
package com.lorvoro.audioguide_kiev;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensMainAfterTheSplashWithTheSpeedStoredOnAnotherScreen() throws Exception {
        AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The speed is stored through a different BaseActivity, so the splash must read it back
        // from shared storage rather than from its own state.
        screen.changeSpeed("2");
        // Set to ru so that the en check below shows the splash overwrote it.
        Constants.lang = "ru";

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("2", Constants.speed);
        assertEquals("en", Constants.lang);
        VideoView video = splash.findViewById(R.id.videoView);
        // Opening the stream proves the video URI resolves to a real resource.
        assertNotNull(splash.getContentResolver().openInputStream(Uri.parse(shadowOf(video).getVideoURIString())));

        Application app = RuntimeEnvironment.getApplication();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1400));
        // Nothing has started at 1400 ms. It starts within the next 100 ms, so the delay lies
        // between the two.
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
