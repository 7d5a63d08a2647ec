/*
 * Declares what a video control overlay offers: enabling, show calls, anchoring to a view, binding
 * a VideoControllerView.MediaPlayerControl and reporting fullscreen.
 */
package com.norrebex.cordova.plugin.widget.media;

import android.view.View;

public interface IEvmMediaController {

	void setEnabled(boolean enabled);
	
    void show();

    void setAnchorView(View view);
	
    void showOnce(View view);
    
    /**
     * Returns true if the controller is currently showing.
     */
    boolean isShowing();
    
    void setMediaPlayer(VideoControllerView.MediaPlayerControl player);
    
    void show(int timeout);
    
    void hide();
    
    boolean isFullscreen();
}
