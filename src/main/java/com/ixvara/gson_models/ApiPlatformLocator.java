/*
 * Extends NormalResponse with a Data list of ApiPlatformLocatorTwo entries.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiPlatformLocator extends NormalResponse {

    public List<ApiPlatformLocatorTwo> Data;
}
