/*
 * Serializable pair of left and right text parts. The right part's color starts from a fixed hex
 * string.
 */
package com.ixvara.gson_models;

import android.graphics.Color;

import java.io.Serializable;

public class NtesLiveTrainResult implements Serializable
{
    public String Rightpart;
    public String Leftpart;
    public int rightPartColor= Color.parseColor("#000000");
}
