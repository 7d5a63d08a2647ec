package com.norrebex.cordova.plugin.player;

import org.json.JSONObject;

/**
 * The options that JavaScript passes to "show": url, title, fullscreen, enableHub and dimensions
 * ({width, height, y} in dp).
 */
public class Configuration {
	private JSONObject mOptions;
	
	public Configuration(JSONObject options) {
		mOptions = options;
	}
	
	public String getUrl() {
		return mOptions.optString("url");
	}
	
	public String getTitle() {
		return mOptions.optString("title");
	}
	
	public boolean isFullscreen() {
		return mOptions.optBoolean("fullscreen", false);
	}
	
	public boolean getEnableHub() {
		return mOptions.optBoolean("enableHub", false);
	}
	
	public JSONObject getDimensions() {
		return mOptions.optJSONObject("dimensions");
	}
}
