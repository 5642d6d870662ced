package com.ixvara.models;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token that keeps the element type of List<RailwayStations>.
 */
final class RailwayStationsListType extends TypeToken<List<RailwayStations>>
{
}
