package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: the description of an available update that the update
 * dialog shows (the app builds it from its own server's version reply).
 */
public class UpdateResponse {
	public String version;
	public String updateLog;

	public UpdateResponse(String version, String updateLog) {
		this.version = version;
		this.updateLog = updateLog;
	}
}
