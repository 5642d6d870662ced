/*
 * Sorts SearchResult entries by BoardingDate with the latest first. Both strings are parsed with
 * the supplied format, and the second date is compared against the first.
 */
package com.ixvara.fragments;

import com.ixvara.gson_models.SearchResult;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class DescendingDateComparator implements Comparator
{
	final SimpleDateFormat format;
	final Search search;
	
	DescendingDateComparator(Search search, SimpleDateFormat format)
	{
		this.search = search; 
		this.format = format;
	}
	
	@Override
	public int compare(Object s1, Object s2)
	{
		return compareDatesDescending((SearchResult) s1, (SearchResult) s2);
	}

	public int compareDatesDescending(SearchResult s1, SearchResult s2)
	{
		int compare = 0;
		try
		{
			Date d1 = format.parse(s1.BoardingDate);
			Date d2 = format.parse(s2.BoardingDate);
			// The operands are swapped compared with the ascending comparator, which reverses the
			// order. A parse failure prints the stack trace and returns 0, so the pair is treated
			// as equal.
			compare = d2.compareTo(d1);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return compare;
	}

}
