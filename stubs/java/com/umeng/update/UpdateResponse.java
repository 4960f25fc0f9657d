package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the description of an available update that the update
 * dialog shows (the app builds it from its own server's version reply).
 */
public class UpdateResponse {
	public boolean hasUpdate;
	public String version;
	public String updateLog;
	public String path;

	public UpdateResponse(boolean hasUpdate, String version, String updateLog, String path) {
		this.hasUpdate = hasUpdate;
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
