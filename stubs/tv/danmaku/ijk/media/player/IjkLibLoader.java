// Stand-in for ijkplayer's native library loader: the project only passes null for it.
package tv.danmaku.ijk.media.player;

public interface IjkLibLoader {
	void loadLibrary(String libName);
}
