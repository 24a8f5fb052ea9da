/*
 * Back-and-forward page history: a list of page names and an index into it, which is -1 while
 * nothing has been added.
 */
package com.lanvorio.graphcommon.action;

import java.util.ArrayList;
import java.util.List;

public class PageManager {
	private List<String> pages = new ArrayList<String>();
	private int currentIndex = -1;

	public PageManager() {
		currentIndex = -1;
	}

	public void addPage(String page) {
		// The page shown is opened again when going back or forward: that keeps the history.
		if (currentIndex >= 0 && pages.get(currentIndex).equals(page)) return;
		// Pages after the current one are dropped before appending, so [A, B, C] at index 1 plus D
		// gives [A, B, D] at index 2.
		if (pages.size() > currentIndex) {
			clearIllegalPage();
		}
		pages.add(page);
		currentIndex++;
	}

	private void clearIllegalPage() {
		for (int i = pages.size() - 1; i > currentIndex; i--) {
			pages.remove(i);
		}
	}

	/**
	 * Needs at least one page; on an empty history get throws IndexOutOfBoundsException.
	 */
	public String firstPage() {
		currentIndex = 0;
		return pages.get(currentIndex);
	}

	public String lastPage() {
		if (currentIndex < 1) {
			return null;
		}
		currentIndex--;
		return pages.get(currentIndex);
	}

	public String nextPage() {
		if (currentIndex >= pages.size() - 1) {
			return null;
		}
		currentIndex++;
		return pages.get(currentIndex);
	}
}
