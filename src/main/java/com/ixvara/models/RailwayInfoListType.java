package com.ixvara.models;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token that keeps the element type of List<RailwayInfo>.
 */
final class RailwayInfoListType extends TypeToken<List<RailwayInfo>>
{
}
