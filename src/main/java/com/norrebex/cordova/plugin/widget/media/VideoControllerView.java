/*
 * Overlays the player's container with controls and turns their use into calls on a
 * MediaPlayerControl. The Builder creates the view, which inflates its layout and adds itself over
 * the anchor; a fullscreen configuration then toggles fullscreen. show(timeout) reveals the top
 * and bottom bars, restarts a once-per-second progress loop and schedules a hide. hide clears
 * mShowing, which ends that loop on its next tick. Touches go through a GestureDetector: a tap
 * toggles the bars, a horizontal scroll seeks by 5 s, and a vertical scroll sets brightness or
 * volume with a centre indicator that hides on release. setMediaPlayer must come before any show,
 * button press or gesture, since these call mPlayer.
 */
package com.norrebex.cordova.plugin.widget.media;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.norrebex.cordova.plugin.player.Configuration;
import com.norrebex.cordova.plugin.player.VideoController;
import com.norrebex.player.ui.R;

import java.util.Locale;

/**
 * The player's controls, laid over the video container: title and exit on top, play or pause,
 * times, seek bar and fullscreen toggle at the bottom, and gestures for brightness, volume and
 * seeking.
 */
public class VideoControllerView extends FrameLayout implements IEvmMediaController, VideoGestureListener {
	/**
	 * Time in ms that show() keeps the bars visible before they hide.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;
	private static final int SEEK_STEP = 5000;	// ms a horizontal scroll moves
	/**
	 * The seek bar runs from 0 to 1000 and is scaled onto the duration; for a 60000 ms video, each
	 * step is 60 ms.
	 */
	private static final int SEEK_MAX = 1000;
	
	/**
	 * The calls that the controls make on the player, shaped like MediaController.MediaPlayerControl.
	 */
	public interface MediaPlayerControl {
		void start();
		void pause();
		boolean isPlaying();
		int getDuration();
		int getCurrentPosition();
		void seekTo(int pos);
		int getBufferPercentage();
	}
	
	/**
	 * build calls isFullscreen on the configuration, so withConfiguration must be set first. Icons
	 * left unset stay 0, and permissions left unset stay false.
	 */
	public static class Builder {
		private Activity activity;
		private String videoTitle;
		private Configuration configuration;
		private VideoController videoController;
		private boolean canControlBrightness, canControlVolume, canSeekVideo;
		private int exitIcon, pauseIcon, playIcon, shrinkIcon, stretchIcon;
		
		public Builder(Activity activity) {
			this.activity = activity;
		}
		
		public Builder withVideoTitle(String videoTitle) {
			this.videoTitle = videoTitle;
			return this;
		}
		
		public Builder withConfiguration(Configuration configuration) {
			this.configuration = configuration;
			return this;
		}
		
		public Builder withVideoController(VideoController videoController) {
			this.videoController = videoController;
			return this;
		}
		
		public Builder canControlBrightness(boolean canControlBrightness) {
			this.canControlBrightness = canControlBrightness;
			return this;
		}
		
		public Builder canControlVolume(boolean canControlVolume) {
			this.canControlVolume = canControlVolume;
			return this;
		}
		
		public Builder canSeekVideo(boolean canSeekVideo) {
			this.canSeekVideo = canSeekVideo;
			return this;
		}
		
		public Builder exitIcon(int exitIcon) {
			this.exitIcon = exitIcon;
			return this;
		}
		
		public Builder pauseIcon(int pauseIcon) {
			this.pauseIcon = pauseIcon;
			return this;
		}
		
		public Builder playIcon(int playIcon) {
			this.playIcon = playIcon;
			return this;
		}
		
		public Builder shrinkIcon(int shrinkIcon) {
			this.shrinkIcon = shrinkIcon;
			return this;
		}
		
		public Builder stretchIcon(int stretchIcon) {
			this.stretchIcon = stretchIcon;
			return this;
		}
		
		/**
		 * Lays the controls over the anchor. A fullscreen configuration starts fullscreen.
		 */
		public VideoControllerView build(ViewGroup anchor) {
			VideoControllerView controllerView = new VideoControllerView(this);
			controllerView.setAnchorView(anchor);
			// The toggle comes after setAnchorView because it replaces the anchor's layout params.
			if(configuration.isFullscreen()) {
				controllerView.doToggleFullscreen();
			}
			return controllerView;
		}
	}
	
	/**
	 * The builder is kept for its icons, gesture permissions and configuration, which are read
	 * long after build.
	 */
	private Builder mBuilder;
	private Activity mActivity;
	private ViewGroup mAnchor;
	private MediaPlayerControl mPlayer;
	private GestureDetector mGestureDetector;
	private AudioManager mAudioManager;
	
	private View mTopLayout;
	private View mBottomLayout;
	private View mCenterLayout;
	private ImageButton mPauseButton;
	private ImageButton mFullscreenButton;
	private TextView mCurrentTime;
	private SeekBar mSeekBar;
	
	private View mOnceView;	// shown with the controls until they hide
	private boolean mShowing;
	private boolean mFullscreen;
	private int mOrientation;	// requested orientation before fullscreen
	private float mVolume;	// music volume while a gesture changes it
	
	/**
	 * show() posts this and removes it again on each call, so every show restarts the countdown.
	 */
	private final Runnable mHide = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};
	
	/**
	 * This reposts itself every 1000 ms while the bars show. After hide, the pending run updates
	 * once more and then stops.
	 */
	private final Runnable mUpdateProgress = new Runnable() {
		@Override
		public void run() {
			updateProgress();
			if(mShowing) {
				postDelayed(this, 1000);
			}
		}
	};
	
	private VideoControllerView(final Builder builder) {
		super(builder.activity);
		mBuilder = builder;
		mActivity = builder.activity;
		mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
		LayoutInflater.from(mActivity).inflate(R.layout.media_controller, this);
		mTopLayout = findViewById(R.id.layout_top);
		mBottomLayout = findViewById(R.id.layout_bottom);
		mCenterLayout = findViewById(R.id.layout_center);
		mPauseButton = findViewById(R.id.bottom_pause);
		mFullscreenButton = findViewById(R.id.bottom_fullscreen);
		mCurrentTime = findViewById(R.id.bottom_time_current);
		mSeekBar = findViewById(R.id.bottom_seekbar);
		
		((TextView) findViewById(R.id.top_title)).setText(builder.videoTitle);
		ImageButton backButton = findViewById(R.id.top_back);
		backButton.setImageResource(builder.exitIcon);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The top back button leaves the player through the VideoController rather than
				// touching the media player itself.
				builder.videoController.exit();
			}
		});
		mPauseButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The state is toggled first. show() then runs updateProgress, so the icon matches
				// the new state and the hide countdown restarts.
				if(mPlayer.isPlaying()) {
					mPlayer.pause();
				} else {
					mPlayer.start();
				}
				show();
			}
		});
		// The view starts out of fullscreen, so the stretch icon is shown first.
		mFullscreenButton.setImageResource(builder.stretchIcon);
		mFullscreenButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doToggleFullscreen();
			}
		});
		mSeekBar.setMax(SEEK_MAX);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				if(fromUser) {
					// Example: progress 500 on a 60000 ms video gives 60000 * 500 / 1000 = 30000.
					// The long product avoids int overflow once the duration passes about 2147483
					// ms, roughly 35.8 minutes.
					int position = (int) ((long) mPlayer.getDuration() * progress / SEEK_MAX);
					mPlayer.seekTo(position);
					// The shown time is updated at once instead of waiting for the next progress
					// tick.
					mCurrentTime.setText(formatTime(position));
				}
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				// A timeout of 0 keeps the bars up while dragging, and releasing restarts the 3 s
				// countdown.
				show(0);
			}
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				show();
			}
		});
		mGestureDetector = new GestureDetector(mActivity, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// The volume is captured at each touch-down, so a scroll adds fractional steps to
				// mVolume from that starting level.
				mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				return true;
			}
			
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				onSingleTap();
				return true;
			}
			
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// The dominant axis picks the gesture. distanceX is the previous x minus the
				// current x, so a negative value means the finger moved right.
				if(Math.abs(distanceX) > Math.abs(distanceY)) {
					onHorizontalScroll(distanceX < 0);
				} else {
					// Example: on an 800 px view, moving up 200 px gives distanceY +200 and a
					// percent of +0.25. The side is chosen from the x where the gesture started.
					onVerticalScroll(distanceY / getHeight(), e1.getX() < getWidth() / 2 ? Gravity.LEFT : Gravity.RIGHT);
				}
				return true;
			}
		});
		// The bars start hidden; a tap or a call to show reveals them.
		hide();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The brightness and volume indicator lasts only as long as the gesture, and it is hidden
		// even while the view is disabled.
		if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
			mCenterLayout.setVisibility(GONE);
		}
		// While disabled, touches pass to the views under the controls.
		return isEnabled() && mGestureDetector.onTouchEvent(event);
	}
	
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		mPauseButton.setEnabled(enabled);
		mSeekBar.setEnabled(enabled);
		mFullscreenButton.setEnabled(enabled);
	}
	
	@Override
	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
	}
	
	@Override
	public void setAnchorView(View view) {
		mAnchor = (ViewGroup) view;
		// The controls fill the anchor, so they lie over everything added to it before them.
		mAnchor.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void show() {
		show(DEFAULT_TIMEOUT);
	}
	
	/**
	 * A timeout of 0 shows the controls until hide().
	 */
	@Override
	public void show(int timeout) {
		// Both callbacks are removed before the loop runs again, so repeated shows never start
		// parallel progress loops or leave an older hide pending.
		mShowing = true;
		mTopLayout.setVisibility(VISIBLE);
		mBottomLayout.setVisibility(VISIBLE);
		removeCallbacks(mHide);
		removeCallbacks(mUpdateProgress);
		mUpdateProgress.run();
		if(timeout != 0) {
			postDelayed(mHide, timeout);
		}
	}
	
	@Override
	public void showOnce(View view) {
		// Only one such view is remembered; the next hide makes it GONE and forgets it.
		mOnceView = view;
		view.setVisibility(VISIBLE);
		show();
	}
	
	@Override
	public void hide() {
		// The progress callback is not removed here; the loop ends on its next tick because
		// mShowing is false.
		mShowing = false;
		mTopLayout.setVisibility(GONE);
		mBottomLayout.setVisibility(GONE);
		if(mOnceView != null) {
			mOnceView.setVisibility(GONE);
			mOnceView = null;
		}
	}
	
	@Override
	public boolean isShowing() {
		return mShowing;
	}
	
	@Override
	public boolean isFullscreen() {
		return mFullscreen;
	}
	
	/**
	 * Fullscreen fills the anchor's parent in landscape without the status bar; leaving it restores
	 * the configured size and the orientation from before.
	 */
	public void doToggleFullscreen() {
		mFullscreen = !mFullscreen;
		if(mFullscreen) {
			// The orientation is saved only when entering fullscreen, and leaving restores it.
			mOrientation = mActivity.getRequestedOrientation();
			// MATCH_PARENT in the anchor's parent makes the container cover the whole parent,
			// whatever dimensions were configured.
			mAnchor.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			// The size is recomputed from the configuration; a height of 180 comes back as 180 in
			// the default density.
			mAnchor.setLayoutParams(VideoController.getVideoContainerLayoutParam(mActivity, mBuilder.configuration));
			mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			mActivity.setRequestedOrientation(mOrientation);
		}
		// The icon shows the action a tap will take: shrink while fullscreen, stretch otherwise.
		mFullscreenButton.setImageResource(mFullscreen ? mBuilder.shrinkIcon : mBuilder.stretchIcon);
	}
	
	@Override
	public void onSingleTap() {
		if(mShowing) {
			hide();
		} else {
			show();
		}
	}
	
	/**
	 * The left half changes the window's brightness, the right half the music volume, by percent of
	 * the full range.
	 */
	@Override
	public void onVerticalScroll(float percent, int location) {
		if(location == Gravity.LEFT && mBuilder.canControlBrightness) {
			WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
			// A negative screenBrightness means the window follows the system setting, so changes
			// start from 0.5. Example: 0.5 + 0.25 gives 0.75, kept within 0.01 to 1.
			float brightness = attributes.screenBrightness < 0 ? 0.5f : attributes.screenBrightness;
			attributes.screenBrightness = Math.max(0.01f, Math.min(1f, brightness + percent));
			mActivity.getWindow().setAttributes(attributes);
			// The indicator shows brightness as 0 to 100.
			showCenter(R.drawable.video_bright_bg, (int) (attributes.screenBrightness * 100));
		} else if(location == Gravity.RIGHT && mBuilder.canControlVolume) {
			int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// mVolume stays a float so that small steps are not lost to rounding. Example: with a
			// maximum of 15, going from 0 by +0.5 gives 7.5, which is set as 8.
			mVolume = Math.max(0, Math.min(max, mVolume + percent * max));
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round(mVolume), 0);
			// The indicator uses the unrounded volume, as a percentage of the maximum.
			showCenter(R.drawable.video_volume_bg, (int) (mVolume * 100 / max));
		}
	}
	
	@Override
	public void onHorizontalScroll(boolean right) {
		if(mBuilder.canSeekVideo) {
			// Example: 10000 ms plus a right scroll gives 15000, clamped to between 0 and the
			// duration. Before preparation the duration is 0, so the target is 0.
			int position = mPlayer.getCurrentPosition() + (right ? SEEK_STEP : -SEEK_STEP);
			mPlayer.seekTo(Math.max(0, Math.min(mPlayer.getDuration(), position)));
			show();
		}
	}
	
	private void showCenter(int imageId, int level) {
		((ImageView) findViewById(R.id.image_center_bg)).setImageResource(imageId);
		((ProgressBar) findViewById(R.id.progress_center)).setProgress(level);
		// This stays visible until onTouchEvent sees the gesture end.
		mCenterLayout.setVisibility(VISIBLE);
	}
	
	private void updateProgress() {
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		// While the duration is 0 the bar keeps its position, avoiding a division by zero.
		if(duration > 0) {
			// Example: 3000 ms of 60000 gives progress 50.
			mSeekBar.setProgress((int) ((long) position * SEEK_MAX / duration));
		}
		// A buffer of 50 percent becomes secondary progress 500.
		mSeekBar.setSecondaryProgress(mPlayer.getBufferPercentage() * SEEK_MAX / 100);
		mCurrentTime.setText(formatTime(position));
		((TextView) findViewById(R.id.bottom_time)).setText(formatTime(duration));
		mPauseButton.setImageResource(mPlayer.isPlaying() ? mBuilder.pauseIcon : mBuilder.playIcon);
	}
	
	private static String formatTime(int ms) {
		// Minutes do not wrap into hours: 61000 ms gives "01:01" and 3600000 ms gives "60:00".
		return String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
	}
}
