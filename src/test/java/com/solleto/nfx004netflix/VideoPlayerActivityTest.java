/*
 * Plays VideoPlayerActivity for the wednesday show with rotation C1R5 and member 12345 in the
 * session, then checks the playlist order, the logged progress lines, that playback survives a
 * stop and restart, and that seek keys are swallowed. Each test gets a fresh activity from the
 * @Before method and advances the player with playUntil, which steps Robolectric's main looper.
 * The activity's exoPlayer field is read directly, so it must stay visible to this package.
 */
package com.solleto.nfx004netflix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.solleto.nfx004netflix.data.Globals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {

    /**
     * Prefix of every expected media URI; the playlist check compares whole strings, so any change
     * to it fails the test.
     */
    private static final String BASE_URL = "https://studies.research.example/NFX004/netflix/";

    private ActivityController<VideoPlayerActivity> controller;
    private VideoPlayerActivity activity;

    @Before
    public void startWednesday() {
        // Session values are set before setup so onCreate sees them; the SELECTED_SHOW extra picks
        // the show.
        Globals.SESSION.put("rotation", "C1R5");
        Globals.SESSION.put("memberid", "12345");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerActivity.class)
                .putExtra("SELECTED_SHOW", "wednesday");
        controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        activity = controller.get();
    }

    @Test
    public void playsIntroAdsAndShowToTheEndThenConcludes() throws Exception {
        ExoPlayer player = activity.exoPlayer;
        List<String> playlist = new ArrayList<>();
        for (int i = 0; i < player.getMediaItemCount(); i++) {
            playlist.add(player.getMediaItemAt(i).localConfiguration.uri.toString());
        }
        // Expected order is intro, the rotation's preroll ad, show part one, the rotation's
        // midroll ad, then show part two; the ad file names carry the rotation in lowercase.
        assertEquals(Arrays.asList(BASE_URL + "netflix_intro.mp4", BASE_URL + "ads/netflix_c1r5_preroll.mp4",
                BASE_URL + "wednesday_ps1.mp4", BASE_URL + "ads/netflix_c1r5_midroll.mp4", BASE_URL + "wednesday_ps2.mp4"), playlist);

        // The conclusion screen is expected only after the last item ends, so the test waits for
        // STATE_ENDED before reading the started intent.
        playUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("playback did not reach its end", next);
        assertEquals(ConcludedActivity.class.getName(), next.getComponent().getClassName());

        List<String> logged = ShadowLog.getLogsForTag("MSAppCompatActivity").stream()
                .map(log -> log.msg).collect(Collectors.toList());
        List<String> expected = new ArrayList<>();
        // subList(1, 5) covers indexes 1 to 4, so the intro at index 0 is expected to log nothing;
        // four start lines plus the closing line give five entries in order.
        for (String uri : playlist.subList(1, 5)) {
            expected.add("ROTATION : C1R5 MEMBERID : 12345 MSG : Started watching " + uri);
        }
        expected.add("ROTATION : C1R5 MEMBERID : 12345 MSG : Saw all programs and ads and went to concluded screen");
        // Comparing whole lists also fails on any extra or repeated line under the tag.
        assertEquals(expected, logged);
    }

    @Test
    public void playbackGoesOnWhenTheScreenIsBroughtBack() throws Exception {
        ExoPlayer player = activity.exoPlayer;
        playUntil(() -> player.getCurrentPosition() > 0);
        // Pause then stop mirrors the screen leaving the foreground; the player must not be
        // playing afterwards.
        controller.pause().stop();
        assertFalse(player.isPlaying());
        // Restart then resume brings the screen back, and playback must carry on to the end rather
        // than stall.
        controller.restart().resume();
        playUntil(() -> player.getPlaybackState() == Player.STATE_ENDED);
        assertEquals(Player.STATE_ENDED, player.getPlaybackState());
    }

    @Test
    public void fastForwardAndRewindKeysDoNothing() throws Exception {
        ExoPlayer player = activity.exoPlayer;
        playUntil(() -> player.getCurrentPosition() > 0);
        int item = player.getCurrentMediaItemIndex();
        long position = player.getCurrentPosition();
        // A true return means the key was consumed; the looper is not idled between reads, so an
        // unchanged item and position show that no seek happened.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD)));
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_REWIND)));
        assertEquals(item, player.getCurrentMediaItemIndex());
        assertEquals(position, player.getCurrentPosition());
    }

    /** Idles the main looper forward while ExoPlayer loads from the stand-in, until the condition holds. */
    private static void playUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 600 steps of 50 ms looper time, about 30 s simulated, with a 10 ms real sleep
        // each so background loading can deliver; on timeout it returns silently, leaving callers
        // to assert the outcome.
        for (int step = 0; step < 600 && !condition.getAsBoolean(); step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
