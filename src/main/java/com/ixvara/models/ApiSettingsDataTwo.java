/*
 * Groups the three file lists of the settings payload that ApiSettingsData stores as JSON.
 */
package com.ixvara.models;

import java.util.List;

public class ApiSettingsDataTwo {
    public List<ApiSettingsDataThree> BudgetImageData;
    public List<ApiSettingsDataThree> MealChargeData;
    public List<ApiSettingsDataThree> RefundRulesData;
}
