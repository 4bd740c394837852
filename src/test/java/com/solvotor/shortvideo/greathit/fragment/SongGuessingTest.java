/*
 * Drives the song-guessing page inside MainActivity. openSongPage accepts the agreement, seeds the
 * stored answered count and reaches SongGuessingFrg's ViewPager2 through SongMainFragment. answer
 * clicks the right option of the current item, or a wrong one. The tests check the right and total
 * counters in preferences, the 2 s advance after an answer, the wrong-answer dialog, playing and
 * stopping through MediaPlayer, and how the stored count picks the question page and the position
 * in it.
 */
package com.solvotor.shortvideo.greathit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.obraren.tool.utils.PrefsUtils;
import com.quavafen.stepaward.module.main.MainActivity;
import com.solvotor.shortvideo.greathit.R;
import com.solvotor.shortvideo.greathit.VideoBean;
import com.solvotor.shortvideo.greathit.adapter.SongGuessingPageAdapter;
import com.solvotor.shortvideo.greathit.dialog.GuessingWrongDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppState;

@RunWith(RobolectricTestRunner.class)
public class SongGuessingTest {

    /**
     * Preference keys for the total number of answers and the number of right answers, which the
     * page writes and openSongPage seeds.
     */
    private static final String TOTAL = "key_greathit_answer_num";
    private static final String RIGHT = "key_greathit_answer_right_num";

    /**
     * Kept so that the loop in pageAndPositionFollowTheStoredCount can destroy each activity
     * before it opens the next.
     */
    private ActivityController<MainActivity> controller;
    private ViewPager2 pager;
    private SongGuessingPageAdapter adapter;

    /**
     * Some tests set the duration scale to 0; it is static, so it is restored after each test.
     */
    @After
    public void animateAgain() {
        ValueAnimator.setDurationScale(1f);
    }

    /** Starts the app past its launch flow, with the given number of questions already answered. */
    private void openSongPage(int answered) {
        // Accepting beforehand skips the privacy dialog, and the idle lets the splash finish so
        // the main fragment is in place.
        AppState.acceptAgreement();
        PrefsUtils.putInt(TOTAL, answered);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        SongMainFragment main = (SongMainFragment) controller.get().getSupportFragmentManager()
                .findFragmentById(com.quavafen.stepaward.R.id.main_container);
        SongGuessingFrg song = (SongGuessingFrg) main.getChildFragmentManager().findFragmentByTag("songAnswer");
        pager = song.getBinding().viewPager;
        adapter = (SongGuessingPageAdapter) pager.getAdapter();
    }

    private void answer(boolean right) {
        int position = pager.getCurrentItem();
        VideoBean bean = adapter.getItem(position);
        LinearLayout options = itemView(position).findViewById(R.id.ll_options);
        // A wrong pick is the next option, wrapping round: with 3 options and answer 2 it picks 0,
        // and it differs from the answer whenever there are at least 2 options.
        int choice = right ? bean.getAnswer() : (bean.getAnswer() + 1) % bean.getOptions().size();
        options.getChildAt(choice).performClick();
    }

    private View itemView(int position) {
        // ViewPager2's first child is its inner RecyclerView. An item that is not laid out has no
        // view holder, and the lookup then fails.
        RecyclerView list = (RecyclerView) pager.getChildAt(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private Button playButton(int position) {
        return itemView(position).findViewById(R.id.btn_play);
    }

    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The first option of the first question on the page shows which page is loaded (3 songs a question). */
    private String firstSong() {
        return adapter.getItem(0).getOptions().get(0);
    }

    @Test
    public void rightAnswerCountsBothAndMovesOnAfterTwoSeconds() {
        openSongPage(0);

        answer(true);

        assertEquals(1, PrefsUtils.getInt(RIGHT, 0));
        assertEquals(1, PrefsUtils.getInt(TOTAL, 0));
        // The move to the next item is posted 2000 ms after the answer: at 1999 ms the pager is
        // still on item 0.
        waitFor(1999);
        assertEquals(0, pager.getCurrentItem());
        waitFor(1);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void playTogglesTheSongAndAnsweringStopsAndReleasesIt() {
        // The host's part: Robolectric's player is told the length of the shipped 0.1 s sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every player as it is created, so each one's state can be checked; a fresh play
        // after a stop makes a new player.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Robolectric moves its clock to the end of the label's change animation, past the sound's end.
        ValueAnimator.setDurationScale(0f);
        openSongPage(0);

        playButton(0).performClick();
        // Starting happens at once, but the label changes only after the idle, once its animation
        // ends.
        assertEquals(State.STARTED, shadowOf(players.get(0)).getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Stop", playButton(0).getText().toString());

        // A second click stops the player without releasing it.
        playButton(0).performClick();
        assertEquals(State.STOPPED, shadowOf(players.get(0)).getState());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", playButton(0).getText().toString());

        // A third click starts a second player. Answering then releases it, shown by the END
        // state.
        playButton(0).performClick();
        assertEquals(State.STARTED, shadowOf(players.get(1)).getState());
        answer(true);
        assertEquals(State.END, shadowOf(players.get(1)).getState());
        waitFor(2000);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Play", playButton(1).getText().toString());
    }

    @Test
    public void wrongAnswerCountsTheTotalShowsTheDialogAndItsDismissalMovesOn() {
        openSongPage(0);

        answer(false);

        assertEquals(0, PrefsUtils.getInt(RIGHT, 0));
        assertEquals(1, PrefsUtils.getInt(TOTAL, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GuessingWrongDialog);
        assertTrue(dialog.isShowing());
        // While the dialog is open the pager stays put, even after 5 s.
        waitFor(5000);
        assertEquals(0, pager.getCurrentItem());

        // The button dismisses the dialog, and the move still waits the full 2000 ms rather than a
        // bare idle.
        dialog.findViewById(R.id.btn_next).performClick();
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, pager.getCurrentItem());
        waitFor(2000);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void answeringTheLastItemLoadsTheNextPage() {
        // 19 answered puts the pager on the last item of page 1, position 19. Answering it loads
        // page 2, whose first song is 61, at position 0.
        openSongPage(19);
        assertEquals("Song 1", firstSong());
        assertEquals(19, pager.getCurrentItem());

        answer(true);
        waitFor(2000);

        assertEquals("Song 61", firstSong());
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void pageAndPositionFollowTheStoredCount() {
        // 20 questions to a page: 45 gives page 45/20+1 = 3, position 45%20 = 5, first song
        // (3-1)*60+1 = 121; 99 gives page 5, position 19; and 100 also lands on page 5, position
        // 19.
        int[][] cases = {
                // answered, page, position
                {45, 3, 5}, {99, 5, 19}, {100, 5, 19},
        };
        for (int[] c : cases) {
            openSongPage(c[0]);
            assertEquals("answered " + c[0], "Song " + ((c[1] - 1) * 60 + 1), firstSong());
            assertEquals("answered " + c[0], c[2], pager.getCurrentItem());
            // Tears the activity down so that the next case builds a fresh one.
            controller.pause().stop().destroy();
        }
    }
}
