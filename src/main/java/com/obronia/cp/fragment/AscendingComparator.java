/*
 * Orders DrawInfo entries by issue id, smallest first, by subtracting the second id from the
 * first.
 */
package com.obronia.cp.fragment;

import java.util.Comparator;

import com.obronia.cp.data.DrawInfo;

public final class AscendingComparator implements Comparator {
	public int compare(Object arg0, Object arg1) {
		DrawInfo issueInfo1 = (DrawInfo) arg0;
		DrawInfo issueInfo2 = (DrawInfo) arg1;
		return issueInfo1.getIssueId() - issueInfo2.getIssueId();
	}
}
