/*
 * Shows train search results in a RecyclerView, one row per train, and redraws those rows once
 * seat availability and fares come back from the server. onCreateViewHolder always builds the
 * train row holder. onBindViewHolder passes the position to that holder's bind, which fills names,
 * times, running days, class labels, fares, pantry, distance and the train type icon from the
 * shared trains list. fetchSeatAvailability runs a background task that packs every train into one
 * request string and posts it. The task applies each response item to the matching train object
 * and saves it, then notifies the adapter so the rows rebind. Clicks on rows, buttons and
 * available class labels all go to the single OnTrainClickListener along with the train at the
 * bound position.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.ixvara.fragments.LiveTrainForm;
import com.ixvara.gson_models.ApiFareResponseThree;
import com.ixvara.gson_models.ApiSeatAvailabilityListRequest;
import com.ixvara.gson_models.FareSeatAvailabilityResponse;
import com.ixvara.gson_models.FareSeatAvailbilityContent;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.RailwayStations;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.volley.MySingleton;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindTrainResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	Context context;
	ImageLoader imageLoader;
	public List<FindTrainResultTrainListObject> trains;
	LayoutInflater inflater;
	OnTrainClickListener listener;
	Resources resources;
	public boolean hasMore;
	/**
	 * Read by ProgressViewHolder.bind to decide whether its container is visible.
	 */
	boolean loadingMore;
	public FacebookAdLoaded adLoadedListener;
	FindTrainParameters searchParams;

	/**
	 * Created lazily from the parent's context in onCreateViewHolder. The erailFare branch of
	 * populateFares uses it, which works because bind only runs on holders that onCreateViewHolder
	 * has already made.
	 */
	LayoutInflater rowInflater;
	Handler handler = new Handler();
	/**
	 * Maps a station code to its display name, or to "N/A" when the database has no match, so
	 * repeated codes skip the database lookup.
	 */
	Map<String, String> stationNameCache = new HashMap<>();

	public FindTrainResultAdapter(Context context, List<FindTrainResultTrainListObject> trains, OnTrainClickListener listener,
								  FindTrainParameters searchParams) {
		this.context = context;
		imageLoader = MySingleton.getInstance(context).getImageLoader();
		this.trains = trains;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
		this.resources = context.getResources();
		this.searchParams = searchParams;
	}

	/**
	 * Fetches availability and fares for every train in trains. Results are written into the train
	 * objects themselves, so the task returns nothing and onPostExecute only redraws.
	 */
	class SeatAvailabilityTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			return fetchInBackground(params);
		}

		@Override
		protected void onPostExecute(Void aVoid) {
			refreshAdapter(aVoid);
		}

		protected Void fetchInBackground(Void... params) {

			try {
				// Keyed by train number so response items can be matched back. If two trains share
				// a number, only the last one is kept, requested and updated.
				Map<String, FindTrainResultTrainListObject> trains = new HashMap<>();
				for (FindTrainResultTrainListObject train : FindTrainResultAdapter.this.trains) {
					trains.put(train.trainNumber, train);
				}
				// one entry per train: number_source_destination_day_month_classes, entries separated by '~'
				StringBuilder trainopt = new StringBuilder();
				for (Map.Entry<String, FindTrainResultTrainListObject> entry : trains.entrySet()) {
					try {
						FindTrainResultTrainListObject train = entry.getValue();

						// When the search carries a day, every entry uses it. Otherwise
						// RailApiHelper derives a date for each train.
						String day = "";
						String month = "";
						if (searchParams.dayOfMonth != null) {
							day = searchParams.dayOfMonth;
							month = searchParams.monthOfYear;
						} else {
							FindTrainParameters params2= RailApiHelper.buildTrainDateParams(null, train);
							day = "" + params2.dayOfMonth;
							month = "" + params2.monthOfYear;
						}

						String classes = train.getClasses().second;

						trainopt.append(train.trainNumber).append("_").append(train.sourceStationCode).append("_")
							.append(train.destinationStationCode)
								.append("_").append(day).append("_").append(month)
								.append("_");
						// With no classes the entry simply ends in "_". For example, train 12345
						// from AAA to BBB on day 5, month 3 with no classes gives
						// 12345_AAA_BBB_5_3_ before the "~".
						if (!TextUtils.isEmpty(classes)) {
							trainopt.append(classes);
						} else {
							trainopt.append("");
						}

						trainopt.append("~");

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// Drops the trailing "~", so two entries give A~B rather than A~B~. With no trains
				// the builder stays empty.
				if (trainopt.length() > 0) {
					trainopt.setLength(trainopt.length() - 1);
				}
				ApiSeatAvailabilityListRequest seatAvailabilityRequest  = new ApiSeatAvailabilityListRequest();
				seatAvailabilityRequest.mode = "train_seat";
				seatAvailabilityRequest.trainopt = trainopt.toString();


				OkHttpClient client = new OkHttpClient();
				Request.Builder request = new Request.Builder().url(Api.BASE_URL);
				request.post(RailApiHelper.buildFormBody(seatAvailabilityRequest));
				Request request2 = request.build();
				// A blocking call is fine here because this code already runs on the background
				// thread. Any network or parse failure drops to the outer catch, and onPostExecute
				// still refreshes the adapter.
				Response response = client.newCall(request2).execute();
				String results = response.body().string();
				if (!TextUtils.isEmpty(results)) {
					FareSeatAvailabilityResponse responseModel = LibConstants
                        .getCommonGson().fromJson(results, FareSeatAvailabilityResponse.class);
					// Response items whose TrainNumber matches no requested train are ignored. A
					// matching train gets the item's data through fillData and is then serialized
					// and saved.
					if (responseModel.Data != null) {
						for (FareSeatAvailbilityContent contentItem : responseModel.Data) {
							try {
								FindTrainResultTrainListObject train = trains.get(contentItem.TrainNumber);
								if (train != null) {
									contentItem.fillData(train);
									train.serializeFareWithClasses();
									train.save();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread through onPostExecute. notifyDataSetChanged rebinds every row, so
		 * populateFares can show whatever data the task just stored.
		 */
		protected void refreshAdapter(Void result) {
			super.onPostExecute(result);
			try {
				notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void fetchSeatAvailability() {
		// On API 11 and above, the thread pool executor lets this task run alongside other
		// AsyncTasks instead of waiting behind them on the default serial executor.
		if (Build.VERSION.SDK_INT >= 11) {
			new SeatAvailabilityTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			new SeatAvailabilityTask().execute();
		}
	}

	/**
	 * Attached to available class labels. setupDayButton stores the row position as the tag, which
	 * is what makes the Integer cast hold.
	 */
	class FindTrainClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			int position =(Integer) v.getTag();
			listener.onTrainClick(v, trains.get(position));
		}
	}
	private View.OnClickListener dayClickListener = new FindTrainClickListener();

	/**
	 * Lets onBindViewHolder bind either holder type through a single call.
	 */
	interface PositionBindable {
		void bind(int position);
	}

	/**
	 * Holder for a loading row: its container is visible only while the adapter's loadingMore is
	 * true.
	 */
	public class ProgressViewHolder extends RecyclerView.ViewHolder implements PositionBindable {

		FindTrainResultAdapter adapter;

		@InjectView(R.id.container) View container;

		protected ProgressViewHolder() {
			super(null);
		}

		@Override
		public void bind(int position) {
			if (adapter.loadingMore) {
				container.setVisibility(View.VISIBLE);
			} else {
				container.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Monday-first day labels. bind pairs index z of runsOn with dayNames[z], so runsOn must start
	 * at Monday and hold at most seven entries; beyond that the index throws and the catch stops
	 * adding days.
	 */
	public static final String dayNames[] = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

	public interface ActionCallback extends Serializable {
		void onComplete();
	}

	public class ViewHolder extends RecyclerView.ViewHolder implements PositionBindable
	{
		final FindTrainResultAdapter adapter = FindTrainResultAdapter.this;
		@InjectView(R.id.trainName) TextView trainName;
		@InjectView(R.id.from) TextView from;
		@InjectView(R.id.to) TextView to;
		@InjectView(R.id.travelTime) TextView travelTime;
		@InjectView(R.id.sunmonLayout) LinearLayout sunmonLayout;

		@InjectView(R.id.firstAc) TextView firstAc;
		@InjectView(R.id.secondAc) TextView secondAc;
		@InjectView(R.id.thirdAc) TextView thirdAc;
		@InjectView(R.id.thirdAcEconomy) TextView thirdAcEconomy;
		@InjectView(R.id.acChairCar) TextView acChairCar;
		@InjectView(R.id.firstClass) TextView firstClass;
		@InjectView(R.id.sleeperClass) TextView sleeperClass;
		@InjectView(R.id.secondSeating) TextView secondSeating;

		@InjectView(R.id.getFare) View getFare;
		@InjectView(R.id.trainClassLayout) View trainClassLayout;
		@InjectView(R.id.getAvailability) View getAvailability;
		@InjectView(R.id.seatAvailabitliyText) TextView seatAvailabitliyText;
	    @InjectView(R.id.container) View container;
		@InjectView(R.id.divider) View divider;
		@InjectView(R.id.getRoute) View getRoute;
		@InjectView(R.id.liveStatus) View liveStatus;
		@InjectView(R.id.specialInfo) TextView specialInfo;
		@InjectView(R.id.fareAvailabilityContainer) LinearLayout fareAvailabilityContainer;

		@InjectView(R.id.trainImage) ImageView trainImage;
		@InjectView(R.id.distanceContainer) View distanceContainer;
		@InjectView(R.id.pantryContainer) View pantryContainer;
		@InjectView(R.id.pantry) TextView pantry;
		@InjectView(R.id.pantryPicture) ImageView pantryPicture;
		@InjectView(R.id.distance) TextView distance;
		@InjectView(R.id.avgSpeed) TextView avgSpeed;
		@InjectView(R.id.avgSpeedContainer) View avgSpeedContainer;

		/**
		 * Set by bind and read by the click listener and setButtonsActive, so a click always
		 * refers to the train most recently bound to this holder.
		 */
		int position;

		ActionCallback actionCallback = new ActionCallback() {
			@Override
			public void onComplete() {
			}
		};
		View.OnClickListener clickListener = new FindTrainResultClickListener();

		/**
		 * Views are injected first because the listener setup below reads them. All five clickable
		 * views share one listener that switches on the view id.
		 */
		public ViewHolder(View rowView) {
			super(rowView);
			ButterKnife.inject(this, rowView);
			getFare.setOnClickListener(clickListener);
			getAvailability.setOnClickListener(clickListener);
			container.setOnClickListener(clickListener);
			getRoute.setOnClickListener(clickListener);
			liveStatus.setOnClickListener(clickListener);
		}

		/**
		 * Enables or disables both buttons and their children and swaps a red or gray background.
		 * It also stores the opposite value in the train's isPassengerTrain, so a disabled row
		 * marks its train that way.
		 */
		private void setButtonsActive(boolean isActive) {
			RailApiHelper.setViewEnabledRecursive(getAvailability, isActive);
			RailApiHelper.setViewEnabledRecursive(getFare, isActive);
			if (isActive) {
				getAvailability.setBackgroundDrawable(resources.getDrawable(R.drawable.red_button_background));
				getFare.setBackgroundDrawable(resources.getDrawable(R.drawable.red_button_background));
			} else {
				getAvailability.setBackgroundDrawable(resources.getDrawable(R.drawable.gray_background));
				getFare.setBackgroundDrawable(resources.getDrawable(R.drawable.gray_background));
			}
			trains.get(position).isPassengerTrain = !isActive;
		}

		@Override
		public void bind(int position) {
			this.position = position;
			// The divider is hidden only above the first row.
			if (position != 0) {
				divider.setVisibility(View.VISIBLE);
			} else {
				divider.setVisibility(View.GONE);
			}

			FindTrainResultTrainListObject train = trains.get(position);
			trainName.setText(String.format("%s%s%s",
					train.getTrainNumber(), RailApiHelper.doubleSpace, train.getTrainName()));


			// Reset to active on every bind; populateFares may disable the buttons again further
			// down.
			setButtonsActive(true);

			String fromStatiomCode = train.getFrom();
			String toStatiomCode = train.getTo();
			String fromStation = fromStatiomCode;
			String toStation = toStatiomCode;
			// Runs only when the train has no source name yet. The code is resolved through the
			// cache first, then the database, falling back to "N/A". The name is stored in the
			// cache and also set on the train.
			if (TextUtils.isEmpty(fromStatiomCode)) {
				String stationCode = train.sourceStationCode;
				if (!TextUtils.isEmpty(stationCode)) {
					try {
						if (stationNameCache.containsKey(stationCode)) {
							fromStation = stationNameCache.get(stationCode);
						} else {
							RailwayStations station = RailwayDatabase.findStationByCode(stationCode);
							if (station != null) {
								fromStation = station.StationName;
							}
							else {
								fromStation = "N/A";
							}
							stationNameCache.put(stationCode, fromStation);
						}
						train.setFrom(fromStation);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			// Same lookup as above for the destination station.
			if (TextUtils.isEmpty(toStatiomCode)) {
				String stationCode = train.destinationStationCode;
				if (!TextUtils.isEmpty(stationCode)) {
					try {
						if (stationNameCache.containsKey(stationCode)) {
							toStation = stationNameCache.get(stationCode);
						} else {
							RailwayStations station = RailwayDatabase.findStationByCode(stationCode);
							if (station != null) {
								toStation = station.StationName;
							}
							else {
								toStation = "N/A";
							}
							stationNameCache.put(stationCode, toStation);
						}
						train.setTo(toStation);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

			from.setText(String.format("%s %s", train.getDepartureTime(),
				fromStation));
			to.setText(String.format("%s %s", train.getArrivalTime(),
				toStation));
			if (train.specialInfo != null && !train.specialInfo.equals("")) {
				specialInfo.setText(train.specialInfo);
			} else {
				specialInfo.setText("");
			}
			try {
				// For example, "5.30" splits on the dot into 5hr 30min. "05:30" has no dot, so the
				// colon split gives 05hr 30min. A value with neither separator is shown unchanged,
				// and a null value throws into the catch, leaving the old text in place.
				String[] parts = train.getTraveTime().split("\\.");
				if (parts.length < 2) {
					parts = train.getTraveTime().split(":");
				}
				if (parts.length > 1) {
					travelTime.setText(String.format("%shr %smin", parts[0], parts[1]));
				} else {
					travelTime.setText(train.getTraveTime());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// looping through all the available days and adding indicators for each to the layout
			sunmonLayout.removeAllViews();
			try {
				// runsOn is a comma-separated list of flags starting at Monday. For example,
				// "Y,N,Y" adds M, T and W, with M and W drawn as running.
				String[] weeklyRun = train.runsOn.split(",");
				String[] daysName = dayNames;
				for (int z = 0; z < weeklyRun.length; ++z) {
					View v=inflater.inflate(R.layout.sun_mon_object,null);
					TextView dayTxv = (TextView) v.findViewById(R.id.days);
					dayTxv.setText(daysName[z].substring(0,1));
					if (weeklyRun[z].equalsIgnoreCase("Y")){
						dayTxv.setBackgroundDrawable(resources.getDrawable(R.drawable.sun_mon_runs));
					} else {
						dayTxv.setBackgroundDrawable(resources.getDrawable(R.drawable.sun_mon_runs_not));

					}
					sunmonLayout.addView(v);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}


			// All eight class labels always show their code. Only codes present in the list get
			// the running background and a click listener. With an empty list, the whole class
			// layout is hidden.
			ArrayList<String> availabilityList= train.getTrainAvailabilityClasses();
			trainClassLayout.setVisibility(View.VISIBLE);
			if (availabilityList.size() > 0) {
				if (availabilityList.contains("1A")) {
					setupDayButton(firstAc, true, position, "1A");
				} else {
					setupDayButton(firstAc, false, position, "1A");
				}
				if (availabilityList.contains("2A")) {
					setupDayButton(secondAc, true, position, "2A");
				} else {
					setupDayButton(secondAc, false, position, "2A");
				}
				if (availabilityList.contains("3A")) {
					setupDayButton(thirdAc, true, position,"3A");
				} else{
					setupDayButton(thirdAc, false, position, "3A");
				}
				if(availabilityList.contains("3E")){
					setupDayButton(thirdAcEconomy, true, position,"3E");
				} else {
					setupDayButton(thirdAcEconomy, false, position,"3E");
				}
				if(availabilityList.contains("CC")){
					setupDayButton(acChairCar, true, position,"CC");
				} else {
					setupDayButton(acChairCar, false, position,"CC");
				}
				if(availabilityList.contains("FC")){
					setupDayButton(firstClass, true, position, "FC");
				} else {
					setupDayButton(firstClass, false, position, "FC");
				}
				if(availabilityList.contains("SL")){
					setupDayButton(sleeperClass, true, position, "SL");
				} else {
					setupDayButton(sleeperClass, false, position,"SL");
				}
				if(availabilityList.contains("2S")){
					setupDayButton(secondSeating, true, position, "2S");
				} else {
					setupDayButton(secondSeating, false, position, "2S");
				}
			} else {
				trainClassLayout.setVisibility(View.GONE);
			}
			// Called after the class labels are set up, so that when fare data exists it can hide
			// trainClassLayout and show fare rows in its place.
			populateFares(train);
			pantryContainer.setVisibility(View.GONE);
			// A null Pantry hides the section. A value of 0 shows the disabled icon and any other
			// value shows the enabled one, both with the same label.
			if (train.Pantry != null) {
				pantryContainer.setVisibility(View.VISIBLE);

				if (train.Pantry.intValue() == 0) {
					pantry.setText(context.getString(R.string.pantry));
					pantryPicture.setImageDrawable(ResourcesCompat.getDrawable(resources,
						R.drawable.pantry_disable, null));
				} else {
					pantry.setText(context.getString(R.string.pantry));
				pantryPicture.setImageDrawable(ResourcesCompat.getDrawable(resources,
						R.drawable.pantry_enable, null));
				}
			}

			distanceContainer.setVisibility(View.GONE);
			avgSpeedContainer.setVisibility(View.GONE);
			// Distance and speed are shown together, and both only when Distance is non-empty.
			if (!TextUtils.isEmpty(train.Distance)) {
				distanceContainer.setVisibility(View.VISIBLE);
				avgSpeedContainer.setVisibility(View.VISIBLE);
				distance.setText(train.Distance);
				avgSpeed.setText(train.Speed);

			}
			if (train.loadNativeAd) {
				// The flag is cleared before the load starts, so rebinding the same train does not
				// request another ad.
				train.loadNativeAd = false;
				train.loadNativeAd(context, new FindTrainResultAdLoadedListener());
			}

			// The image stays hidden unless setTrainTypeIcon finds a matching type.
			trainImage.setVisibility(View.GONE);
			setTrainTypeIcon(train, trainImage);
		}

		private void setupDayButton(TextView dayButton, boolean available, int position, String dayName) {
			if (available) {
				dayButton.setText(dayName);
				dayButton.setTag(position);
				dayButton.setOnClickListener(dayClickListener);
				dayButton.setBackgroundDrawable(resources.getDrawable(R.drawable.sun_mon_runs));
			} else {
				dayButton.setText(dayName);
				dayButton.setOnClickListener(null);
				dayButton.setBackgroundDrawable(resources.getDrawable(R.drawable.sun_mon_runs_not));
			}
		}

		/**
		 * Checks superfast, express and passenger in that order, so when TrainType contains
		 * several of them the last match sets the icon. A null TrainType, or a trainTypes list
		 * that is too short, is caught and leaves the image hidden.
		 */
		private void setTrainTypeIcon(FindTrainResultTrainListObject availabletrainList, ImageView trainImage) {
			try {
				String superfast = LiveTrainForm.trainTypes.get(0);
				if (availabletrainList.TrainType.contains(superfast)) {
					trainImage.setImageDrawable(resources.getDrawable(R.drawable.superfast));
					trainImage.setVisibility(View.VISIBLE);
				}
				String express = LiveTrainForm.trainTypes.get(1);
				if (availabletrainList.TrainType.contains(express)) {
					trainImage.setImageDrawable(resources.getDrawable(R.drawable.express));
					trainImage.setVisibility(View.VISIBLE);
				}
				String passenger = LiveTrainForm.trainTypes.get(2);
				if (availabletrainList.TrainType.contains(passenger)) {
					trainImage.setImageDrawable(resources.getDrawable(R.drawable.passenger));
					trainImage.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * There are three cases. A non-empty FareWithClasses is parsed into one row per class with
		 * a colored availability cell. Otherwise a non-empty erailFare gives a single fare row.
		 * Otherwise the container is just emptied. Both fare cases hide the class labels.
		 */
		void populateFares(FindTrainResultTrainListObject train) {
			try {
				if (!TextUtils.isEmpty(train.FareWithClasses)) {
					train.parseFromString();
					fareAvailabilityContainer.removeAllViews();
					List<ApiFareResponseThree> fareList = train.ClassList;
					// A single class with no availability text disables the fare and availability
					// buttons.
					if (fareList.size() == 1 && TextUtils.isEmpty(fareList.get(0).Availability)) {
						setButtonsActive(false);
					}
					for (ApiFareResponseThree item : fareList) {
						View itemView = inflater.inflate(R.layout.fare_seats_view, null);
						TextView classView = (TextView) itemView.findViewById(R.id.classText);
						classView.setText(item.TrainAvailableClasses);
						TextView fareView = (TextView) itemView.findViewById(R.id.fareText);
						fareView.setText(String.format("₹ %s" , item.Fare));
						TextView availabilityView = (TextView) itemView.findViewById(R.id.availabilityText);
						availabilityView.setText("");
						availabilityView.setBackgroundColor(Color.TRANSPARENT);
						if (!TextUtils.isEmpty(item.Availability)) {
							boolean isAvailable = false;
							// A whole-number availability counts as available. Otherwise "WL" is
							// checked before "RAC", so text containing both gets the WL color. For
							// example, "45" counts as available, "WL12" matches WL, "RAC5" matches
							// RAC, and any other text gets the fallback color.
							try {
								Integer.parseInt(item.Availability);
								isAvailable = true;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
							if (isAvailable) {
								availabilityView.setBackgroundColor(Color.parseColor("#FF78EF77"));
							} else {
								if (item.Availability.contains("WL")) {
									availabilityView.setBackgroundColor(Color.parseColor("#FFFFC0CB"));
								} else if (item.Availability.contains("RAC")) {
									availabilityView.setBackgroundColor(Color.parseColor("#FFFFFF77"));
								} else {
									availabilityView.setBackgroundColor(Color.parseColor("#FFC0C0C0"));
								}
							}
							availabilityView.setText(item.Availability);
						}
						fareAvailabilityContainer.addView(itemView);
					}
					trainClassLayout.setVisibility(View.GONE);
				} else if (!TextUtils.isEmpty(train.erailFare)) {
					fareAvailabilityContainer.removeAllViews();
					View itemView = rowInflater.inflate(R.layout.fare_seats_view, null);
					TextView fareView = (TextView) itemView.findViewById(R.id.fareText);
					fareView.setText(train.erailFare);
					fareAvailabilityContainer.addView(itemView);
					trainClassLayout.setVisibility(View.GONE);
				} else {
					fareAvailabilityContainer.removeAllViews();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Every listed id forwards the clicked view and the bound train, so the receiver tells the
		 * buttons apart by the view's id. Clicks from views with other ids do nothing.
		 */
		class FindTrainResultClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch(id) {
					case R.id.getAvailability:
						listener.onTrainClick(v,
							trains.get(position));
						break;
					case R.id.getFare:
						listener.onTrainClick(v, trains.get(position));
						break;
					case R.id.liveStatus:
						listener.onTrainClick(v, trains.get(position));
						break;
					case R.id.container:
						listener.onTrainClick(v, trains.get(position));
						break;
					case R.id.getRoute:
						listener.onTrainClick(v, trains.get(position));
						break;
				}
			}
		}

		/**
		 * Passed to loadNativeAd; the row does nothing when the ad arrives.
		 */
		class FindTrainResultAdLoadedListener  implements FacebookAdLoaded {
			@Override
			public void facebookAdLoaded() {
			}
		}
	}

	public interface OnTrainClickListener {
		void onTrainClick(View v, FindTrainResultTrainListObject trainObject);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The inflater is taken from the parent's context on first use and then reused. Inflating
		// with attachToRoot set to false leaves attaching the row to the RecyclerView.
		if (rowInflater == null) {
			rowInflater = LayoutInflater.from(parent.getContext());
		}
		View rowView = rowInflater.inflate(R.layout.find_train_result_adapter_view, parent, false);
		ViewHolder viewHolder = new ViewHolder(rowView);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Both holder types implement PositionBindable, so this cast holds for any holder built
		// here.
		PositionBindable bindableItem = (PositionBindable) holder;
		bindableItem.bind(position);
	}

	@Override
	public int getItemCount() {
		// The row count is exactly the number of trains; no extra progress row is added.
		return trains.size();
	}
}
