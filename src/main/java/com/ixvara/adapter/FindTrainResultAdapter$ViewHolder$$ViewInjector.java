/*
 * Wires the train result row's views into a FindTrainResultAdapter.ViewHolder and clears them
 * again. inject asks the finder for each required view by its resource id. It casts the view to
 * TextView, LinearLayout or ImageView where the holder field has that type, and leaves the rest as
 * plain View. reset sets every one of the same fields back to null, so the holder no longer refers
 * to the row's views. The holder's constructor calls inject before it installs click listeners on
 * five of these fields, so those fields must be filled first.
 */
package com.ixvara.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FindTrainResultAdapter$ViewHolder$$ViewInjector
{
  /**
   * The finder hides where views are looked up inside source. Each lookup is required: a missing
   * id raises an error whose message carries the field description string, instead of leaving the
   * field null.
   */
  public static void inject(final ButterKnife.Finder finder, final FindTrainResultAdapter.ViewHolder holder, Object source)
  {
    holder.trainName = ((TextView)finder.findRequiredView(source, R.id.trainName, "field 'trainName'"));
    holder.from = ((TextView)finder.findRequiredView(source, R.id.from, "field 'from'"));
    holder.to = ((TextView)finder.findRequiredView(source, R.id.to, "field 'to'"));
    holder.travelTime = ((TextView)finder.findRequiredView(source, R.id.travelTime, "field 'travelTime'"));
    holder.sunmonLayout = ((LinearLayout)finder.findRequiredView(source, R.id.sunmonLayout, "field 'sunmonLayout'"));
    holder.firstAc = ((TextView)finder.findRequiredView(source, R.id.firstAc, "field 'firstAc'"));
    holder.secondAc = ((TextView)finder.findRequiredView(source, R.id.secondAc, "field 'secondAc'"));
    holder.thirdAc = ((TextView)finder.findRequiredView(source, R.id.thirdAc, "field 'thirdAc'"));
    holder.thirdAcEconomy = ((TextView)finder.findRequiredView(source, R.id.thirdAcEconomy, "field 'thirdAcEconomy'"));
    holder.acChairCar = ((TextView)finder.findRequiredView(source, R.id.acChairCar, "field 'acChairCar'"));
    holder.firstClass = ((TextView)finder.findRequiredView(source, R.id.firstClass, "field 'firstClass'"));
    holder.sleeperClass = ((TextView)finder.findRequiredView(source, R.id.sleeperClass, "field 'sleeperClass'"));
    holder.secondSeating = ((TextView)finder.findRequiredView(source, R.id.secondSeating, "field 'secondSeating'"));
    // getFare, trainClassLayout, getAvailability, container, divider, getRoute, liveStatus,
    // distanceContainer, pantryContainer and avgSpeedContainer are stored without a cast because
    // the holder declares them as plain View.
    holder.getFare = finder.findRequiredView(source, R.id.getFare, "field 'getFare'");
    holder.trainClassLayout = finder.findRequiredView(source, R.id.trainClassLayout, "field 'trainClassLayout'");
    holder.getAvailability = finder.findRequiredView(source, R.id.getAvailability, "field 'getAvailability'");
    holder.seatAvailabitliyText = ((TextView)finder.findRequiredView(source, R.id.seatAvailabitliyText, "field 'seatAvailabitliyText'"));
    holder.container = finder.findRequiredView(source, R.id.container, "field 'container'");
    holder.divider = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    holder.getRoute = finder.findRequiredView(source, R.id.getRoute, "field 'getRoute'");
    holder.liveStatus = finder.findRequiredView(source, R.id.liveStatus, "field 'liveStatus'");
    holder.specialInfo = ((TextView)finder.findRequiredView(source, R.id.specialInfo, "field 'specialInfo'"));
    holder.fareAvailabilityContainer = ((LinearLayout)finder.findRequiredView(source, R.id.fareAvailabilityContainer, "field 'fareAvailabilityContainer'"));
    holder.trainImage = ((ImageView)finder.findRequiredView(source, R.id.trainImage, "field 'trainImage'"));
    holder.distanceContainer = finder.findRequiredView(source, R.id.distanceContainer, "field 'distanceContainer'");
    holder.pantryContainer = finder.findRequiredView(source, R.id.pantryContainer, "field 'pantryContainer'");
    holder.pantry = ((TextView)finder.findRequiredView(source, R.id.pantry, "field 'pantry'"));
    holder.pantryPicture = ((ImageView)finder.findRequiredView(source, R.id.pantryPicture, "field 'pantryPicture'"));
    holder.distance = ((TextView)finder.findRequiredView(source, R.id.distance, "field 'distance'"));
    holder.avgSpeed = ((TextView)finder.findRequiredView(source, R.id.avgSpeed, "field 'avgSpeed'"));
    holder.avgSpeedContainer = finder.findRequiredView(source, R.id.avgSpeedContainer, "field 'avgSpeedContainer'");
  }
  
  /**
   * Sets the same fields inject fills back to null. After this, bind or any other code that reads
   * these fields would fail with a NullPointerException, so it belongs after the holder's views
   * are no longer used.
   */
  public static void reset(FindTrainResultAdapter.ViewHolder holder)
  {
    holder.trainName = null;
    holder.from = null;
    holder.to = null;
    holder.travelTime = null;
    holder.sunmonLayout = null;
    holder.firstAc = null;
    holder.secondAc = null;
    holder.thirdAc = null;
    holder.thirdAcEconomy = null;
    holder.acChairCar = null;
    holder.firstClass = null;
    holder.sleeperClass = null;
    holder.secondSeating = null;
    holder.getFare = null;
    holder.trainClassLayout = null;
    holder.getAvailability = null;
    holder.seatAvailabitliyText = null;
    holder.container = null;
    holder.divider = null;
    holder.getRoute = null;
    holder.liveStatus = null;
    holder.specialInfo = null;
    holder.fareAvailabilityContainer = null;
    holder.trainImage = null;
    holder.distanceContainer = null;
    holder.pantryContainer = null;
    holder.pantry = null;
    holder.pantryPicture = null;
    holder.distance = null;
    holder.avgSpeed = null;
    holder.avgSpeedContainer = null;
  }
}
