/*
 * Shows platform details for the train schedule chosen in the locator's selector, looking it up by
 * position in the locator's schedules list.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

import com.ixvara.models.NtesTrainSchedule;
import com.ixvara.models.PlatformInfoTrainDetail;

class PlatformTrainItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final PlatformLocator locator;

    PlatformTrainItemSelectedListener(PlatformLocator seatCodeSuggestion) {
        this.locator = seatCodeSuggestion;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        NtesTrainSchedule trainSchedule;
        PlatformInfoTrainDetail platformInfoTrainDetail;
        try {
            // Nothing happens before schedules are loaded, for entries whose id is null, or when
            // the entry has no child detail.
            if (this.locator.schedules != null) {
                trainSchedule = (NtesTrainSchedule) this.locator.schedules.get(position);
                if (trainSchedule.getId() != null) {
                    platformInfoTrainDetail = trainSchedule.getMyChild();
                    if (platformInfoTrainDetail != null) {
                        this.locator.showResult(platformInfoTrainDetail);
                    }
                }
            }
        } catch (Exception e) {
            // A position outside the list, or an element that is not an NtesTrainSchedule, throws
            // here and is only logged.
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }
}
