/*
 * Starts Cordova's activity under Robolectric, registers the plugin with the web view's
 * PluginManager and calls execute as JavaScript would. Results go into a list instead of the web
 * view. Helpers find the player in the view tree and advance the main looper's clock, which drives
 * the timed steps: preparation, playback position and hide timeouts.
 */
package com.norrebex.cordova.plugin.player;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.norrebex.cordova.plugin.widget.media.EvmVideoView;
import com.norrebex.cordova.plugin.widget.media.VideoControllerView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Runs the plugin in Cordova's own activity as an app does: the web view's PluginManager makes
 * "EvmPlayer" and execute is called as from JavaScript.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PlayerHost {
	/**
	 * Media info is registered under this URL in startHost, and show() always plays it.
	 */
	static final String URL = "http://media.test/movie.mp4";
	
	/**
	 * The host records the messages posted under the id "evmplayer" so tests can check what
	 * reached JavaScript.
	 */
	public static class HostActivity extends CordovaActivity {
		final List<Object> messages = new ArrayList<>();
		
		CordovaWebView webView() {
			return appView;
		}
		
		@Override
		public Object onMessage(String id, Object data) {
			if(id.equals("evmplayer")) {
				messages.add(data);
			}
			return super.onMessage(id, data);
		}
	}
	
	ActivityController<HostActivity> host;
	HostActivity activity;
	CordovaPlugin plugin;
	final List<PluginResult> results = new ArrayList<>();
	
	@Before
	public void startHost() {
		// The device's part: a minute of media that prepares in 100 ms and shows its first frame.
		ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 100);
		// The first frame is reported 1 ms into playback.
		media.scheduleInfoAtOffset(1, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), media);
		// setup takes the activity through create, start and resume, so lifecycle tests can pause
		// and resume it.
		host = Robolectric.buildActivity(HostActivity.class).setup();
		activity = host.get();
		// A blank page is loaded so the web view and its plugin manager are set up before the
		// service is registered.
		activity.loadUrl("about:blank");
		activity.webView().getPluginManager().addService("EvmPlayer", Plugin.class.getName());
		plugin = activity.webView().getPluginManager().getPlugin("EvmPlayer");
	}
	
	boolean exec(String action, String args) throws Exception {
		// The callback id is fixed, and results are collected instead of being sent to the web
		// view. idle(0) then runs any UI work the action posted.
		boolean known = plugin.execute(action, args, new CallbackContext("EvmPlayer1", activity.webView()) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		});
		idle(0);
		return known;
	}
	
	EvmVideoView show(String options) throws Exception {
		// The options string is pasted inside the object literal, so callers start it with a
		// comma, such as ", fullscreen: true".
		exec("show", "[{url: '" + URL + "', title: 'Movie'" + options + "}]");
		return (EvmVideoView) container().getChildAt(0);
	}
	
	void idle(long ms) {
		// The main looper's clock advances by ms, and every task due by then is run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
	
	/** The player, added after the web view in its parent, or null. */
	ViewGroup player() {
		ViewGroup parent = (ViewGroup) activity.webView().getView().getParent();
		return (ViewGroup) parent.getChildAt(parent.indexOfChild(activity.webView().getView()) + 1);
	}
	
	/** Holds the video view, hub, spinner, back button and controls, in that order. */
	ViewGroup container() {
		return (ViewGroup) player().getChildAt(0);
	}
	
	VideoControllerView controls() {
		// Child 4 follows the order given for container().
		return (VideoControllerView) container().getChildAt(4);
	}
	
	<T extends View> T find(int id) {
		return container().findViewById(id);
	}
	
	String lastResult() {
		return results.get(results.size() - 1).getStrMessage();
	}
	
	boolean fullscreenFlag() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
	}
}
