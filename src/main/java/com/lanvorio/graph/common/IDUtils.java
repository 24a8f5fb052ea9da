package com.lanvorio.graph.common;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 图元标识：每个图元得到进程内唯一的ID，GDataContainer以其为键
 */
public class IDUtils {
	/**
	 * One counter is shared by all calls, and incrementAndGet is atomic, so concurrent callers get
	 * distinct numbers; the first number issued is 1.
	 */
	private static final AtomicLong next = new AtomicLong();

	/**
	 * The ID has the form "<simple class name>#<n>", and n grows with each call in the process.
	 */
	public static Object getIdentifier(Object element) {
		return ObjectUtils.getClassSimpleName(element.getClass()) + "#" + next.incrementAndGet();
	}

	public static String getClassSimpleName(Class clazz) {
		return ObjectUtils.getClassSimpleName(clazz);
	}
}
