/*
 * Declares the same control overlay contract bound to Android's
 * MediaController.MediaPlayerControl, without the fullscreen query.
 */
package com.norrebex.cordova.plugin.widget.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

	void setEnabled(boolean enabled);
	
    void show();

    void setAnchorView(View view);
	
    void showOnce(View view);
    
    /**
     * Returns true if the controller is currently showing.
     */
    boolean isShowing();
    
    void setMediaPlayer(MediaController.MediaPlayerControl player);
    
    void show(int timeout);
    
    void hide();
}
