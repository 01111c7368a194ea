/*
 * Reacts to MediaPlayer info events for a CoubPlayer by logging every code it handles. Buffering
 * start and end also toggle the loading indicator, call the player's matching hook and hide or
 * show the listener's pointer. Codes not listed in the switch are ignored.
 */
package ru.solvarex.coubplayer.view.player;

import android.media.MediaPlayer;

class PlayerInfoListener implements MediaPlayer.OnInfoListener {

    final CoubPlayer player;

    PlayerInfoListener(CoubPlayer p) {
        player = p;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                player.log("MediaInfo: Video Rendering Start");

                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                player.log("MediaInfo: Video Track Lagging");
                break;

            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                player.log("MediaInfo: Video Buffering Start");
                player.showLoading();
                player.onBufferingStart();

                //Прячем поинтер
                if (player.listener != null)
                    player.listener.hidePointer();

                break;

            // Undoes the buffering-start case: it hides the loading icon, calls the matching
            // player hook and restores the pointer when a listener is attached.
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                player.log("MediaInfo: Video Buffering End");
                player.hideLoading(); //Прячем иконку loading
                player.onBufferingEnd();

                //Показываем поинтер
                if (player.listener != null)
                    player.listener.showPointer();

                break;

            case MediaPlayer.MEDIA_INFO_UNKNOWN:
                player.log("MediaInfo: Unknown");
                break;
        }


        // Always returns true, reporting the info as handled even for codes the switch skips.
        return true;
    }
}
