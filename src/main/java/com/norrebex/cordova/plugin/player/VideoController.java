/*
 * Builds and runs a native video player inside the web view's parent container. The constructor
 * stores its inputs and loads the ijk native libraries. createPlayer must then run on the UI
 * thread to add a transparent full-size layer holding a black video container with the
 * EvmVideoView, an info table, a loading spinner and a back button, and to attach a
 * VideoControllerView. stop, pause and start act only once createPlayer has run, and back reports
 * to JavaScript through the callback the plugin keeps open.
 */
package com.norrebex.cordova.plugin.player;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TableLayout;

import com.norrebex.cordova.plugin.widget.media.EvmVideoView;
import com.norrebex.cordova.plugin.widget.media.VideoControllerView;
import com.norrebex.player.ui.R;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoController {
	private static final String TAG = "VideoController";
	private Configuration mConfiguration;
	private Activity mActivity;
	private ViewGroup mContainer;
	
	
	private FrameLayout mainLayout;		// 播放器主布局容器
	private FrameLayout videoContainerLayout;		// 播放器视频容器布局
	
	private ProgressBar progressBar;	// 缓冲进度显示
	
	private EvmVideoView mVideoView;	// 视频播放容器
	private VideoControllerView mMediaController;	// 视频信息控制器
	
	private ImageButton btnBack;
	private CallbackContext mCallbackContext;
	private CordovaWebView mWebView;
	private TableLayout mHubView;	// 显示视频信息的层
	
	public VideoController(Configuration configuration, Activity activity, ViewGroup container, CordovaWebView webView, CallbackContext callbackContext) {
		super();
		mConfiguration = configuration;
		mActivity = activity;
		mContainer = container;
		mCallbackContext = callbackContext;
		mWebView = webView;
		
		IjkMediaPlayer.loadLibrariesOnce(null);
		IjkMediaPlayer.native_profileBegin("libijkplayer.so");
		
	}
	public void createPlayer() {
		// Views are built only on the first call; a repeat call on the same instance only rebuilds
		// the media controller and restarts playback on the existing views.
		if(mainLayout == null) {
			mainLayout = new FrameLayout(mActivity);
			mainLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			mainLayout.setBackgroundColor(Color.TRANSPARENT);
			
			// 创建视频容器布局
			videoContainerLayout = new FrameLayout(mActivity);
			videoContainerLayout.setLayoutParams(getVideoContainerLayoutParam(mActivity, mConfiguration));
			videoContainerLayout.setBackgroundColor(Color.BLACK);
			videoContainerLayout.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.d(TAG, event.toString());
					// Returning true consumes every touch on the video area, so it does not fall
					// through to the views behind it in the container.
					return true;
				}
			});
			mainLayout.addView(videoContainerLayout);
			
			// 创建视频层
			mVideoView = new EvmVideoView(mActivity);
			videoContainerLayout.addView(mVideoView);
			
			mContainer.addView(mainLayout);
			mContainer.requestLayout();
			
			// 创建视频信息显示层
			mHubView = new TableLayout(mActivity);
			mHubView.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
			// The info table is still handed to the video view and added below when disabled; it
			// is only hidden.
			if(!mConfiguration.getEnableHub()) {
				hideHubView();
			}
			mVideoView.setHudView(mHubView);
			videoContainerLayout.addView(mHubView);
			
			// 创建缓冲进度
			progressBar = new ProgressBar(mActivity);
			progressBar.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
			progressBar.setIndeterminate(true);
			progressBar.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
    				FrameLayout.LayoutParams.WRAP_CONTENT,
    				Gravity.CENTER));
			videoContainerLayout.addView(progressBar);
			// Raised above the video view and info table so it stays visible while loading; the
			// back button, added after it, still draws on top.
			progressBar.bringToFront();
			progressBar.setVisibility(ProgressBar.VISIBLE);
			
			// 创建符加退出视频播放的按钮
			btnBack = new ImageButton(mActivity);
			btnBack.setImageResource(R.drawable.media_back);
			btnBack.setBackgroundColor(Color.TRANSPARENT);
			btnBack.setVisibility(View.GONE);
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					exit();
				}
			});
			FrameLayout.LayoutParams btnBackLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
					FrameLayout.LayoutParams.WRAP_CONTENT, 
					Gravity.START|Gravity.TOP);
			// Margins are raw pixels, not dp: 10 px regardless of density.
			btnBackLayoutParams.topMargin = 10;
			btnBackLayoutParams.leftMargin = 10;
			btnBack.setLayoutParams(btnBackLayoutParams);
			videoContainerLayout.addView(btnBack);
		}
		// In a fullscreen configuration the back button shows during loading so the user can leave
		// before playback starts; onPrepared hides it again.
		if(mConfiguration.isFullscreen()) {
			btnBack.setVisibility(View.VISIBLE);
		}
		
		// A new controller view is built into the video container on every call and given this
		// object, with brightness, volume and seek control enabled.
		mMediaController = new VideoControllerView.Builder(mActivity)
				.withVideoTitle(mConfiguration.getTitle())
				.withConfiguration(mConfiguration)
				.withVideoController(this)
				.canControlBrightness(true)
				.canControlVolume(true)
				.canSeekVideo(true)
				.exitIcon(R.drawable.media_back)
				.pauseIcon(R.drawable.ic_media_pause)
				.playIcon(R.drawable.ic_media_play)
				.shrinkIcon(R.drawable.ic_media_fullscreen_shrink)
				.stretchIcon(R.drawable.ic_media_fullscreen_stretch)
				.build(videoContainerLayout);
		
		mVideoView.setMediaController(mMediaController);
		mVideoView.setVideoController(this);
		
		mVideoView.setVideoPath(mConfiguration.getUrl());
		mVideoView.start();
		
		mVideoView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
			
			@Override
			public boolean onInfo(IMediaPlayer mp, int what, int extra) {
				switch (what) {
				case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
					// The spinner is hidden once the first video frame renders; returning false
					// leaves the event unmarked as handled.
					progressBar.setVisibility(ProgressBar.GONE);
					break;
				}
					
				return false;
			}
		});
		mVideoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(IMediaPlayer mp) {
				btnBack.setVisibility(View.GONE);
			}
		});
	}
	
	/**
	 * Dimensions are in dp. For example, width 320 at density 2.0 gives 640 px. A width of 0 or a
	 * missing width or height fills the parent. A missing y gives no top margin.
	 */
	public static FrameLayout.LayoutParams getVideoContainerLayoutParam(Activity activity, Configuration configuration) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		JSONObject dimensions = configuration.getDimensions();
		
		if(dimensions ==null) {
			layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
			layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		} else {
			DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
			
			// optInt gives 0 when width is missing or not a number, so those cases also fill the
			// parent.
			if(dimensions.optInt("width")==0) {
				layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
			} else {
				layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensions.optInt("width", FrameLayout.LayoutParams.MATCH_PARENT), metrics);
			}
			// Unlike width, a height of 0 is kept as 0 px; for example height 180 at density 1.5
			// gives 270 px, and results are truncated by the int cast.
			if(dimensions.has("height")) {
				layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensions.optInt("height", FrameLayout.LayoutParams.MATCH_PARENT), metrics);
			}
			// y becomes the top margin in px, for example y 20 at density 3.0 gives 60.
			layoutParams.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimensions.optInt("y", 0), metrics);
		}
		
		return layoutParams;
	}
	
	public void stop() {
		// mVideoView is null until createPlayer has run, so stop before that does nothing.
		if(mVideoView != null){
			mVideoView.stopPlayback();
			mContainer.removeView(mainLayout);
		}
	}
	
	public void pause() {
		if(mVideoView != null) {
			mVideoView.pause();
		}
	}
	
	public void start() {
		if(mVideoView != null) {
			mVideoView.start();
		}
	}
	
	public void showHubView() {
		if(mHubView != null && mHubView.getVisibility() != View.VISIBLE) {
			mHubView.setVisibility(View.VISIBLE);
		}
	}
	
	public void hideHubView() {
		// The visibility check skips redundant updates; this runs during createPlayer before the
		// table is attached.
		if(mHubView != null && mHubView.getVisibility() != View.GONE) {
			mHubView.setVisibility(View.GONE);
		}
	}
	
	public void exit() {
		if(mMediaController != null){
			// Toggles out of fullscreen before stopping; unlike back, exit sends no result to
			// JavaScript.
			if(mMediaController.isFullscreen()) {
				mMediaController.doToggleFullscreen();
			}
			stop();
		}
	}
	
	public void back() {
		// Reports "back" when the player was configured fullscreen or is not fullscreen now;
		// otherwise fullscreen was entered by toggling, so it is only toggled back and nothing is
		// sent.
		if(mConfiguration.isFullscreen() || !mMediaController.isFullscreen()) {
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "back");
			pluginResult.setKeepCallback(true);
			mCallbackContext.sendPluginResult(pluginResult);
			
			// Besides the kept callback result, the same event is posted to other plugins under
			// the id "evmplayer".
			mWebView.postMessage("evmplayer", "back");
		} else {
			// 当前为切换后的全屏，退出全屏
			mMediaController.doToggleFullscreen();
		}
	}
}
