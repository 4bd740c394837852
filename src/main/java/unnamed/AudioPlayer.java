/*
 * Holds at most one MediaPlayer in a static field. play stops and releases any earlier player,
 * then creates, loads and starts a new one from an asset; stop and release act on whichever player
 * is current.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * Plays one question's audio at a time.
 */
public final class AudioPlayer {

    private static MediaPlayer player;

    /** Plays the audio file at the given path in the app's assets. */
    public static void play(Context context, String asset) {
        stop();
        release();
        player = new MediaPlayer();
        // The descriptor is closed when the block ends; MediaPlayer lets it be closed once
        // setDataSource has returned.
        try (AssetFileDescriptor fd = context.getAssets().openFd(asset)) {
            player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            // A missing asset or a failed prepare only prints the trace. The new player is then
            // released and the field set to null, so later stop and release calls do nothing.
            e.printStackTrace();
            release();
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
    }

    public static void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
