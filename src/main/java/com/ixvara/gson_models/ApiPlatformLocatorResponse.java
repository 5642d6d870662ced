/*
 * Extends NormalResponse with one Data field of type PlatformInfoTrainDetail from
 * com.ixvara.models.
 */
package com.ixvara.gson_models;

import com.ixvara.models.PlatformInfoTrainDetail;

public class ApiPlatformLocatorResponse extends NormalResponse {

    public PlatformInfoTrainDetail Data;
}
