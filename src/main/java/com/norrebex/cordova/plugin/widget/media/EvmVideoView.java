/*
 * Plays one URL at a time through an IjkMediaPlayer on this view's surface and exposes it to the
 * on-screen controls through the MediaPlayerControl calls. setVideoPath releases any previous
 * player, wires the callbacks and starts an asynchronous prepare. When preparation finishes, the
 * view records the load cost, enables the controls, honours a start asked for earlier and forwards
 * the event. Until then the control calls return 0 or false, or only record the wish to play.
 * setHudView and setMediaController must be called before preparation finishes, because the
 * prepare callback writes to both; seek completion writes to the hub too, and the surface
 * callbacks attach and detach the display whenever the surface comes and goes.
 */
package com.norrebex.cordova.plugin.widget.media;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.norrebex.cordova.plugin.player.VideoController;
import com.norrebex.player.ui.R;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface that plays through IjkMediaPlayer, is driven by a VideoControllerView, shows load
 * and seek costs in the hub and passes the BACK key to its VideoController.
 */
public class EvmVideoView extends SurfaceView implements VideoControllerView.MediaPlayerControl, SurfaceHolder.Callback {
	private static final String TAG = "EvmVideoView";
	
	private IjkMediaPlayer mMediaPlayer;
	private SurfaceHolder mSurfaceHolder;	// set while the surface exists
	private boolean mPrepared;
	private boolean mTargetPlaying;	// start was asked for before the player was prepared
	/**
	 * Last value from the buffering callback; the controls treat it as a percentage and scale it
	 * by SEEK_MAX / 100.
	 */
	private int mBufferPercentage;
	/**
	 * Uptime in ms when prepareAsync was issued; onPrepared subtracts it from the current uptime
	 * to get the load cost.
	 */
	private long mOpenTime;
	/**
	 * Uptime in ms of the last seek issued on a prepared player; the seek-complete callback
	 * subtracts it to get the seek cost.
	 */
	private long mSeekTime;
	
	private VideoControllerView mMediaController;
	private VideoController mVideoController;
	private TextView mLoadCostView;
	private TextView mSeekCostView;
	private IMediaPlayer.OnInfoListener mOnInfoListener;
	private IMediaPlayer.OnPreparedListener mOnPreparedListener;
	
	public EvmVideoView(Context context) {
		super(context);
		// The view follows its own surface lifecycle, so the player's display can be attached as
		// soon as a surface exists.
		getHolder().addCallback(this);
	}
	
	/**
	 * Both value cells read N/A until their first load or seek completes, and the player callbacks
	 * write into them.
	 */
	public void setHudView(TableLayout hudView) {
		mLoadCostView = addHudRow(hudView, R.string.load_cost);
		mSeekCostView = addHudRow(hudView, R.string.seek_cost);
	}
	
	/**
	 * The row is inflated without attaching and then added explicitly, so it appears below any
	 * rows already in the table.
	 */
	private TextView addHudRow(TableLayout hudView, int nameId) {
		View row = LayoutInflater.from(getContext()).inflate(R.layout.table_media_info_row2, hudView, false);
		((TextView) row.findViewById(R.id.name)).setText(nameId);
		TextView value = row.findViewById(R.id.value);
		value.setText(R.string.N_A);
		hudView.addView(row);
		return value;
	}
	
	/**
	 * The link runs both ways: the controls call back into this view. The controls are enabled at
	 * once only if the player is already prepared; otherwise onPrepared enables them later.
	 */
	public void setMediaController(VideoControllerView controller) {
		mMediaController = controller;
		controller.setMediaPlayer(this);
		controller.setEnabled(mPrepared);
	}
	
	/**
	 * The view must be focusable to receive onKeyDown, which is how BACK reaches the
	 * VideoController.
	 */
	public void setVideoController(VideoController videoController) {
		mVideoController = videoController;
		setFocusable(true);
		setFocusableInTouchMode(true);
	}
	
	public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
		mOnInfoListener = listener;
	}
	
	public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}
	
	public void setVideoPath(String path) {
		// Releasing the old player first keeps a single player per view and clears the prepared
		// and target flags from the previous source.
		stopPlayback();
		mMediaPlayer = new IjkMediaPlayer();
		mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(IMediaPlayer mp) {
				mPrepared = true;
				mLoadCostView.setText((SystemClock.uptimeMillis() - mOpenTime) + " ms");
				mMediaController.setEnabled(true);
				// A start() that came while preparing only set mTargetPlaying, and it is carried
				// out here.
				if(mTargetPlaying) {
					start();
				}
				if(mOnPreparedListener != null) {
					mOnPreparedListener.onPrepared(mp);
				}
			}
		});
		mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				// With no outside listener the event is reported as unhandled.
				return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
			}
		});
		mMediaPlayer.setOnSeekCompleteListener(new IMediaPlayer.OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(IMediaPlayer mp) {
				// For example, a seek issued and completed at the same uptime shows "0 ms".
				mSeekCostView.setText((SystemClock.uptimeMillis() - mSeekTime) + " ms");
			}
		});
		mMediaPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(IMediaPlayer mp, int percent) {
				mBufferPercentage = percent;
			}
		});
		try {
			mMediaPlayer.setDataSource(path);
			mMediaPlayer.prepareAsync();
			// If setDataSource throws, no prepare is issued and mOpenTime keeps its old value. The
			// player then never becomes prepared, and the control calls stay no-ops.
			mOpenTime = SystemClock.uptimeMillis();
		} catch(IOException e) {
			Log.e(TAG, "Unable to open " + path, e);
		}
		// If the surface already exists it is attached now; otherwise surfaceCreated attaches it
		// later.
		if(mSurfaceHolder != null) {
			mMediaPlayer.setDisplay(mSurfaceHolder);
		}
	}
	
	/**
	 * With no player this does nothing. After a release, start() only records the wish to play.
	 */
	public void stopPlayback() {
		if(mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
			mPrepared = false;
			mTargetPlaying = false;
		}
	}
	
	@Override
	public void start() {
		if(mPrepared) {
			mMediaPlayer.start();
		}
		mTargetPlaying = true;
		requestFocus();
	}
	
	@Override
	public void pause() {
		if(mPrepared) {
			mMediaPlayer.pause();
		}
		mTargetPlaying = false;
	}
	
	@Override
	public boolean isPlaying() {
		// Before preparation, this and the next two getters never touch mMediaPlayer, which may be
		// null; the controls can poll them at any time.
		return mPrepared && mMediaPlayer.isPlaying();
	}
	
	@Override
	public int getDuration() {
		// The player reports the duration as a long in ms; it is narrowed to int for the control
		// interface.
		return mPrepared ? (int) mMediaPlayer.getDuration() : 0;
	}
	
	@Override
	public int getCurrentPosition() {
		return mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
	}
	
	@Override
	public void seekTo(int pos) {
		// A seek before preparation is dropped and no seek time is recorded.
		if(mPrepared) {
			mSeekTime = SystemClock.uptimeMillis();
			mMediaPlayer.seekTo(pos);
		}
	}
	
	@Override
	public int getBufferPercentage() {
		return mBufferPercentage;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The BACK key is consumed only when a VideoController is set; otherwise default handling
		// applies. Only key-down is handled here.
		if(keyCode == KeyEvent.KEYCODE_BACK && mVideoController != null) {
			mVideoController.back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The holder is kept so that a player created later in setVideoPath can attach to it.
		mSurfaceHolder = holder;
		if(mMediaPlayer != null) {
			mMediaPlayer.setDisplay(holder);
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The display is detached so the player does not draw to a surface that is gone.
		mSurfaceHolder = null;
		if(mMediaPlayer != null) {
			mMediaPlayer.setDisplay(null);
		}
	}
}
