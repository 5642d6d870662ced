/*
 * Extends NormalResponse with a SyncDate string and a SearchResult Data object.
 */
package com.ixvara.gson_models;

public class ApiPnrResponse extends NormalResponse {

    public String SyncDate;
    public SearchResult Data;
}
