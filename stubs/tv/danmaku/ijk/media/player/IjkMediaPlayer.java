// Stand-in for ijkplayer's native FFmpeg player: it loads no library and hands playback to
// android.media.MediaPlayer, passing each event on with itself as the IMediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Wraps one android.media.MediaPlayer created with this object and forwards every call and
 * listener to it, so calls must follow MediaPlayer's state order, such as setDataSource before
 * prepareAsync.
 */
public class IjkMediaPlayer implements IMediaPlayer {
	private final MediaPlayer mPlayer = new MediaPlayer();

	public static void loadLibrariesOnce(IjkLibLoader libLoader) {
	}

	public static void native_profileBegin(String libName) {
	}

	public void setDisplay(SurfaceHolder sh) {
		mPlayer.setDisplay(sh);
	}

	public void setDataSource(String path) throws IOException {
		mPlayer.setDataSource(path);
	}

	public void prepareAsync() {
		mPlayer.prepareAsync();
	}

	public void start() {
		mPlayer.start();
	}

	public void pause() {
		mPlayer.pause();
	}

	public void seekTo(long msec) {
		mPlayer.seekTo((int) msec);
	}

	public boolean isPlaying() {
		return mPlayer.isPlaying();
	}

	public long getDuration() {
		return mPlayer.getDuration();
	}

	public long getCurrentPosition() {
		return mPlayer.getCurrentPosition();
	}

	public void release() {
		mPlayer.release();
	}

	public void setOnPreparedListener(OnPreparedListener listener) {
		mPlayer.setOnPreparedListener(mp -> listener.onPrepared(this));
	}

	public void setOnInfoListener(OnInfoListener listener) {
		mPlayer.setOnInfoListener((mp, what, extra) -> listener.onInfo(this, what, extra));
	}

	public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
		mPlayer.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
	}

	public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
		mPlayer.setOnBufferingUpdateListener((mp, percent) -> listener.onBufferingUpdate(this, percent));
	}
}
