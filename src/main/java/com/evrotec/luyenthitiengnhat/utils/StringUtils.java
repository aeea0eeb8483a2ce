/*
 * Small static string helpers: an empty check, repetition and suffix matching.
 */
package com.evrotec.luyenthitiengnhat.utils;

import java.util.Arrays;

public class StringUtils {
	public static final String DEFAULT_ENCODING = "UTF-8";

	private StringUtils() {
	}

	// If s is null or empty, return true.
	public static boolean nullOrEmpty(String s) {
		if (s == null || s.length() == 0) {
			return true;
		}
		return false;
	}

	public static String repeat(String s, int times) {
		// A negative count makes the capacity negative, so the constructor throws
		// NegativeArraySizeException. Example: repeat("ab", 3) is "ababab".
		StringBuilder sb = new StringBuilder(s.length() * times);
		for (int i = 0; i < times; i++) {
			sb.append(s);
		}
		return sb.toString();
	}

	public static String repeat(char c, int count) {
		char[] fill = new char[count];
		Arrays.fill(fill, c);
		return new String(fill);
	}

	/**
	 * No tests gives false, and an empty-string test always matches, because endsWith("") is true.
	 */
	public static boolean endWithAny(String s, String... tests) {
		for (String end : tests) {
			if (s.endsWith(end)) {
				return true;
			}
		}
		return false;
	}
}
