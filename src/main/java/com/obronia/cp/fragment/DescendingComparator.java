/*
 * Orders DrawInfo entries by issue id, largest first, by subtracting the first id from the second.
 */
package com.obronia.cp.fragment;

import java.util.Comparator;

import com.obronia.cp.data.DrawInfo;

public final class DescendingComparator implements Comparator {
	public int compare(Object arg0, Object arg1) {
		DrawInfo issueInfo1 = (DrawInfo) arg0;
		DrawInfo issueInfo2 = (DrawInfo) arg1;
		return issueInfo2.getIssueId() - issueInfo1.getIssueId();
	}
}
