package com.umeng.update;

/**
 * Stand-in for the Umeng update SDK: listener told which button of the update dialog was pressed.
 * status is 6 for "update now", 7 for "later".
 */
public interface UmengDialogButtonListener {
	void onClick(int status);
}
