package com.ixvara.models;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson type token that keeps the element type of List<RailwayMode>.
 */
final class RailwayModeListType extends TypeToken<List<RailwayMode>>
{
}
