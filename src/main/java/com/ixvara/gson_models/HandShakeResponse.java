/*
 * Reply model holding a single integer field named arp.
 */
package com.ixvara.gson_models;

public class HandShakeResponse
{
    public int arp;
}
