package com.norrebex.cordova.plugin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.norrebex.cordova.plugin.widget.media.EvmVideoView;

import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class PluginTest extends PlayerHost {
	
	@Test
	public void showPutsThePlayerOverTheWebViewAndPlays() throws Exception {
		show(", dimensions: {width: 320, height: 180, y: 40}");
		
		PluginResult ok = results.get(0);
		assertEquals("ok", ok.getStrMessage());
		assertTrue(ok.getKeepCallback());
		assertEquals(180, container().getLayoutParams().height);
		EvmVideoView video = (EvmVideoView) container().getChildAt(0);
		idle(1000);
		assertTrue(video.isPlaying());
	}
	
	@Test
	public void closeStopsAndRemovesThePlayer() throws Exception {
		assertTrue(exec("close", "[{}]"));
		ViewGroup parent = (ViewGroup) activity.webView().getView().getParent();
		int views = parent.getChildCount();
		show("");
		EvmVideoView video = (EvmVideoView) container().getChildAt(0);
		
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
		show("");
		EvmVideoView video = (EvmVideoView) container().getChildAt(0);
		idle(1000);
		
		host.pause();
		assertFalse(video.isPlaying());
		host.resume();
		assertTrue(video.isPlaying());
	}
	
	@Test
	public void spinnerShowsUntilTheFirstFrame() throws Exception {
		show("");
		ProgressBar spinner = (ProgressBar) container().getChildAt(2);
		assertEquals(View.VISIBLE, spinner.getVisibility());
		
		idle(1000);
		assertEquals(View.GONE, spinner.getVisibility());
	}
	
	@Test
	public void fullscreenBackButtonShowsWhileLoadingAndExits() throws Exception {
		show(", fullscreen: true");
		View back = container().getChildAt(3);
		assertEquals(View.VISIBLE, back.getVisibility());
		
		back.performClick();
		
		assertNull(player());
	}
	
	@Test
	public void fullscreenBackButtonHidesOncePrepared() throws Exception {
		show(", fullscreen: true");
		idle(1000);
		assertEquals(View.GONE, container().getChildAt(3).getVisibility());
	}
	
	@Test
	@Config(qualifiers = "xhdpi")
	public void containerSizeIsInDpAndFillsWhatIsNotGiven() throws Exception {
		FrameLayout.LayoutParams params = VideoController.getVideoContainerLayoutParam(activity,
				new Configuration(new JSONObject("{dimensions: {width: 320, height: 180, y: 40}}")));
		assertEquals(640, params.width);
		assertEquals(360, params.height);
		assertEquals(80, params.topMargin);
		
		params = VideoController.getVideoContainerLayoutParam(activity,
				new Configuration(new JSONObject("{dimensions: {width: 0, height: 180}}")));
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(0, params.topMargin);
		
		params = VideoController.getVideoContainerLayoutParam(activity, new Configuration(new JSONObject("{}")));
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.width);
		assertEquals(FrameLayout.LayoutParams.MATCH_PARENT, params.height);
	}
}
