// Stand-in for ijkplayer's native player interface: only the constant and listeners the project uses.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
	int MEDIA_INFO_VIDEO_RENDERING_START = 3;

	interface OnPreparedListener {
		void onPrepared(IMediaPlayer mp);
	}

	interface OnInfoListener {
		boolean onInfo(IMediaPlayer mp, int what, int extra);
	}

	interface OnSeekCompleteListener {
		void onSeekComplete(IMediaPlayer mp);
	}

	interface OnBufferingUpdateListener {
		void onBufferingUpdate(IMediaPlayer mp, int percent);
	}
}
