/*
 * Train list filter criteria: name or number text, sets of classes, train types and weekdays, and
 * a pantry flag.
 */
package com.ixvara.gson_models;

import android.text.TextUtils;

import java.util.Set;

public class TrainFilterModel
{
    public String trainNumberName;
    public Set<String> classSet;
    public boolean pantry;
    public Set<String> trainType;
    public Set<String> weekDays;


    public boolean isSearchEmpty()
    {
        // True only when every set is null or empty, pantry is false and the text is empty. A
        // single set entry makes the search non-empty.
        return (classSet == null || classSet.size() == 0) && (!pantry) && (trainType == null || trainType.size() == 0) && (weekDays == null || weekDays.size() == 0) && TextUtils.isEmpty(trainNumberName);
    }

    public void clearData()
    {
        // The sets are cleared in place rather than nulled, so anything else holding these same
        // set objects sees them emptied too.
        trainNumberName = null;
        pantry = false;

        if (weekDays != null)
            weekDays.clear();

        if (classSet != null)
            classSet.clear();

        if (trainType != null)
            trainType.clear();
    }
}
