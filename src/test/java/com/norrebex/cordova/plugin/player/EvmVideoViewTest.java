/*
 * Drives the video view through the plugin host and checks the hub's load and seek timings and
 * where the BACK key goes, with and without fullscreen.
 */
package com.norrebex.cordova.plugin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norrebex.cordova.plugin.widget.media.EvmVideoView;
import com.norrebex.player.ui.R;

import org.junit.Test;

public class EvmVideoViewTest extends PlayerHost {
	
	@Test
	public void hubShowsLoadAndSeekCosts() throws Exception {
		EvmVideoView video = show(", enableHub: true");
		// The hub is child 1 of the container, after the video view.
		ViewGroup hub = (ViewGroup) container().getChildAt(1);
		TextView loadCost = hub.getChildAt(0).findViewById(R.id.value);
		TextView seekCost = hub.getChildAt(1).findViewById(R.id.value);
		assertEquals(View.VISIBLE, hub.getVisibility());
		assertEquals("Seek cost", ((TextView) hub.getChildAt(1).findViewById(R.id.name)).getText());
		assertEquals("N/A", seekCost.getText());
		
		// Preparation finished 100 ms in, so the load cost reads 100 ms. idle(0) runs the seek's
		// completion without advancing the clock, so the seek cost is 0 ms.
		idle(1000);
		video.seekTo(5000);
		idle(0);
		assertEquals("100 ms", loadCost.getText());
		assertEquals("0 ms", seekCost.getText());
	}
	
	@Test
	public void backKeyGoesToJavaScriptUnlessFullscreenWasToggled() throws Exception {
		show("");
		idle(1000);
		// Per this test, the first BACK after tapping fullscreen only leaves fullscreen and sends
		// nothing, and the second one reaches JavaScript.
		find(R.id.bottom_fullscreen).performClick();
		pressBack();
		assertFalse(controls().isFullscreen());
		assertTrue(activity.messages.isEmpty());
		
		pressBack();
		assertEquals("back", lastResult());
		assertEquals("back", activity.messages.get(0));
	}
	
	@Test
	public void backKeyGoesToJavaScriptInAConfiguredFullscreen() throws Exception {
		show(", fullscreen: true");
		idle(1000);
		pressBack();
		assertEquals("back", lastResult());
	}
	
	private void pressBack() {
		// Both halves are sent as a real key press would be; the video view acts on the down
		// event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
