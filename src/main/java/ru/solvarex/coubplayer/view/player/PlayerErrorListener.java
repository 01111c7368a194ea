/*
 * Turns MediaPlayer error callbacks for a CoubPlayer into log messages and retries the load only
 * for unknown errors. The switch key takes the extra code when it names a malformed, unsupported
 * or IO failure. Otherwise it falls back to what, so server-died and unknown errors are matched on
 * what.
 */
package ru.solvarex.coubplayer.view.player;

import android.media.MediaPlayer;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final CoubPlayer player;

    PlayerErrorListener(CoubPlayer p) {
        player = p;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Malformed, unsupported and IO failures arrive as the extra code.
        switch (extra == MediaPlayer.MEDIA_ERROR_MALFORMED || extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED
                || extra == MediaPlayer.MEDIA_ERROR_IO ? extra : what) {

            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                player.log("MediaError: Unknown");

                // The attempt counter is raised before each reload call, not after it.
                player.reloadAttempts++;

                // retry loading the coub
                player.reload();

                break;
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                player.log("MediaError: Server died");

                break;
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                player.log("MediaError: Malformed");

                break;
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                player.log("MediaError: Unsupported");

                break;
            case MediaPlayer.MEDIA_ERROR_IO:
                player.log("MediaError: IO");
                break;
        }

        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
