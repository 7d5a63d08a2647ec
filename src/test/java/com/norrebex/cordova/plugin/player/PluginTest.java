/*
 * Calls the plugin's actions through the host and checks the resulting view tree, playback,
 * lifecycle handling and the container's size in dp.
 */
package com.norrebex.cordova.plugin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norrebex.cordova.plugin.widget.media.EvmVideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class PluginTest extends PlayerHost {
	
	@Test
	public void showPutsThePlayerOverTheWebViewAndPlaysTheUrl() throws Exception {
		// With a height of 180, the container is 180 px at the default density. Without enableHub
		// the hub (child 1) stays GONE.
		EvmVideoView video = show(", dimensions: {height: 180}");
		assertEquals("ok", results.get(0).getStrMessage());
		assertTrue(results.get(0).getKeepCallback());
		assertEquals(180, container().getLayoutParams().height);
		assertEquals(View.GONE, container().getChildAt(1).getVisibility());
		
		// Preparation took 100 ms, so after 1100 ms the video has played for 1000 ms.
		idle(1100);
		assertTrue(video.isPlaying());
		assertEquals(60000, video.getDuration());
		assertEquals(1000, video.getCurrentPosition());
		// A second show replaces the player: the old view stops and is detached.
		show("");
		assertFalse(video.isPlaying() || video.isAttachedToWindow());
	}
	
	@Test
	public void closeStopsAndRemovesThePlayerAndDoesNothingWithoutOne() throws Exception {
		// close with no player still reports the action as known.
		assertTrue(exec("close", "[{}]"));
		ViewGroup parent = (ViewGroup) activity.webView().getView().getParent();
		int views = parent.getChildCount();
		EvmVideoView video = show("");
		idle(1000);
		
		exec("close", "[{}]");
		assertEquals(views, parent.getChildCount());
		assertFalse(video.isPlaying());
	}
	
	@Test
	public void unknownActionIsRefused() throws Exception {
		assertFalse(exec("rewind", "[{}]"));
	}
	
	@Test
	public void appPauseAndResumePauseAndRestartPlayback() throws Exception {
		EvmVideoView video = show("");
		idle(1000);
		// Pausing the activity pauses playback, and resuming restarts it.
		host.pause();
		assertFalse(video.isPlaying());
		host.resume();
		assertTrue(video.isPlaying());
	}
	
	@Test
	public void spinnerAndFullscreenBackButtonShowWhileLoading() throws Exception {
		show(", fullscreen: true");
		// Children 2 and 3 are the spinner and the back button; both hide once the video is
		// prepared.
		assertEquals(View.VISIBLE, container().getChildAt(2).getVisibility());
		assertEquals(View.VISIBLE, container().getChildAt(3).getVisibility());
		idle(1000);
		assertEquals(View.GONE, container().getChildAt(2).getVisibility());
		assertEquals(View.GONE, container().getChildAt(3).getVisibility());
	}
	
	@Test
	public void fullscreenBackButtonLeavesFullscreenAndRemovesThePlayer() throws Exception {
		show(", fullscreen: true");
		assertTrue(fullscreenFlag());
		container().getChildAt(3).performClick();
		assertNull(player());
		assertFalse(fullscreenFlag());
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void containerSizeIsInDpAndFillsWhatIsNotGiven() throws Exception {
		// xhdpi is twice the base density, so 320 by 180 dp with y 40 becomes 640 by 360 px with a
		// top margin of 80.
		FrameLayout.LayoutParams params = VideoController.getVideoContainerLayoutParam(activity,
				new Configuration(new JSONObject("{dimensions: {width: 320, height: 180, y: 40}}")));
		assertEquals(640, params.width);
		assertEquals(360, params.height);
		assertEquals(80, params.topMargin);
		
		params = VideoController.getVideoContainerLayoutParam(activity,
				new Configuration(new JSONObject("{dimensions: {width: 0}}")));
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);
		assertEquals(0, params.topMargin);
		
		params = VideoController.getVideoContainerLayoutParam(activity, new Configuration(new JSONObject("{}")));
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);
	}
}
