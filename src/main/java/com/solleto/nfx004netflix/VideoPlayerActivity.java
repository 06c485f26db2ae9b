/*
 * Plays a fixed five-item playlist built from the session's rotation code and the show passed in
 * the intent. onCreate sets up the player and views, then fills the ad URLs from the rotation and
 * the program URLs from the show, queues intro, preroll, first segment, midroll and second
 * segment, and starts playback. A player listener logs each automatic advance and, when the whole
 * list ends, logs completion and opens ConcludedActivity. Key input is swallowed so the viewer
 * cannot seek or skip. Lifecycle methods pause on stop, resume on resume and release the player on
 * destroy.
 */
package com.solleto.nfx004netflix;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerNotificationManager;
import com.google.android.exoplayer2.ui.PlayerView;
import com.solleto.nfx004netflix.data.Globals;

import java.util.ArrayList;
import java.util.Objects;

public class VideoPlayerActivity extends MSAppCompatActivity {

    private String rotation = "";
    private String cell = "";
    private String memberid = "";
    private String selectedMedia = "";
    private String currentMedia = "";
    ExoPlayer exoPlayer;
    PlayerView styledPlayerView;
    PlayerControlView styledPlayerControlView;
    TextView tvSkipCountdown;
    ImageView ivSkipButton;
    int pass;
    PlayerNotificationManager playerNotificationManager;
    AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    /**
     * Root for every media URL built below, including the ad paths.
     */
    private static final String BASE_URL = "https://studies.research.example/NFX004/netflix/";
    private static final String ADS_BASE_URL = "https://studies.research.example/NFX004/netflix/ads/";
    String currentAd;
    private ArrayList<String> selectedShowSegs = null;
    private Boolean isPaused = false;
    SharedPreferences prefs;
    /**
     * Built at field initialisation, so the intro URL is the same for every rotation and show.
     */
    String INTRO = BASE_URL + "netflix_intro.mp4";
    /**
     * These four stay empty unless the switches in onCreate match the rotation and the show.
     */
    String PS1 = "";
    String PS2 = "";
    String PREROLL = "";
    String MIDROLL = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window win = getWindow();
        // Lets the player appear over the lock screen, wake the screen and keep it on while
        // playing.
        win.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        win.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Focus changes are received but ignored, so playback does not react to other audio.
        audioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int i) {
            }
        };

        setContentView(R.layout.activity_video_player);

        styledPlayerView = findViewById(R.id.styledPlayerView);
        styledPlayerControlView = findViewById(R.id.player_control_view);

        exoPlayer = new ExoPlayer.Builder(this).build();
        // Removing seek and skip buttons keeps the viewer from jumping through the ads.
        styledPlayerView.setShowFastForwardButton(false);
        styledPlayerView.setShowRewindButton(false);
        styledPlayerView.setShowNextButton(false);
        styledPlayerView.setShowPreviousButton(false);
        styledPlayerView.setControllerAutoShow(false);
        styledPlayerView.setPlayer(exoPlayer);

        styledPlayerControlView.setShowFastForwardButton(false);
        styledPlayerControlView.setShowRewindButton(false);
        styledPlayerControlView.setShowNextButton(false);
        styledPlayerControlView.setShowPreviousButton(false);

        ivSkipButton = findViewById(R.id.ivSkipButton);
        tvSkipCountdown = findViewById(R.id.adCountdown);
        ivSkipButton.setVisibility(View.INVISIBLE);
        tvSkipCountdown.setVisibility(View.INVISIBLE);

        // A 1 ms timeout means the controller vanishes almost at once even if something shows it.
        styledPlayerView.hideController();
        styledPlayerView.setControllerShowTimeoutMs(1);

        styledPlayerControlView.hide();
        styledPlayerControlView.setShowTimeoutMs(1);
        styledPlayerControlView.setPlayer(exoPlayer);

        // The notification uses the shared ID from Globals and a channel named "notify".
        playerNotificationManager = new PlayerNotificationManager.Builder(this, Globals.NOTIFICATION_ID, "notify").build();
        playerNotificationManager.setUseFastForwardAction(false);
        playerNotificationManager.setUseRewindAction(false);
        playerNotificationManager.setPlayer(exoPlayer);

        exoPlayer.setPlayWhenReady(true);

        // Set by MemberActivity or RotationActivity; a null here makes the string switch below
        // throw NullPointerException.
        rotation = Globals.SESSION.get("rotation");

        // For example "C1R3" gives BASE_URL + "ads/netflix_c1r3_preroll.mp4" and the matching
        // midroll.
        switch (rotation) {
            case "C1R1":
                PREROLL = BASE_URL + "ads/netflix_c1r1_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r1_midroll.mp4";
                break;
            case "C1R2":
                PREROLL = BASE_URL + "ads/netflix_c1r2_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r2_midroll.mp4";
                break;
            case "C1R3":
                PREROLL = BASE_URL + "ads/netflix_c1r3_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r3_midroll.mp4";
                break;
            case "C1R4":
                PREROLL = BASE_URL + "ads/netflix_c1r4_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r4_midroll.mp4";
                break;
            case "C1R5":
                PREROLL = BASE_URL + "ads/netflix_c1r5_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r5_midroll.mp4";
                break;
            case "C1R6":
                PREROLL = BASE_URL + "ads/netflix_c1r6_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r6_midroll.mp4";
                break;
            case "C1R7":
                PREROLL = BASE_URL + "ads/netflix_c1r7_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r7_midroll.mp4";
                break;
            case "C1R8":
                PREROLL = BASE_URL + "ads/netflix_c1r8_preroll.mp4";
                MIDROLL = BASE_URL + "ads/netflix_c1r8_midroll.mp4";
                break;
        }

        memberid = Globals.SESSION.get("memberid");

        // Supplied by WebViewActivity; a null would make the switch at the show selection throw
        // NullPointerException.
        selectedMedia = getIntent().getStringExtra("SELECTED_SHOW");

        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                Log.i("PLAYBACKSTATE","PBS : " + playbackState);
                // With repeat off this state is reached only after the last queued item, the
                // second program segment.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    String logmsg = "Saw all programs and ads and went to concluded screen";
                    sendLogMessage(rotation, memberid, logmsg);
                    Intent concludedIntent = new Intent(VideoPlayerActivity.this, ConcludedActivity.class);
                    startActivity(concludedIntent);
                }
            }

            @Override
            public void onMediaItemTransition(MediaItem mediaItem, int reason) {
                // Only automatic advances are logged, that is, when one item finishes and the next
                // begins.
                if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
                    // Items built from a URI carry a local configuration; requireNonNull throws if
                    // one does not.
                    String logmsg = "Started watching " + Objects.requireNonNull(exoPlayer.getMediaItemAt(exoPlayer.getCurrentMediaItemIndex()).localConfiguration).uri.toString();
                    sendLogMessage(rotation, memberid, logmsg);
                }
            }
        });

        // For example "wednesday" gives wednesday_ps1.mp4 and wednesday_ps2.mp4 under BASE_URL.
        switch (selectedMedia) {
            case "cobrakai":
                PS1 = BASE_URL + "cobrakai_ps1.mp4";
                PS2 = BASE_URL + "cobrakai_ps2.mp4";
                break;
            case "fullswing":
                PS1 = BASE_URL + "fullswing_ps1.mp4";
                PS2 = BASE_URL + "fullswing_ps2.mp4";
                break;
            case "graceandfrankie":
                PS1 = BASE_URL + "graceandfrankie_ps1.mp4";
                PS2 = BASE_URL + "graceandfrankie_ps2.mp4";
                break;
            case "strangerthings":
                PS1 = BASE_URL + "strangerthings_ps1.mp4";
                PS2 = BASE_URL + "strangerthings_ps2.mp4";
                break;
            case "wednesday":
                PS1 = BASE_URL + "wednesday_ps1.mp4";
                PS2 = BASE_URL + "wednesday_ps2.mp4";
                break;
        }

        // Queue order is fixed at indexes 0 to 4: intro, preroll, segment 1, midroll, segment 2.
        exoPlayer.addMediaItem(MediaItem.fromUri(INTRO));
        exoPlayer.addMediaItem(MediaItem.fromUri(PREROLL));
        exoPlayer.addMediaItem(MediaItem.fromUri(PS1));
        exoPlayer.addMediaItem(MediaItem.fromUri(MIDROLL));
        exoPlayer.addMediaItem(MediaItem.fromUri(PS2));

        // prepare must precede play; repeat off ensures the list ends and STATE_ENDED fires.
        exoPlayer.prepare();
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF);
        exoPlayer.play();
    }

    /**
     * Turns a spaced label into an underscored one, for example "35 - 54" to "35_54"; any other
     * input returns "".
     */
    public String formatAgeRange(String strAgeRange) {
        String formatted = "";

        switch (strAgeRange) {
            case "18 - 34":
                formatted = "18_34";
                break;
            case "35 - 54":
                formatted = "35_54";
                break;
            case "55 - 100":
                formatted = "55_100";
                break;
        }
        return formatted;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts playback that onStop paused.
        exoPlayer.play();
    }

    /**
     * Returns true for every key, so no key, back included, reaches the views or default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        styledPlayerView.hideController();
        styledPlayerControlView.hide();

        Log.i("DKE", KeyEvent.keyCodeToString(event.getKeyCode()));

        if (KeyEvent.keyCodeToString(event.getKeyCode()).contentEquals("KEYCODE_MEDIA_FAST_FORWARD")) { // disable fast forward
            return true;
        } else if (KeyEvent.keyCodeToString(event.getKeyCode()).contentEquals("KEYCODE_MEDIA_REWIND")) { // disable rewind
            return true;
        } else if (KeyEvent.keyCodeToString(event.getKeyCode()).contentEquals("KEYCODE_MEDIA_PLAY_PAUSE")) {
            // The play/pause key only flips isPaused; the player itself is not paused or resumed
            // here.
            if (isPaused) {
                isPaused = false;
            } else {
                isPaused = true;
            }
            return true;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        exoPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The notification manager is detached first so it no longer refers to the player being
        // released.
        playerNotificationManager.setPlayer(null);
        exoPlayer.release();
    }

}
