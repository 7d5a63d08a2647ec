/*
 * Tests the on-screen controls of a prepared, playing video through clicks, seek bar callbacks and
 * touch events dispatched to the controls. The timings follow from the host's media: 100 ms to
 * prepare and then one playback second per second of looper time.
 */
package com.norrebex.cordova.plugin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrebex.cordova.plugin.widget.media.EvmVideoView;
import com.norrebex.cordova.plugin.widget.media.VideoControllerView;
import com.norrebex.player.ui.R;

import org.junit.Test;

public class VideoControllerViewTest extends PlayerHost {
	
	private EvmVideoView prepare(String options) throws Exception {
		EvmVideoView video = show(options);
		// After 1100 ms the player is prepared and has played 1000 ms.
		idle(1100);
		return video;
	}
	
	private int icon(int id) {
		// The resource id the button's drawable was created from identifies which icon is showing.
		return shadowOf(((ImageView) find(id)).getDrawable()).getCreatedFromResId();
	}
	
	@Test
	public void pauseButtonPlaysAndPauses() throws Exception {
		EvmVideoView video = prepare("");
		find(R.id.bottom_pause).performClick();
		assertFalse(video.isPlaying());
		assertEquals(R.drawable.ic_media_play, icon(R.id.bottom_pause));
		
		find(R.id.bottom_pause).performClick();
		assertTrue(video.isPlaying());
		assertEquals(R.drawable.ic_media_pause, icon(R.id.bottom_pause));
	}
	
	@Test
	public void seekBarAndTimesFollowThePlayerAndDraggingSeeks() throws Exception {
		EvmVideoView video = prepare("");
		// show at 1000 ms of playback starts the once-per-second loop. Its last tick within 2500
		// ms sees 3000 of 60000 ms, so the progress is 50 and the time reads 00:03.
		controls().show();
		idle(2500);
		SeekBar seekBar = find(R.id.bottom_seekbar);
		assertEquals(50, seekBar.getProgress());
		assertEquals("00:03", ((TextView) find(R.id.bottom_time_current)).getText().toString());
		assertEquals("01:00", ((TextView) find(R.id.bottom_time)).getText().toString());
		assertEquals("Movie", ((TextView) find(R.id.top_title)).getText().toString());
		
		// Progress 500 of 1000 on a 60000 ms video seeks to 30000.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 500, true);
		idle(0);
		assertEquals(30000, video.getCurrentPosition());
		// The seek bar callback does not call show, so the 3 s countdown from the earlier show has
		// run out by now.
		idle(3000);
		assertFalse(controls().isShowing());
	}
	
	@Test
	public void fullscreenToggleFillsTheParentInLandscapeAndRestores() throws Exception {
		prepare(", dimensions: {height: 180, y: 40}");
		find(R.id.bottom_fullscreen).performClick();
		// -1 is MATCH_PARENT.
		assertEquals(-1, container().getLayoutParams().height);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(fullscreenFlag());
		assertEquals(R.drawable.ic_media_fullscreen_shrink, icon(R.id.bottom_fullscreen));
		
		find(R.id.bottom_fullscreen).performClick();
		assertEquals(180, container().getLayoutParams().height);
		// Leaving fullscreen restores the orientation saved on entry, which is unspecified here.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
		assertFalse(fullscreenFlag());
		assertEquals(R.drawable.ic_media_fullscreen_stretch, icon(R.id.bottom_fullscreen));
	}
	
	@Test
	public void exitButtonRemovesThePlayerAndLeavesTheScreenAsItWas() throws Exception {
		prepare("");
		assertEquals(R.drawable.media_back, icon(R.id.top_back));
		find(R.id.top_back).performClick();
		assertNull(player());
		assertFalse(fullscreenFlag());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
	}
	
	@Test
	public void gesturesToggleTheControlsAndSetBrightnessVolumeAndPosition() throws Exception {
		EvmVideoView video = prepare("");
		VideoControllerView controls = controls();
		int width = controls.getWidth();
		int height = controls.getHeight();
		// A drag without movement counts as a tap: the first shows the bars and the second hides
		// them.
		drag(width / 2, height / 2, width / 2, height / 2);
		assertTrue(controls.isShowing());
		idle(500);
		drag(width / 2, height / 2, width / 2, height / 2);
		assertFalse(controls.isShowing());
		
		// Moving up a quarter of the height on the left gives +0.25 from the default 0.5, so the
		// brightness becomes 0.75.
		touch(MotionEvent.ACTION_DOWN, 10, height - 10);
		touch(MotionEvent.ACTION_MOVE, 10, height * 3 / 4 - 10);
		assertEquals(0.75f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
		assertEquals(View.VISIBLE, find(R.id.layout_center).getVisibility());
		assertEquals(R.drawable.video_bright_bg, icon(R.id.image_center_bg));
		// Lifting the finger hides the indicator.
		touch(MotionEvent.ACTION_UP, 10, height * 3 / 4 - 10);
		assertEquals(View.GONE, find(R.id.layout_center).getVisibility());
		
		AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
		// Moving up half the height on the right from volume 0 adds half the maximum; the delta of
		// 1 allows for rounding.
		drag(width - 10, height - 10, width - 10, height / 2 - 10);
		assertEquals(max / 2, audio.getStreamVolume(AudioManager.STREAM_MUSIC), 1);
		
		int position = video.getCurrentPosition();
		// A left-to-right scroll seeks forward by 5000 ms. The looper clock does not advance
		// during the drag, so the position is exact.
		drag(10, height / 2, width / 2, height / 2);
		assertEquals(position + 5000, video.getCurrentPosition());
		drag(width / 2, height / 2, 10, height / 2);
		assertEquals(position, video.getCurrentPosition());
	}
	
	private void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		touch(MotionEvent.ACTION_MOVE, x2, y2);
		touch(MotionEvent.ACTION_UP, x2, y2);
		idle(0);
	}
	
	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// The down time and the event time are the same moment, so each event stands alone.
		controls().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}
}
