package com.ixvara.orm.util;

import java.util.Comparator;

/**
 * Orders strings with runs of digits compared as numbers, so "9.sql" comes before "10.sql".
 * Everything else is compared character by character.
 */
public class NaturalOrderComparator implements Comparator<String> {

	@Override
	public int compare(String a, String b) {
		int i = 0;
		int j = 0;
		while (i < a.length() && j < b.length()) {
			if (Character.isDigit(a.charAt(i)) && Character.isDigit(b.charAt(j))) {
				int endA = digitsEnd(a, i);
				int endB = digitsEnd(b, j);
				// Leading zeros do not count; then the longer number is the larger one.
				String numberA = stripZeros(a.substring(i, endA));
				String numberB = stripZeros(b.substring(j, endB));
				int result = numberA.length() != numberB.length()
						? numberA.length() - numberB.length() : numberA.compareTo(numberB);
				if (result != 0) {
					return result;
				}
				i = endA;
				j = endB;
			}
			else {
				if (a.charAt(i) != b.charAt(j)) {
					return a.charAt(i) - b.charAt(j);
				}
				i++;
				j++;
			}
		}
		return (a.length() - i) - (b.length() - j);
	}

	private static int digitsEnd(String s, int start) {
		int end = start;
		while (end < s.length() && Character.isDigit(s.charAt(end))) {
			end++;
		}
		return end;
	}

	private static String stripZeros(String digits) {
		int start = 0;
		while (start < digits.length() - 1 && digits.charAt(start) == '0') {
			start++;
		}
		return digits.substring(start);
	}
}
