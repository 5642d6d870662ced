/*
 * Feeds a view pager one page per element of the supplied list. Each page is a new MealChargePhoto
 * fragment that receives its element as a Serializable in a Bundle.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvara.fragments.MealChargePhoto;
import com.ixvara.models.ApiSettingsDataThree;

import java.util.List;

public class ApiSettingsPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

  List<ApiSettingsDataThree> items;
  public int count;

  public ApiSettingsPagerAdapter(FragmentManager fm,
      List<ApiSettingsDataThree> items) {
    super(fm);
    this.items = items;
  }

  @Override public Fragment getItem(int position) {
    Bundle bundle = new Bundle();
    bundle.putSerializable("apiSettingsDataThree", this.items.get(position));
    return MealChargePhoto.newInstance(bundle);
  }

  @Override public int getCount() {
    // Also stores the size in the public count field, so count holds whatever size the pager last
    // asked for.
    return count = items.size();
  }
}
