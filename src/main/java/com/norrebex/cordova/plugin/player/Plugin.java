/*
 * Bridges two JavaScript actions to a native video player laid over the Cordova web view. "show"
 * builds a Configuration from the first argument, stops any current player and creates a new
 * VideoController on the UI thread; "close" stops and drops it. At most one controller is held in
 * videoController, and activity pause and resume are forwarded to it.
 */
package com.norrebex.cordova.plugin.player;

import android.util.Log;
import android.view.ViewGroup;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class Plugin extends CordovaPlugin{
	private static final String TAG = "Plugin";
	
	private VideoController videoController;
	
	@Override
	public boolean execute(final String action, final JSONArray data, final CallbackContext callbackContext) throws JSONException {
		boolean retValue = true;
		try {
			if(action.equals("show")) {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						Log.d(TAG, "do action show");
						
						Configuration videoConfiguration = new Configuration(data.optJSONObject(0));
						if(videoController != null) {
							videoController.stop();
						}
						videoController = new VideoController(videoConfiguration, cordova.getActivity(), (ViewGroup)webView.getView().getParent(), webView, callbackContext);
						videoController.createPlayer();
						
						PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "ok");
						pluginResult.setKeepCallback(true);
						callbackContext.sendPluginResult(pluginResult);
					}
				});
				
				// Sent at once, before the UI-thread task runs, to keep the callback open; it
				// stays kept after "ok" so the controller can later send "back" through the same
				// callback.
				PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
				pluginResult.setKeepCallback(true);
				callbackContext.sendPluginResult(pluginResult);
			} else if(action.equals("close")) {
				cordova.getActivity().runOnUiThread(new Runnable() {
					public void run() {
						Log.d(TAG, "do action close");
						
						if (videoController != null) {
							videoController.stop();
							videoController = null;
						}
						callbackContext.success();
					}
				});
			} else {
				retValue = false;
			}
		} catch(Exception e) {
			retValue = false;
		}
		
		return retValue;
	}

	@Override
	public void onResume(boolean multitasking) {
		super.onResume(multitasking);
		if(videoController != null) {
			videoController.start();
		}
	}

	@Override
	public void onPause(boolean multitasking) {
		super.onPause(multitasking);
		if(videoController != null) {
			videoController.pause();
		}
	}
	
	
}
