/*
 * Orders train result rows by travel time, ascending or descending as set at construction. compare
 * casts both arguments to FindTrainResultTrainListObject and delegates to compareTravelTime, which
 * parses the durations with a pattern it picks once and then reuses.
 */
package com.ixvara.fragments;

import android.text.TextUtils;

import com.ixvara.models.FindTrainResultTrainListObject;

import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Locale;

class TravelTimeComparator implements Comparator
{
final FindTrainResult result;
 final FindTrainResult.SortOrder sortOrder;
TravelTimeComparator(FindTrainResult findTrainResult, FindTrainResult.SortOrder sortOrder) {
    result = findTrainResult;
    this.sortOrder = sortOrder;
}
/**
 * Created on the first comparison where both times are non-empty, then kept for the comparator's
 * lifetime, so every later row is parsed with that same pattern.
 */
SimpleDateFormat dateFormat;



@Override
	public int compare(Object obj1, Object obj2) {
		return compareTravelTime((FindTrainResultTrainListObject)obj1,(FindTrainResultTrainListObject)obj2);
	}

public int compareTravelTime(FindTrainResultTrainListObject obj1,FindTrainResultTrainListObject obj2){
		
	
		try{
			
			// A row with an empty travel time sorts after every row that has one, and rows
			// with empty travel times count as equal to each other.
			if(TextUtils.isEmpty(obj1.traveTime) || TextUtils.isEmpty(obj2.traveTime)){
				return (TextUtils.isEmpty(obj1.traveTime) ? 1 : 0) - (TextUtils.isEmpty(obj2.traveTime) ? 1 : 0);
			}
			int result=0;
			if(dateFormat == null)
			{
				// The pattern is chosen from the second row's text: "05.30" selects HH.mm, while
				// "05:30" selects HH:mm.
				if(obj2.traveTime.contains("."))
				{
					dateFormat = new SimpleDateFormat("HH.mm",Locale.ENGLISH); 
				}
				else
				{
					dateFormat = new SimpleDateFormat("HH:mm",Locale.ENGLISH);
				}//end else
			}//end if
			
			if(dateFormat.parse(obj1.traveTime).before(dateFormat.parse(obj2.traveTime))){
				result=-1;
			}else if(dateFormat.parse(obj1.traveTime).after(dateFormat.parse(obj2.traveTime))){
				result= 1;
			}else{
				result=0;
			}
			
			// Only a nonzero result is negated, so equal durations stay 0 and descending order
			// turns -1 into 1.
			if(sortOrder==FindTrainResult.SortOrder.DESCENDING && result!=0){
				return (-1)*result;
			}
			
			
			return result;
		}catch(Exception e){
			// A parse failure, such as a duration written with the other separator, makes the pair
			// compare as equal.
			e.printStackTrace();
			return 0;
		}
	
	}//end compareTravelTime(FindTrainResultTrainListObject obj1,FindTrainResultTrainListObject obj2)

}
