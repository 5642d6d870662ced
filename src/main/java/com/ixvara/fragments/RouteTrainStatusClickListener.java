/*
 * Opens the live train status screen for the route being shown. When the device is online and a
 * route is loaded, it fills an NtesSearchTrains with the train details and the journey span, then
 * shows LiveTrainStatusDetailed with it as a serializable argument. With no route loaded nothing
 * happens; offline, a short toast shows the internet message.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.model.TrainSchedule;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.other.NetworkChecker;

import java.util.List;

class RouteTrainStatusClickListener implements View.OnClickListener {
    final Route route;

    RouteTrainStatusClickListener(Route route) {
        this.route = route;
    }

    @Override
    public void onClick(View v) {
        NetworkChecker n = new NetworkChecker(route.context);
        if (n.isConnected()) {
            if (route.routeObject != null) {
                // At least one segment is needed here. With segments from A to B,
                // sourceToDestination becomes "A - B"; with one segment, both ends are the same
                // name.
                List<TrainSchedule> list = route.routeObject.getSegments();
                String from = list.get(0).boardingName;
                String to = list.get(list.size() - 1).boardingName;
                NtesSearchTrains ntesSearchTrains = new NtesSearchTrains();
                // The route keeps its train number as destination and its name as origin.
                ntesSearchTrains.Train = route.routeObject.getDestination();
                ntesSearchTrains.Name = route.routeObject.getOrigin();
                ntesSearchTrains.Tag_From = "FindTrainResult";
                ntesSearchTrains.sourceToDestination = from + " - " + to;
                Bundle bundle = new Bundle();
                bundle.putSerializable("ntesSearchTrains", ntesSearchTrains);
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(route.activity, LiveTrainStatusDetailed.newInstance(bundle), true);
            }
        } else {
            Toast.makeText(route.context, route.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
