package com.zenralio.banglafmradio;

/**
 * Plays the YouTube video whose id is extra "ID", through its embed page.
 */
public class YoutubePlayerActivity extends Screen {

    @Override
    protected String url() {
        return "https://www.youtube.com/embed/" + getIntent().getStringExtra(Live_TV.ID_Extra) + "?autoplay=1";
    }
}
