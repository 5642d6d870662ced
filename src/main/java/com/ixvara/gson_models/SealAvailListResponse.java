package com.ixvara.gson_models;

/**
 * Data arrives as a plain string array, not as typed objects.
 */
public class SealAvailListResponse extends NormalResponse
{
    public String[] Data;
}
