/*
 * Sorts SearchResult entries by BoardingDate with the earliest first. Both date strings are parsed
 * with the supplied SimpleDateFormat. compare casts both arguments, so it suits only lists of
 * SearchResult.
 */
package com.ixvara.fragments;

import com.ixvara.gson_models.SearchResult;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

class AscendingDateComparator implements Comparator
{
	final SimpleDateFormat format;
	final Search search;
	
	AscendingDateComparator(Search search, SimpleDateFormat format)
	{
		this.search = search; 
		this.format = format;
	}

	@Override
	public int compare(Object s1, Object s2)
	{
		return compareDates((SearchResult) s1, (SearchResult) s2);
	}

	public int compareDates(SearchResult s1, SearchResult s2)
	{
		int compare = 0;
		try
		{ 
			// If either date fails to parse, the stack trace is printed and 0 is returned, so the
			// pair counts as equal.
			Date d1 = format.parse(s1.BoardingDate);
			Date d2 = format.parse(s2.BoardingDate);
			compare = d1.compareTo(d2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return compare;
	}
}
