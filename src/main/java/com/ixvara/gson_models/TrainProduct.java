/*
 * Suggestion reply pairing a query string with its list of suggested strings.
 */
package com.ixvara.gson_models;

import java.util.List;

public class TrainProduct
{
   public String query;
   public List<String> suggestions;
}
