/*
 * Train, PNR and schedule lookups plus small UI, date, alarm and ad helpers, all static. Many
 * lookups are split in two: a fetch method posts a GetUrls form template to a railway enquiry
 * page, and a matching parse method sends that page with the query fields to the backend, whose
 * JSON Gson turns into app models; the scrape methods instead read the page with Jsoup on the
 * device. Requests are built the same way throughout: a client and builder come from the
 * request-builder helpers, and buildFormBody turns a parameter object's public fields into a form
 * whose mode field names the operation. The PNR refresh methods wrap this in a retry loop that
 * picks the direct or form path per attempt from the stored ServerHandShake. Every network call
 * blocks, so callers must run these methods off the main thread.
 */
package com.ixvara.json;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.ads.AdView;
import com.ixvara.calendar.EventDetails;
import com.ixvara.history.ScreenId;
import com.ixvara.model.PassengerInfo;
import com.ixvara.model.SelectableItem;
import com.ixvara.model.ShareItem;
import com.ixvara.model.TrainRoute;
import com.ixvara.model.TrainSchedule;
import com.ixvara.fragments.CancelledTrains;
import com.ixvara.fragments.MealCharges;
import com.ixvara.fragments.PnrResult;
import com.ixvara.fragments.SeatMapFragment;
import com.ixvara.fragments.SeatMapViewFragment;
import com.ixvara.gson_models.ApiCancelledTrainParameters;
import com.ixvara.gson_models.ApiCancelledTrainsResponse;
import com.ixvara.gson_models.ApiCancelledTrainsResponseThree;
import com.ixvara.gson_models.ApiCancelledTrainsResponseTwo;
import com.ixvara.gson_models.ApiCoachParams;
import com.ixvara.gson_models.ApiCoachPositions;
import com.ixvara.gson_models.ApiCoachResponse;
import com.ixvara.gson_models.ApiCoachResponseTwo;
import com.ixvara.gson_models.ApiFareEnquiryParameters;
import com.ixvara.gson_models.ApiFareEnquiryResponse;
import com.ixvara.gson_models.ApiFareEnquiryResponseThird;
import com.ixvara.gson_models.ApiFareEnquiryResponseTwo;
import com.ixvara.gson_models.ApiFareResponseThree;
import com.ixvara.gson_models.ApiFindTrainResponse;
import com.ixvara.gson_models.ApiFindTrainResponseTwo;
import com.ixvara.gson_models.ApiFindTrainSendParams;
import com.ixvara.gson_models.ApiLiveStationParams;
import com.ixvara.gson_models.ApiLiveStationResponse;
import com.ixvara.gson_models.ApiLiveStationResponseTwo;
import com.ixvara.gson_models.ApiLiveStatusParams;
import com.ixvara.gson_models.ApiLiveTrainResult;
import com.ixvara.gson_models.ApiPlatformInfoSendParams;
import com.ixvara.gson_models.ApiPlatformLocatorParams;
import com.ixvara.gson_models.ApiPlatformLocatorResponse;
import com.ixvara.gson_models.ApiPlatformResponse;
import com.ixvara.gson_models.ApiPlatformResponseTwo;
import com.ixvara.gson_models.ApiPnrNumber;
import com.ixvara.gson_models.ApiPnrResponse;
import com.ixvara.gson_models.ApiRouteResponse;
import com.ixvara.gson_models.ApiRouteResponseThree;
import com.ixvara.gson_models.ApiRouteResponseTwo;
import com.ixvara.gson_models.ApiSearchTrainResponse;
import com.ixvara.gson_models.ApiSearchTrainResponseTwo;
import com.ixvara.gson_models.ApiSearchTrainsParameter;
import com.ixvara.gson_models.ApiSeatAvailabilityResponseTwo;
import com.ixvara.gson_models.ApiSeatAvailabilityThird;
import com.ixvara.gson_models.ApiSeatAvailbilityResponse;
import com.ixvara.gson_models.ApiSeatAvailbilitySendParams;
import com.ixvara.gson_models.AppVersion;
import com.ixvara.gson_models.ApplicationAds;
import com.ixvara.gson_models.CancelledTrainData;
import com.ixvara.gson_models.ErailFare;
import com.ixvara.gson_models.LiveStationData;
import com.ixvara.gson_models.LiveStationModel;
import com.ixvara.gson_models.NtesFormLiveTrainPost;
import com.ixvara.gson_models.NtesFormTrainPost;
import com.ixvara.gson_models.NtesLiveTrainResult;
import com.ixvara.gson_models.PushNotification;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.gson_models.TrainProduct;
import com.ixvara.gson_models.TrainRescheduledData;
import com.ixvara.retry.ConfigKey;
import com.ixvara.retry.ConnectionUtils;
import com.ixvara.retry.TimeoutConfig;
import com.ixvara.retry.TimeoutLookup;
import com.ixvara.retry.ViewUiHelper;
import com.ixvara.retry.VisibilityListener;
import com.ixvara.indianrailways.Book_Railways_Seat_Tickets_MainActivity;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.MyApplication;
import com.ixvara.indianrailways.R;
import com.ixvara.models.ApiSettingsData;
import com.ixvara.models.AvailabilityListObject;
import com.ixvara.models.AvailabilityObject;
import com.ixvara.models.CoachLocatorModel;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FareEnquiryResultListModel;
import com.ixvara.models.FareEnquiryResultModel;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.GetUrls;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.models.NtesTrainSchedule;
import com.ixvara.models.PlatformInfoTrainDetail;
import com.ixvara.models.RailwayMode;
import com.ixvara.models.RailwayStations;
import com.ixvara.models.SeatAvailabilityParameters;
import com.ixvara.orm.Cache;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.other.Version;
import com.ixvara.pnrtrackerservice.AlarmReceiver;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.Apis.Api;
import com.solvoza.notificationlist.models.ApiSendModel;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.LibConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Static helpers for the train lookups. Most lookups either post a form to Api.BASE_URL with a
 * "mode" field, or fetch a page from a URL taken from GetUrls (falling back to a built-in default)
 * and then pass that page to Api.BASE_URL for parsing. Most of them return a Pair built with a
 * message first and the data second. A null return means the request or parsing threw, and the
 * exception was only printed.
 */
@SuppressLint("NewApi")
public class RailApiHelper
{
    /**
     * Serializable so a value can travel in a Bundle through putSerializable, as showRefundRules
     * does with REFUND_TICKET under the "webUrls" key.
     */
    public enum WebUrlType implements Serializable
    {
        REFUND_TICKET, MEAL_CHARGES, RAIL_BUDGET
    }

    public enum DataSource
    {
        API, LOCAL
    }

    /**
     * Ordered Monday first, the same index scheme isRunningOn and buildTrainDateParams use for the
     * comma-separated runsOn flags, where index 0 is Monday and 6 is Sunday.
     */
    public static final String[] weekDayNames = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
    static                                      int     requestCount                  = 0;
    /**
     * Copied unchanged into the User-Agent header by buildNtesHeaders; nothing in this class
     * assigns it, so the helpers that call buildNtesHeaders send whatever value other code has
     * stored here.
     */
    public static String              userAgent;
    public static int                 retryCount                    = 3;
    public static String              redColor                      = "#FFCF112B";
    public static String              greenColor                    = "#ff669900";
    public static final Object        lock                          = new Object();
    public static        String       doubleSpace                   = "  ";
    /**
     * Parses the reply's SyncDate in parsePnrResponse into SearchResult.lastRefreshed as epoch
     * milliseconds; the English locale keeps parsing independent of the device language. It is one
     * shared instance, used by every call of that path.
     */
    public static        SimpleDateFormat dateTimeFormat          = new SimpleDateFormat(
            "dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);
    /**
     * Day-month-year form with dashes that boarding dates are stored in; isWithinTrackingWindow,
     * formatBoardingDate, formatDateWith and the first attempt in formatDateString all parse with
     * it. It uses the device's default locale.
     */
    public static        SimpleDateFormat dateFormat              = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Display form of weekday abbreviation, two-digit day, month abbreviation and year.
     * formatBoardingDate and formatDateString write with it, and isRunningOn and
     * buildTrainDateParams parse strings in this form back, so changing the pattern breaks that
     * round trip.
     */
    public static        SimpleDateFormat displayDateFormat       = new SimpleDateFormat("E dd MMM, yyyy");
    public static  String            seatViewKey         = "seat_view";

    public enum TrainClass
    {
        SLEEPER, GARIB_RATH81, GARIB_RATH78, THREE_TIER_SLEEPER, TWO_TIER_SLEEPER, ONE_TIER_SLEEPER, CC_SHATABDI, EC_SHATABDI, SECOND_SITTING, FIRST_CLASS, DOUBLE_DECKER
    }

    public static boolean isOnline(Context context)
    {
        return true;
    }

    public static String[] getTravelPreferences(Context context)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String            age      = settings.getString(context.getString(R.string.travel_age_key), "-1");
        String            fare     = settings.getString(context.getString(R.string.travel_fare_con_key), "-1");

        if(!age.equals("-1") && fare.equals("-1"))
        {

        }

        return null;
    }

    /**
     * Sends the fare query to the backend with mode "fareenq" and, when given, the fetched enquiry
     * page; the JSON reply becomes a Pair of message and (summary, rows). On success the message
     * is null; on a false Status the message is the server's text or a fixed default and the data
     * is null. An empty page is sent as a null html field, which buildFormBody leaves out of the
     * form entirely.
     */
    public static Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> parseFareEnquiryResponse(
            FareEnquiryQueryParameters parameters, String html)
    {
        Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> pair                       = null;
        Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>           resultAndListHolderPair = null;

        try
        {
            ApiFareEnquiryParameters p = new ApiFareEnquiryParameters();
            p.mode = "fareenq";
            p.trnno = parameters.getTrainNumber();
            p.day = parameters.getDateDay();
            p.month = parameters.getDateMonth();
            p.frclass1 = parameters.getTrainQuota();
            p.srccode = parameters.getSourceStationCode();
            p.dstncode = parameters.getDestinationStationCode();
            p.classopt = parameters.getTrainClass();
            p.age = parameters.getAge();
            p.conc = parameters.getConcession();
            p.html = TextUtils.isEmpty(html) ? null : URLEncoder.encode(html, "utf-8");

            // buildTimedRequest posts to Api.BASE_URL with no path, so the backend tells the
            // operations apart only by the mode field.
            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(
                    TimeoutConfig.getTimeoutSeconds());
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(p);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            // Gson turns a null reply into null and throws on malformed JSON; either way the
            // Status read below ends in the outer catch and the method returns null rather than a
            // Pair.
            ApiFareEnquiryResponse fareEnquiryResponse = getGson().fromJson(strResponse,
                    ApiFareEnquiryResponse.class);

            if(fareEnquiryResponse.Status)
            {
                FareEnquiryResultModel                  result = new FareEnquiryResultModel();
                ApiFareEnquiryResponseTwo               d      = fareEnquiryResponse.Data;
                result.trainNumber = d.TrainNumber;
                result.source = d.Source;
                result.destination = d.Destination;
                result.distance = d.Distance;
                result.quotaCode = d.QuotaCode;
                List<FareEnquiryResultListModel> listModels = new ArrayList<FareEnquiryResultListModel>();
                int                                            i           = 0;
                // the first row is skipped
                for(ApiFareEnquiryResponseThird m : d.List)
                {
                    // The counter i only tells the first row from the rest, so exactly one row is
                    // dropped; an empty list from the server yields an empty result list, not an
                    // error.
                    if(i == 0)
                    {
                        ++i;
                        continue;
                    }
                    FareEnquiryResultListModel model = new FareEnquiryResultListModel();
                    model.leftPart = m.LeftPart;
                    model.rightPart = m.RightPart;
                    listModels.add(model);
                    ++i;
                }
                resultAndListHolderPair = new Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>(
                        result, listModels);
                pair = new Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>>(
                        null, resultAndListHolderPair);
            }
            else
            {
                // Used only when the server reports failure without a message; the second element
                // stays null, which is how callers tell a failure Pair from a success.
                String errorMessage = "SORRY !!! This is not a validClass For the Given Train";
                if(!TextUtils.isEmpty(fareEnquiryResponse.Message))
                {
                    errorMessage = fareEnquiryResponse.Message;
                }
                pair = new Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>>(
                        errorMessage, resultAndListHolderPair);
            }
        }
        catch (Exception e)
        {
            // Callers must treat a null result separately from a Pair with an error message: null
            // means the request or parsing failed outright.
            e.printStackTrace();
        }
        return pair;
    }

    public static Gson getGson()
    {
        return LibConstants.getCommonGson();
    }

    /**
     * Fetches the railway fare page with the "FareUrl" GetUrls entry, then always hands the result
     * to parseFareEnquiryResponse. If the fetch throws, the page is null and the backend is still
     * asked, just without a page, so the return value follows parseFareEnquiryResponse's rules in
     * both cases.
     */
    public static Pair<String, Pair<FareEnquiryResultModel,
            List<FareEnquiryResultListModel>>> fetchFareEnquiry(FareEnquiryQueryParameters parameters)
    {
        Pair<String, Pair<FareEnquiryResultModel, List<FareEnquiryResultListModel>>> pair = null;
        String            strUrl = "http://www.indianrail.gov.in/cgi_bin/inet_frenq_cgi.cgi";
        String            data   = null;

        // The entry supplies URL, form template and headers; without it the built-in URL is used,
        // but data stays null, since only the template provides the form body.
        GetUrls gt = GetUrls.getUrlFromSearch("FareUrl");
        if(gt != null)
        {
            strUrl = gt.Url;
        }

        // Placeholders are filled in this order: {0} train number, {1} day, {2} month, {3} quota,
        // {4} source code, {5} destination code, {6} class, {7} age, {8} concession.
        // String.replace is literal, so braces need no escaping; a null parameter value throws
        // here, before the try, and is not caught.
        data = gt == null ? null : gt.Data.replace("{0}", parameters.getTrainNumber()).replace("{1}", parameters.getDateDay()).
                replace("{2}", parameters.getDateMonth()).replace("{3}", parameters.getTrainQuota()).
                replace("{4}", parameters.getSourceStationCode()).replace("{5}", parameters.getDestinationStationCode()).
                replace("{6}", parameters.getTrainClass()).replace("{7}", parameters.getAge()).
                replace("{8}", parameters.getConcession());

        String responseStr = null;
        try
        {
            Pair<OkHttpClient, Request.Builder> bp = buildTimedUrlRequest(
                    TimeoutConfig.getTimeoutSeconds(), strUrl, false);
            RequestBody requestBody = RequestBody.create(MediaType.parse(
                    "application/x-www-form-urlencoded"), data);
            Request.Builder                builder     = bp.second;
            // Each header prefers the non-empty value from the GetUrls entry and otherwise falls
            // back to a fixed value.
            builder.addHeader("referer", (gt != null && !TextUtils.isEmpty(
                    gt.Referer)) ? gt.Referer : "http://www.indianrail.gov.in/fare_Enq.html");
            builder.addHeader("Host", (gt != null && !TextUtils.isEmpty(
                    gt.Host)) ? gt.Host : "www. enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gt != null && !TextUtils.isEmpty(
                    gt.Origin)) ? gt.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(requestBody);

            OkHttpClient client   = bp.first;
            responseStr = client.newCall(builder.build()).execute()
                    .body().string();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // toString on a String returns it unchanged; a failed fetch keeps null, which the parse
        // step sends as an omitted html field.
        String body = responseStr != null ? responseStr.toString() : null;
        pair = parseFareEnquiryResponse(parameters, body);

        return pair;
    }

    /**
     * Posts mode "setting" and, when the reply's Status is true, replaces the stored settings:
     * clearAll runs before serializeVariable and save, so the old records are removed before the
     * new one is written. Returns the saved object only on success; a false Status returns null
     * without touching the stored settings, and any exception also returns null.
     */
    public static ApiSettingsData fetchAppSettings()
    {
        ApiSettingsData response   = null;
        try
        {
            ApiSendModel p = new ApiSendModel();
            p.mode = "setting";
            Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
            Request.Builder                builder       = bp.second;
            builder.post(buildFormBody(p));

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();
            if(strResponse != null)
            {
                response = getGson().fromJson(strResponse, ApiSettingsData.class);
                if(response.Status)
                {
                    ApiSettingsData.clearAll();
                    response.serializeVariable();
                    response.save();
                    return response;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Accepts only strings Integer.parseInt can read, so a leading sign is allowed but letters,
     * spaces and values beyond the int range are not: "12345" gives true, "12A" and "99999999999"
     * give false. A null argument also gives false.
     */
    public static boolean isNumeric(String str)
    {
        boolean result = false;
        try
        {
            Integer.parseInt(str);
            result = true;
        }
        catch (NumberFormatException e)
        {
        }
        catch (NullPointerException e)
        {

        }

        return result;
    }

    /**
     * Posts mode "findtrain" and maps each returned train to a FindTrainResultTrainListObject.
     * With no train number or name the search is by station pair; otherwise the text goes out as a
     * number or a name. Returns (null, list) on success, (message, null) on a false Status, and
     * null when the request or parsing throws.
     */
    public static Pair<String, List<FindTrainResultTrainListObject>> searchTrains(Context context,
                                                                               FindTrainParameters parameters)
    {
        String                                           errorMessage = null;
        Pair<String, List<FindTrainResultTrainListObject>> finalPair    = null;
        try
        {
            ApiFindTrainSendParams sendParam = new ApiFindTrainSendParams();
            sendParam.mode = "findtrain";
            if(TextUtils.isEmpty(parameters.trainNumberOrName))
            {
                sendParam.src_stncode = parameters.getSourceStationCode();
                sendParam.dstn_stncode = parameters.getDestinationStationCode();
                sendParam.classopt = parameters.getStation_class();
                // The "ZZ" class value is still sent as classopt but never as train_class; any
                // other non-null class is sent in both fields.
                if(parameters.getStation_class() != null && !parameters.getStation_class().equals(
                        "ZZ"))
                {
                    sendParam.train_class = parameters.getStation_class();
                }
                // Quota, day and month travel together and only when a day is set, so a search
                // without a date sends none of the three.
                if(parameters.dayOfMonth != null)
                {
                    sendParam.quota = parameters.station_quota;
                    sendParam.day = parameters.dayOfMonth;
                    sendParam.month = parameters.monthOfYear;
                }
            }
            else
            {
                // isNumeric decides the field: "12345" goes out as trnno, while any text with a
                // letter, or a number too long for an int, goes out as trnname.
                if(isNumeric(parameters.trainNumberOrName))
                {
                    sendParam.trnno = parameters.trainNumberOrName;
                }
                else
                {
                    sendParam.trnname = parameters.trainNumberOrName;
                }
            }
            int milli = TimeoutConfig.getTimeoutSeconds();
            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(milli);
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(sendParam);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();
            ApiFindTrainResponse strFindTrainResponse = getGson().fromJson(strResponse,
                    ApiFindTrainResponse.class);
            if(strFindTrainResponse.Status)
            {
                List<ApiFindTrainResponseTwo> api = strFindTrainResponse.Data;
                List<FindTrainResultTrainListObject> list = new ArrayList<FindTrainResultTrainListObject>();
                for(ApiFindTrainResponseTwo two : api)
                {
                    FindTrainResultTrainListObject t = new FindTrainResultTrainListObject();
                    // One trailing comma is trimmed from the class list, so "A,B," becomes "A,B";
                    // the length check keeps an empty string from indexing position -1.
                    if(two.TrainAvailableClasses != null && two.TrainAvailableClasses.length() > 0 && two.TrainAvailableClasses.charAt(
                            two.TrainAvailableClasses.length() - 1) == ',')
                    {
                        two.TrainAvailableClasses = two.TrainAvailableClasses.substring(0,
                                two.TrainAvailableClasses.length() - 1);
                    }
                    t.trainAvailableClasses = two.TrainAvailableClasses;
                    t.setTrainNumber(two.TrainNumber);
                    t.setTrainName(two.TrainName);
                    t.setFrom(two.From);
                    t.setSourceStationCode(two.SourceStationCode);
                    t.TrainType = two.TrainType;
                    t.setDepartureTime(two.DepartureTime);
                    t.setTo(two.To);
                    t.setDestinationStationCode(two.DestinationStationCode);
                    t.setArrivalTime(two.ArrivalTime);
                    t.setTraveTime(two.TravelTime);
                    // A missing travel time is replaced by the localized not_available text, so
                    // this field is never null in the result.
                    if(t.traveTime == null)
                    {
                        t.traveTime = context.getString(R.string.not_available);
                    }
                    t.runsOn = two.RunsOn;
                    t.isPassengerTrain = two.IsOnlyPassenger;

                    // Builds one line per class, rupee sign then fare then class name, so two
                    // entries give "₹ 500 X" and "₹ 900 Y" joined by a newline; the final newline
                    // is cut off, and an empty text leaves erailFare unset.
                    StringBuilder builder1 = new StringBuilder();
                    if(two.ClassList != null)
                    {

                        for(ApiFareResponseThree three : two.ClassList)
                        {
                            builder1.append("\u20b9 ").append(three.Fare).append(" ").append(
                                    three.TrainAvailableClasses).append("\n");
                        }
                        t.ClassList = two.ClassList;
                        t.serializeFareWithClasses();
                        if(builder1.length() > 0)
                            builder1.setLength(builder1.length() - 1);
                        String erailFaress = builder1.toString();
                        if(!TextUtils.isEmpty(erailFaress))
                        {
                            t.erailFare = erailFaress;
                        }
                    }
                    t.Distance = two.Distance;
                    t.Pantry = two.Pantry;
                    t.Speed = two.Speed;
                    t.specialInfo = two.SpecialInfo;

                    list.add(t);
                }
                finalPair = new Pair<String, List<FindTrainResultTrainListObject>>(
                        null, list);
            }
            else
            {
                errorMessage = "SORRY !!! No train found";
                if(!TextUtils.isEmpty(strFindTrainResponse.Message))
                {
                    errorMessage = strFindTrainResponse.Message;
                }
                finalPair = new Pair<String, List<FindTrainResultTrainListObject>>(
                        errorMessage, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return finalPair;
    }

    /**
     * Posts the search form straight to the railway site with Jsoup and reads the result table on
     * the device, without the backend. With no day, the "FindTrainUrl" entry or its fallback is
     * used; with a day, the "SearchTrainUrl" entry is used and the date goes out as both journey
     * and return date. Rows that fail to parse are skipped one by one, so a partly readable table
     * still returns the rows that worked.
     */
    public static Pair<String, List<FindTrainResultTrainListObject>> scrapeTrains(Context context, FindTrainParameters parameters)
    {
        String strUrl = null;
        Pair<String, List<FindTrainResultTrainListObject>> finalPair = null;
        try
        {
            Document document = null;
            // dayOfMonth alone picks the form; monthOfYear is sent only in the dated branch and
            // must be set whenever dayOfMonth is.
            if(parameters.dayOfMonth == null)
            {
                GetUrls gt = GetUrls.getUrlFromSearch("FindTrainUrl");
                if(gt != null)
                {
                    strUrl = gt.Url;
                }
                document = Jsoup
                        .connect(strUrl != null ? strUrl
                                : "http://www.indianrail.gov.in/cgi_bin/inet_srcdest_cgi.cgi")
                        .header("Host", "www.indianrail.gov.in")
                        .header("User-Agent",
                                "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1")
                        .header("Accept",
                                "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                        .header("Accept-Language", "en-us,en;q=0.5")
                        .header("Accept-Encoding", "gzip, deflate")
                        .header("Connection", "keep-alive")
                        .referrer("http://www.indianrail.gov.in/between_Imp_Stations.html")
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .timeout(11000)
                        .data("lccp_src_stncode", parameters.getSourceStationCode())
                        .data("lccp_dstn_stncode", parameters.getDestinationStationCode())
                        .data("lccp_classopt", parameters.getStation_class())
                        .data("lccp_dep_time", "0").data("lccp_depb_time", "24")
                        .data("lccp_ari_time", "0").data("lccp_arib_time", "24")
                        .data("lccp_trn_type", "Z").data("monitor", "ON")
                        .data("submit2", "Get Details").post();
            }
            else
            {
                GetUrls gt = GetUrls.getUrlFromSearch("SearchTrainUrl");
                if(gt != null)
                {
                    strUrl = gt.Url;
                }
                document = Jsoup
                        .connect(strUrl != null ? strUrl
                                : "http://www.indianrail.gov.in/cgi_bin/inet_srcdest_cgi_date.cgi")
                        .header("Host", "www.indianrail.gov.in")
                        .header("User-Agent",
                                "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1")
                        .header("Accept",
                                "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                        .header("Accept-Language", "en-us,en;q=0.5")
                        .header("Accept-Encoding", "gzip, deflate")
                        .header("Connection", "keep-alive")
                        .referrer("http://www.indianrail.gov.in/between_Imp_Stations.html")
                        .header("Content-Type", "application/x-www-form-urlencoded")
                        .timeout(11000)
                        .data("lccp_src_stncode", parameters.getSourceStationCode())
                        .data("lccp_dstn_stncode", parameters.getDestinationStationCode())
                        .data("lccp_classopt", parameters.getStation_class())
                        .data("lccp_day", parameters.dayOfMonth)
                        .data("lccp_month", parameters.monthOfYear)
                        .data("lccp_dep_time", "0").data("lccp_depb_time", "24")
                        .data("lccp_ari_time", "0").data("lccp_arib_time", "24")
                        .data("lccp_trn_type", "Z").data("monitor", "ON")
                        .data("lccp_ret_day", parameters.dayOfMonth)
                        .data("lccp_ret_month", parameters.monthOfYear)
                        .data("submit2", "Get Details").post();
            }
            // Selects the innermost table whose text has both a number heading and a name heading,
            // accepting either spelling of the number heading, and takes all of its rows.
            Elements mainTable = document
                    .body()
                    .select(
                            "table:not(:has(table)):contains(Train Number):contains(Train Name), table:not(:has(table)):contains(Train No):contains(Train Name)")
                    .select("tr");
            // Row 0 is the header and row 1 is skipped, so more than two rows means at least one
            // train; data rows start at index 2 below.
            if(mainTable.size() > 2)
            {
                List<FindTrainResultTrainListObject> list = new ArrayList<FindTrainResultTrainListObject>();

                // Header texts are kept in order so later columns such as Travel Time and Days Of
                // Run are found by header position rather than by a fixed index.
                Elements table = mainTable.get(0).select("td,th");
                List<String> array = new ArrayList<String>();
                for(Element ex : table)
                {
                    array.add(ex.text().trim());
                }
                int size = mainTable.size();
                for(int i = 2; i < size; i++)
                {
                    try
                    {
                        FindTrainResultTrainListObject t    = new FindTrainResultTrainListObject();
                        Element                        temp = mainTable.get(i);

                        StringBuilder trainClasses = new StringBuilder();
                        // Classes are read from the row's class input fields only for the "ZZ"
                        // class; for a single class trainAvailableClasses ends up as an empty
                        // string. Values are joined with commas and the last comma is removed.
                        if(parameters.getStation_class().trim().equals("ZZ"))
                        {
                            Elements inputTags = temp.select("input[name*=lccp_class]");
                            for(Element element : inputTags)
                            {
                                String classValue = element.attr("value");
                                if(classValue != null && !classValue.isEmpty())
                                {
                                    trainClasses.append(classValue).append(",");
                                }
                            }
                            if(trainClasses.length() > 0)
                            {
                                trainClasses.setLength(trainClasses.length() - 1);
                            }
                        }
                        t.trainAvailableClasses = trainClasses.toString();

                        Elements clean = temp.select("*");
                        for(Element e : clean)
                        {
                            if(!e.hasText() && e.isBlock())
                            {
                                e.remove();
                            }
                        }
                        Elements        tr     = temp.select("td");
                        int             length = tr.size();
                        // train number
                        t.setTrainNumber(tr.get(0).text().trim());
                        // train name
                        t.setTrainName(tr.get(1).text().trim());

                        String from = tr.get(2).text().trim();
                        // rows whose source column holds a time are skipped
                        if(from.contains(":"))
                        {
                            continue;
                        }
                        t.setFrom(from);

                        // The source code comes from the third comma-separated piece of the first
                        // cell's input onclick text with its first and last characters removed, so
                        // a piece "'XYZ'" gives XYZ; a piece of one character or less gives null,
                        // and fewer than three pieces throws and drops the row.
                        String source[] = tr.get(0).select("input").attr("onclick").split(",");
                        String code     = source[2].length() > 1 ? source[2].substring(1, source[2].length() - 1) : null;
                        t.setSourceStationCode(code);
                        t.setDepartureTime(tr.get(3).text().trim());
                        t.setTo(tr.get(4).text().trim());

                        // The destination cell's title has all whitespace removed and, when longer
                        // than 10 characters, everything from index 11 on is kept as the code; a
                        // 14-character title therefore gives its last 3 characters. Shorter titles
                        // leave the destination code unset.
                        String destinationCode = tr.get(4).attr("title").trim().replaceAll("\\s+", "");
                        if(destinationCode.length() > 10)
                        {
                            destinationCode = destinationCode.substring(11);
                            t.setDestinationStationCode(destinationCode);
                        }
                        t.setArrivalTime(tr.get(5).text().trim()); // arrival

                        // The travel-time cell is read at the header's index only when the row has
                        // more cells than that index, so short rows just fall through to the
                        // not_available text.
                        if(array.contains("Travel Time"))
                        {
                            int index = array.indexOf("Travel Time");
                            if(length > index)
                            {
                                t.setTraveTime(tr.get(index).text().trim());
                            }

                        }

                        if(t.traveTime == null)
                        {
                            t.traveTime = context.getString(R.string.not_available);
                        }

                        // Days Of Run covers seven cells starting at its header index, joined as
                        // "Y,N,Y,N,Y,N,Y", the comma form isRunningOn and buildTrainDateParams
                        // split. A row with fewer than index + 7 cells throws inside the loop and
                        // the whole row is dropped.
                        if(array.contains("Days Of Run"))
                        {
                            int           index   = array.indexOf("Days Of Run");
                            StringBuilder builder = new StringBuilder();
                            if(length > index)
                            {
                                for(int j = index, s = index + 7; j < s; j++)
                                {
                                    Element element = tr.get(j);
                                    builder.append(element.text().trim()).append(",");
                                }

                                if(builder.length() > 0)
                                    builder.setLength(builder.length() - 1);
                                t.runsOn = builder.toString();
                            }
                        }
                        list.add(t);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                finalPair = new Pair<String, List<FindTrainResultTrainListObject>>(null, list);
            }
            else
            {
                // With no train rows, the page's h2 text becomes the message, falling back to a
                // fixed text when the page has none.
                String errorMessage = document.body().select("h2").text().trim();
                if(errorMessage.isEmpty())
                {
                    errorMessage = "SORRY !!! No train found";
                }
                finalPair = new Pair<String, List<FindTrainResultTrainListObject>>(errorMessage, null);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return finalPair;
    }

    /**
     * Sends the availability query with mode "seatavailability" and the optional fetched page,
     * then builds an AvailabilityObject plus one row per date. For the "ZZ" class the class the
     * user chose is sent instead. Unlike the other parsers, a success Pair carries the server
     * message as its first element, so callers cannot treat a non-null message as failure here.
     * Any failure in the request or reply ends in (message, null), where an empty message becomes
     * the no_seat_avail_found string.
     */
    public static Pair<String, Pair<AvailabilityObject,
            ArrayList<AvailabilityListObject>>> parseSeatAvailability(
            SeatAvailabilityParameters parameters, String html)
    {
        Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>> pair = null;
        String trainClassName = parameters.station_class.equals("ZZ") ? parameters.choosedSeatClass
                : parameters.station_class;
        Pair<AvailabilityObject, ArrayList<AvailabilityListObject>> watch   = null;
        String       errorMessage = "";
        // Created per call, unlike the shared static formatters; a row date the input pattern
        // cannot parse throws and discards the whole result, not just that row.
        SimpleDateFormat   dfIn  = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat   df    = new SimpleDateFormat("E dd MMM, yyyy");
        try
        {
            // The inner try lets a failed request or reply still end in a Pair with a readable
            // message. Only a failure in the resource lookup reaches the outer catch.
            try
            {
                ApiSeatAvailbilitySendParams sendSeatAvailability = new ApiSeatAvailbilitySendParams();
                sendSeatAvailability.mode = "seatavailability";
                sendSeatAvailability.trnno = parameters.trainNumber;
                sendSeatAvailability.day = parameters.dayOfMonth;
                sendSeatAvailability.month = parameters.monthOfYear;
                sendSeatAvailability.srccode = parameters.sourceStationCode;
                sendSeatAvailability.dstncode = parameters.destinationStationCode;
                sendSeatAvailability.classopt = trainClassName;
                sendSeatAvailability.quota = parameters.station_quota;
                sendSeatAvailability.html = TextUtils.isEmpty(html) ? null : URLEncoder.encode(
                        html, "utf-8");

                int milli = TimeoutConfig.getTimeoutSeconds();
                Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(milli);
                Request.Builder           builder       = bp.second;
                RequestBody               requestbody   = buildFormBody(
                        sendSeatAvailability);
                builder.post(requestbody);

                OkHttpClient client = bp.first;
                String       strResponse = client.newCall(builder.build()).execute().body().string();

                ApiSeatAvailbilityResponse sar = getGson().fromJson(strResponse,
                        ApiSeatAvailbilityResponse.class);
                if(sar != null)
                {
                    // The message is taken before Status is checked, so it serves both the success
                    // Pair and the fallback below; a null reply skips this, and the Status read
                    // then throws into the inner catch.
                    errorMessage = sar.Message;
                }
                if(sar.Status)
                {
                    ApiSeatAvailabilityResponseTwo api             = sar.Data;
                    AvailabilityObject             object          = new AvailabilityObject();
                    object.trainNumber = api.TrainNumber;
                    object.source = api.Source;
                    object.destination = api.Destination;
                    object.trainQuota = api.TrainQuota;
                    object.classOne = api.ClassOne;
                    object.classTwo = api.ClassTwo;
                    ArrayList<AvailabilityListObject> trainListObjects = new ArrayList<AvailabilityListObject>();
                    for(ApiSeatAvailabilityThird sat : api.availabilityListObjects)
                    {
                        AvailabilityListObject t = new AvailabilityListObject();
                        t.setTrainSerialNumber(sat.TrainSerialNumber);
                        t.setTrainDateOfDeparture(df.format(
                                dfIn.parse(sat.TrainDateOfDeparture)));
                        t.setTrainStatus(sat.TrainStatus);
                        t.setSecondTrainStatus(sat.SecondTrainStatus);
                        trainListObjects.add(t);
                    }
                    watch = new Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>(
                            object, trainListObjects);

                    pair = new Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>>(
                            errorMessage, watch);
                    return pair;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if(TextUtils.isEmpty(errorMessage))
            {
                errorMessage = Cache.getContext().getResources().getString(
                        R.string.no_seat_avail_found);
            }
            pair = new Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>>(
                    errorMessage, watch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return pair;
    }

    /**
     * Fetches the live-station page with the "LiveStatusUrl" entry, whose template takes the
     * source station code as {0}, and passes a non-empty page to parseLiveStationResponse. When
     * the fetch fails or returns an empty page, the backend is not called at all and the method
     * returns null.
     */
    public static Pair<String, LiveStationData> fetchLiveStationTrains(
            FindTrainParameters fp, Context context)
    {
        Pair<String, LiveStationData> pair = null;

        String strUrl = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=TrainsAtStationC";
        String data   = null;

        GetUrls gt = GetUrls.getUrlFromSearch("LiveStatusUrl");

        if(gt != null)
        {
            strUrl = gt.Url;
        }

        data = gt == null ? null : gt.Data.replace("{0}", fp.sourceStationCode);
        Log.d("data", "dataGetUrl" + data);

        String responseStr = null;
        try
        {
            Pair<OkHttpClient, Request.Builder> bp = buildTimedUrlRequest(TimeoutConfig.getTimeoutSeconds(), strUrl, false);
            RequestBody requestBody = RequestBody.create(MediaType.parse(
                    "application/x-www-form-urlencoded"), data);
            Request.Builder                builder     = bp.second;
            builder.addHeader("referer", (gt != null && !TextUtils.isEmpty(
                    gt.Referer)) ? gt.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=TrainsAtStationC");
            builder.addHeader("Host", (gt != null && !TextUtils.isEmpty(
                    gt.Host)) ? gt.Host : "www. enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gt != null && !TextUtils.isEmpty(
                    gt.Origin)) ? gt.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(requestBody);

            OkHttpClient client   = bp.first;
            responseStr = client.newCall(builder.build()).execute()
                    .body().string();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(responseStr))
        {
            pair = RailApiHelper.parseLiveStationResponse(fp, responseStr);
        }
        return pair;
    }

    /**
     * Fetches the seat availability page with the "SeatUrl" entry and a timeout from TimeoutLookup
     * for SEAT_AVAILABILITY, then always calls parseSeatAvailability. A failed or empty fetch is
     * replaced by the text "Error", so the backend always receives a non-empty html field and
     * decides itself what to return.
     */
    public static Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>> fetchSeatAvailability(
            SeatAvailabilityParameters parameters,
            AppCompatActivity activity)
    {
        String trainClassName = parameters.station_class.equals("ZZ") ? parameters.choosedSeatClass
                : parameters.station_class;
        Pair<String, Pair<AvailabilityObject, ArrayList<AvailabilityListObject>>> pair;
        String strUrl = "http://www.indianrail.gov.in/cgi_bin/inet_accavl_cgi_10251.cgi";

        GetUrls gt = GetUrls.getUrlFromSearch("SeatUrl");

        if(gt != null)
        {
            strUrl = gt.Url;
        }

        // Placeholders: {0} train number, {1} day, {2} month, {3} source code, {4} destination
        // code, {5} class (the chosen class when the query class is "ZZ"), {6} quota.
        String data = gt == null ? null : gt.Data.replace("{0}", parameters.trainNumber).replace("{1}",
                parameters.dayOfMonth).replace("{2}", parameters.monthOfYear).replace(
                "{3}", parameters.sourceStationCode).replace("{4}",
                parameters.destinationStationCode).replace("{5}", trainClassName).replace(
                "{6}", parameters.station_quota);
        String responseStr = "Error";
        try
        {
            int milli = TimeoutLookup.getTimeoutForRequest(ConfigKey.SEAT_AVAILABILITY);
            Pair<OkHttpClient, Request.Builder> bp = buildTimedUrlRequest(
                    milli, strUrl, false);
            RequestBody requestBody = RequestBody.create(MediaType.parse(
                    "application/x-www-form-urlencoded"), data);
            Request.Builder                builder     = bp.second;
            builder.addHeader("referer", (gt != null && !TextUtils.isEmpty(
                    gt.Referer)) ? gt.Referer : "http://www.indianrail.gov.in/seat_Avail.html");
            builder.addHeader("Host", (gt != null && !TextUtils.isEmpty(
                    gt.Host)) ? gt.Host : "www.indianrail.gov.in");
            builder.addHeader("origin", (gt != null && !TextUtils.isEmpty(
                    gt.Origin)) ? gt.Origin : "http://www.indianrail.gov.in");
            builder.post(requestBody);

            OkHttpClient client   = bp.first;
            responseStr = client.newCall(builder.build()).execute()
                    .body().string();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            responseStr = "Error";
        }
        String body = responseStr;
        if(TextUtils.isEmpty(body))
        {
            body = "Error";
        }
        pair = parseSeatAvailability(parameters, body);

        return pair;
    }

    /**
     * Posts mode "routebynumber" with the train number from item.label, reusing the seat
     * availability parameter object; only the fields set here are non-null, so buildFormBody sends
     * only those. Returns (null, route) on success, (server message, null) on a false Status and
     * null when anything throws.
     */
    public static Pair<String, TrainRoute> fetchTrainRoute(SelectableItem item)
    {
        Pair<String, TrainRoute> pair = null;

        try
        {
            ApiSeatAvailbilitySendParams sendSeatAvailability = new ApiSeatAvailbilitySendParams();
            sendSeatAvailability.mode = "routebynumber";
            sendSeatAvailability.trnno = item.label;

            int milli = TimeoutConfig.getTimeoutSeconds();
            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(milli);
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(
                    sendSeatAvailability);
            builder.post(requestbody);

            OkHttpClient client = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiRouteResponse strTrainRoute = getGson().fromJson(strResponse,
                    ApiRouteResponse.class);
            if(strTrainRoute.Status)
            {
                TrainRoute train = new TrainRoute();

                ApiRouteResponseTwo api = strTrainRoute.Data;

                // The reply fields land in TrainRoute and TrainSchedule fields with other names:
                // for each stop the station name goes into trainNumber and the station code into
                // boardingName, and fetchTrainSchedule reads them back from exactly those fields.
                // A change to this mapping must be matched by fetchTrainSchedule and any other
                // reader of these objects.
                train.destination = item.label;
                train.origin = api.TrainName;
                train.travelDate = api.Runsday;
                train.routeNote = api.Pantry;
                train.pnrNumber = api.BoardCatering;
                train.className = api.ECatering;
                ArrayList<TrainSchedule> schedules = new ArrayList<TrainSchedule>();
                for(ApiRouteResponseThree three : api.RouteListObjectsList)
                {
                    TrainSchedule s = new TrainSchedule();
                    s.departureDate = three.SerialNumber;
                    s.trainNumber = three.StationName;
                    s.boardingName = three.StationCode;
                    s.departureTime = three.ArrivalTime;
                    s.arrivalTime = three.DepartureTime;
                    s.arrivalDate = three.Distance;
                    s.destinationName = three.Longitude;
                    s.pnr = three.Lattitude;
                    s.duration = three.HaltTime;

                    schedules.add(s);
                }

                train.setSegments(schedules);
                pair = new Pair<String, TrainRoute>(null, train);
            }
            else
            {
                pair = new Pair<String, TrainRoute>(strTrainRoute.Message, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return pair;
    }

    /**
     * The two store entries only act as a switch: when both exist the text uses newlines and the
     * URLs from LibConstants.androidIphoneUrl, otherwise it uses HTML line-break tags and the
     * fixed links below.
     */
    public static String getShareMessage()
    {
        GetUrls googleGT = GetUrls.getUrlFromSearch("GooglePlayUrl");

        GetUrls appleGT = GetUrls.getUrlFromSearch("AppleStoreUrl");

        if(googleGT != null && appleGT != null)
        {
            return "Hello, I think this Indian Railways app is really cool.\n" + "Check it out - " + LibConstants.androidIphoneUrl()[0] + " | \n" + "iOS - " + LibConstants.androidIphoneUrl()[1];
        }
        return "Hello, I think this Indian Railways app is really cool.<br>" + "Check it out - " + "http://share-link.example/android" + " | <br>" + "iOS - " + "http://share-link.example/ios";

    }

    /**
     * Posts the schedule form for item's label with Jsoup and parses the page on the device. The
     * summary table gives the train's names and running days, and the station table gives one
     * TrainSchedule per row after the header; each row, and several cells inside it, have their
     * own catch so one bad value does not lose the route. Returns (null, route) when stations are
     * found, (h2 text or a default, null) when not, and null on any other failure.
     */
    public static Pair<String, TrainRoute> scrapeTrainRoute(SelectableItem item, Context context)
    {
        try
        {
            String strUrl = null;

            GetUrls gt = GetUrls.getUrlFromSearch("TrainRouteUrl");

            if(gt != null)
            {
                strUrl = gt.Url;
            }
            Document document = Jsoup
                    .connect(strUrl != null ? strUrl
                            : "http://www.indianrail.gov.in/cgi_bin/inet_trnnum_cgi.cgi")
                    .header("Host", "www.indianrail.gov.in")
                    .header("User-Agent",
                            "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1")
                    .header("Accept",
                            "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                    .header("Accept-Language", "en-us,en;q=0.5")
                    .header("Accept-Encoding", "gzip, deflate")
                    .header("Connection", "keep-alive")
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .referrer("http://www.indianrail.gov.in/train_Schedule.html")
                    .timeout(TimeoutConfig.getTimeoutSeconds())
                    .data("lccp_trnname", item.getLabel()).data("getIt", "Get Schedule")
                    .post();

            TrainRoute train = new TrainRoute();

            // information table
            Elements routeTable = document
                    .body()
                    .select(
                            "table:not(:has(table)):contains(Train Name):contains(Runs On)");
            Elements tableData  = document
                    .body()
                    .select(
                            "table:not(:has(table)):contains(Stn Code):contains(Stn Name), table:not(:has(table)):contains(Station Code):contains(Station Name)");

            Elements tr = routeTable.select("tr");
            Elements td = tr.get(1).select("td");
            // In row 1 of the summary table, cell 1 is stored as origin and cell 0 as destination.
            train.setOrigin(td.get(1).text().trim());
            train.setDestination(td.get(0).text().trim());

            // set travel dates
            int           tdSize        = td.size();
            StringBuilder travelBuilder = new StringBuilder();
            // Cells from index 3 on are the running days; each is lower-cased and given an
            // upper-case first letter, then joined with single spaces, so "MON" and "TUE" become
            // "Mon Tue".
            for(int j = 3; j < tdSize; j++)
            {
                String tdp = td.get(j).text().toLowerCase();
                travelBuilder.append(tdp.substring(0, 1).toUpperCase()).append(tdp.substring(1));
                travelBuilder.append(" ");
            }
            travelBuilder.setLength(travelBuilder.length() - 1);
            train.setTravelDate(travelBuilder.toString());

            // set schedules
            tr = tableData.select("tr");
            if(tr.size() > 1)
            {
                ArrayList<TrainSchedule> schedules = new ArrayList<TrainSchedule>();
                for(int i = 1, size = tr.size(); i < size; i++)
                {
                    try
                    {
                        td = tr.get(i).select("td");
                        TrainSchedule s = new TrainSchedule();
                        s.setDepartureDate(td.get(0).text().trim());
                        s.setBoardingName(td.get(1).text().trim());

                        try
                        {
                            // The station name is title-cased from the third cell: with two or
                            // more words only the first two are kept, so "abc def ghi" becomes
                            // "Abc Def"; a single word is capitalized, with a "(" split handled
                            // separately. Any failure, such as an empty cell, falls back to the
                            // raw cell text.
                            String split      = td.get(2).text().trim().toLowerCase();
                            String[]       temp       = split.split("\\s+");
                            String         n          = null;
                            StringBuilder  nameappend = null;
                            String[]       str        = null;
                            StringBuilder  nameappend1 = null;
                            if(temp.length > 1)
                            {
                                nameappend = new StringBuilder();
                                nameappend.append(temp[0].substring(0, 1).toUpperCase())
                                        .append(temp[0].substring(1).toLowerCase())
                                        .append(" ")
                                        .append(temp[1].substring(0, 1).toUpperCase())
                                        .append(temp[1].substring(1));
                                n = nameappend.toString();
                            }
                            else
                            {
                                str = temp[0].split("\\(");
                                if(str.length > 1)
                                {
                                    nameappend1 = new StringBuilder();
                                    nameappend1.append(str[0].substring(0, 1).toUpperCase())
                                            .append(str[0].substring(1).toLowerCase()).append("(")
                                            .append(str[1].substring(1));
                                    n = nameappend1.toString();
                                }
                                else
                                {
                                    nameappend = new StringBuilder();
                                    nameappend.append(str[0].substring(0, 1).toUpperCase())
                                            .append(str[0].substring(1).toLowerCase());
                                    n = nameappend.toString();
                                }
                            }
                            s.setTrainNumber(n);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            s.setTrainNumber(td.get(2).text().trim());
                        }

                        try
                        {
                            Resources resource = context.getResources();
                            // A departure cell reading "Source" or "source" is replaced by the
                            // r_a_starts string, and an arrival cell reading "Destination" or
                            // "destination" by r_a_ends; matches needs the whole cell to equal the
                            // word, and any other text is kept as it is.
                            String departureTime = td.get(4).text().trim().matches(
                                    "[Ss]ource") ? resource.getString(
                                    R.string.r_a_starts) : td.get(4).text().trim();
                            String   arrival_time = td.get(5).text().trim().matches(
                                    "[Dd]estination")
                                    ? resource.getString(R.string.r_a_ends)
                                    : td.get(5).text().trim();
                            s.setDepartureTime(departureTime);
                            s.setArrivalTime(arrival_time);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            s.setDepartureTime(td.get(4).text().trim());
                            s.setArrivalTime(td.get(5).text().trim());
                        }

                        try
                        {
                            // Only the part before the first colon of the halt cell is kept, so
                            // "05:00" gives "05"; an empty part becomes "--".
                            String[] duration = td.get(6).text().trim().split(":");
                            duration[0] = !duration[0].equals("") ? duration[0] : "--";
                            s.setDuration(duration[0]);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            s.setDuration(td.get(6).text().trim());
                        }

                        // Cell 7 is stored as arrivalDate; a row with fewer than eight cells
                        // throws here and is dropped by the row catch.
                        s.setArrivalDate(td.get(7).text().trim());
                        schedules.add(s);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                train.setSegments(schedules);

                return new Pair<String, TrainRoute>(null, train);
            }
            // Reached only when the station table has no rows beyond its header.
            String errorMessage = document.body().select("h2").text().trim();
            if(TextUtils.isEmpty(errorMessage))
            {
                errorMessage = "SORRY !!! We couldn't find routes.";
            }
            return new Pair<String, TrainRoute>(errorMessage, null);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Refreshes one PNR with up to retry attempts and stores any result through
     * DatabaseHelper.insert, returning the record it gives back. Returns null when offline or on
     * an unexpected error, (message, stored record) on success, and (last message, null) when no
     * attempt yields a record. A retry of zero or less makes one direct attempt with
     * fetchPnrStatusWithAuto before the loop, which then runs no passes.
     */
    public static Pair<String, SearchResult> refreshPnrStatusWithView(
            Context context, TextView view, SearchResult result, int retry, VisibilityListener listener, boolean is_auto)
    {
        try
        {
            NetworkChecker n = new NetworkChecker(context);
            if(!n.isConnected())
            {
                return null;
            }

            Pair<String, SearchResult> response = null;
            String        message  = "";
            SearchResult  train    = null;
            ServerHandShake info     = ServerHandShake
                    .getMeFromPreferences(ServerHandShake.class);
            String          trimmed  = result.Pnr;

            // A direct attempt that returns a message without a record leaves this block, the loop
            // runs zero passes, and the result is (message, null).
            if(retry <= 0)
            {
                Object[] objects = fetchPnrStatusWithAuto(trimmed, context, is_auto, null, null);
                message = (String) objects[0];
                train = (SearchResult) objects[1];
                if(train != null)
                {
                    // IsAuto records whether this refresh was automatic, 1 or 0, before the record
                    // is stored.
                    train.IsAuto = is_auto ? 1 : 0;
                    try
                    {
                        train = DatabaseHelper.insert(train);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return new Pair<String, SearchResult>(message, train);
                }
            }
            // Attempt choice: when the stored handshake has Scrapping equal to 1, every attempt
            // uses fetchPnrViaForm with the listener shown; otherwise attempt 0 is a direct
            // backend call with the listener hidden and later attempts use the form path. With
            // retry 3 and no such flag the order is direct, form, form. The message kept is from
            // the last attempt that ran.
            for(int i = 0; i < retry; i++)
            {
                try
                {
                    // From the second attempt on, the view is shown on the UI thread. The context
                    // must be a FragmentActivity for this cast.
                    if(i >= 1)
                    {
                        ViewUiHelper.showViewOnUiThread((FragmentActivity) context,
                                view);
                    }
                    if(trimmed != null)
                    {
                        trimmed = trimmed.trim();
                        Object[] objects;
                        if(info != null && info.Response != null && info.Response.Scrapping == 1)
                        {
                            if(listener != null)
                            {
                                listener.show();
                            }
                            objects = fetchPnrViaForm(trimmed, context, is_auto);
                        }
                        else
                        {
                            if(i == 0)
                            {
                                if(listener != null)
                                {
                                    listener.hide();
                                }
                                objects = fetchPnrStatusWithAuto(trimmed, context, is_auto, null, null);
                            }
                            else
                            {
                                if(listener != null)
                                {
                                    listener.show();
                                }
                                objects = fetchPnrViaForm(trimmed, context, is_auto);
                            }
                        }
                        message = (String) objects[0];
                        train = (SearchResult) objects[1];
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                // The first attempt that yields a record ends the loop, so later attempts never
                // run after a success.
                if(train != null)
                {
                    train.IsAuto = is_auto ? 1 : 0;
                    try
                    {
                        train = DatabaseHelper.insert(train);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    response = new Pair<String, SearchResult>(message, train);
                    return response;
                }
            }
            response = new Pair<String, SearchResult>(message, null);
            return response;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Follows the same attempt order and storage rules as refreshPnrStatusWithView but never
     * touches a view, so the context does not need to be a FragmentActivity.
     */
    public static Pair<String, SearchResult> refreshPnrStatusAuto(
            Context context, SearchResult result, int retry, VisibilityListener listener, boolean is_auto)
    {
        try
        {
            NetworkChecker n = new NetworkChecker(context);
            if(!n.isConnected())
            {
                return null;
            }

            Pair<String, SearchResult> response = null;
            String        message  = "";
            SearchResult  train    = null;
            ServerHandShake info     = ServerHandShake
                    .getMeFromPreferences(ServerHandShake.class);
            String          trimmed  = result.Pnr;

            if(retry <= 0)
            {
                Object[] objects = fetchPnrStatusWithAuto(trimmed, context, is_auto, null, null);
                message = (String) objects[0];
                train = (SearchResult) objects[1];
                if(train != null)
                {
                    train.IsAuto = is_auto ? 1 : 0;
                    try
                    {
                        train = DatabaseHelper.insert(train);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    return new Pair<String, SearchResult>(message, train);
                }
            }
            for(int i = 0; i < retry; i++)
            {
                try
                {
                    if(trimmed != null)
                    {
                        trimmed = trimmed.trim();
                        Object[] objects;
                        if(info != null && info.Response != null && info.Response.Scrapping == 1)
                        {
                            if(listener != null)
                            {
                                listener.show();
                            }
                            objects = fetchPnrViaForm(trimmed, context, is_auto);
                        }
                        else
                        {
                            if(i == 0)
                            {
                                if(listener != null)
                                {
                                    listener.hide();
                                }
                                objects = fetchPnrStatusWithAuto(trimmed, context, is_auto, null, null);
                            }
                            else
                            {
                                if(listener != null)
                                {
                                    listener.show();
                                }
                                objects = fetchPnrViaForm(trimmed, context, is_auto);
                            }
                        }
                        message = (String) objects[0];
                        train = (SearchResult) objects[1];
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                if(train != null)
                {
                    train.IsAuto = is_auto ? 1 : 0;
                    try
                    {
                        train = DatabaseHelper.insert(train);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    response = new Pair<String, SearchResult>(message, train);
                    return response;
                }
            }
            response = new Pair<String, SearchResult>(message, null);
            return response;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Refreshes a PNR without storing it: the record from the first successful attempt is returned
     * as is. It uses the IsAuto "2" path, fetchPnrStatusWithHtml for the direct attempt and
     * fetchPnrViaScrape for the form attempts, and returns null when offline or on an unexpected
     * error.
     */
    public static Pair<String, SearchResult> refreshPnrStatus(
            Context context, SearchResult result, int retryCount, VisibilityListener visibilityListener)
    {
        try
        {
            NetworkChecker n = new NetworkChecker(context);
            if(n.isConnected())
            {
                String        message = "";
                SearchResult  returned = null;
                ServerHandShake handShake = ServerHandShake.getMeFromPreferences(
                        ServerHandShake.class);
                // retryCount is kept only within 1 to 3; any other value becomes 1, so 2 stays 2
                // but 0 or 5 give a single attempt.
                if(retryCount >= 1 && retryCount <= 3)
                {

                }
                else
                {
                    retryCount = 1;
                }
                for(int i = 0; i < retryCount; i++)
                {
                    // The PNR is reread from result on every pass and trimmed before use; a null
                    // PNR skips the attempt and leaves the previous message in place.
                    String trimmed = result.Pnr;
                    try
                    {
                        if(trimmed != null)
                        {
                            trimmed = trimmed.trim();
                            Object[] objects;
                            if(handShake != null && handShake.Response != null && handShake.Response.Scrapping == 1)
                            {
                                if(visibilityListener != null)
                                {
                                    visibilityListener.show();
                                }
                                objects = fetchPnrViaScrape(trimmed, context);
                            }
                            else
                            {
                                if(i == 0)
                                {
                                    if(visibilityListener != null)
                                    {
                                        visibilityListener.hide();
                                    }
                                    objects = fetchPnrStatusWithHtml(trimmed, context, null, null);
                                }
                                else
                                {
                                    if(visibilityListener != null)
                                    {
                                        visibilityListener.show();
                                    }
                                    objects = fetchPnrViaScrape(trimmed, context);
                                }
                            }
                            message = (String) objects[0];
                            returned = (SearchResult) objects[1];
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    if(returned != null)
                    {
                        return new Pair<String, SearchResult>(message, returned);
                    }
                }
                return new Pair<String, SearchResult>(message, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Pairs a timeout-specific client with a builder aimed at Api.BASE_URL itself; the value from
     * TimeoutConfig is passed through unchanged to LibConstants.
     */
    public static Pair<OkHttpClient, Request.Builder> buildTimedRequest(
            int milli)
    {
        return buildTimedUrlRequest(milli, null, true);
    }

    /**
     * Same target as buildTimedRequest, but with LibConstants' common client instead of one built
     * for a given timeout.
     */
    public static Pair<OkHttpClient,
            Request.Builder> buildDefaultRequest()
    {
        return buildUrlRequest((String) null, true);
    }

    /**
     * When shouldAppendBase is true, url is a path appended to Api.BASE_URL, with null or empty
     * meaning the base URL alone; when false, url must be a full absolute URL, and a null value
     * makes Request.Builder.url throw.
     */
    public static Pair<OkHttpClient,
            Request.Builder> buildTimedUrlRequest(int milli, String url, boolean shouldAppendBase)
    {
        String                               base      = "";
        Request.Builder                               builder   = new Request.Builder();
        OkHttpClient client    = LibConstants.getCommonOkHttpCientWithTimeOut(milli);
        // base
        if(shouldAppendBase)
        {
            base = Api.BASE_URL;
            builder = builder.url(base + (TextUtils.isEmpty(url) ? "" : url));
        }
        else
        {
            builder = builder.url(url);
        }

        return new Pair<OkHttpClient, Request.Builder>(client,
                builder);
    }

    /**
     * Same URL rules as buildTimedUrlRequest, with the common client from getCommonOkHttpCient.
     */
    public static Pair<OkHttpClient,
            Request.Builder> buildUrlRequest(String url, boolean shouldAppendBase)
    {
        String                               base      = "";
        Request.Builder                               builder   = new Request.Builder();
        OkHttpClient client    = LibConstants.getCommonOkHttpCient();
        // base
        if(shouldAppendBase)
        {
            base = Api.BASE_URL;
            builder = builder.url(base + (TextUtils.isEmpty(url) ? "" : url));
        }
        else
        {
            builder = builder.url(url);
        }

        return new Pair<OkHttpClient, Request.Builder>(client,
                builder);
    }

    /**
     * Same URL rules again, with the client from getCommonOkHttpCientTimeOut; the diverted and
     * rescheduled fetches use it.
     */
    public static Pair<OkHttpClient,
            Request.Builder> buildUrlRequestWithTimeout(String url, boolean shouldAppendBase)
    {
        String                               base      = "";
        Request.Builder                               builder   = new Request.Builder();
        OkHttpClient client    = LibConstants.getCommonOkHttpCientTimeOut();
        // base
        if(shouldAppendBase)
        {
            base = Api.BASE_URL;
            builder = builder.url(base + (TextUtils.isEmpty(url) ? "" : url));
        }
        else
        {
            builder = builder.url(url);
        }

        return new Pair<OkHttpClient, Request.Builder>(client,
                builder);
    }

    /**
     * setDoOutput gives the connection a request body, which HttpURLConnection sends as POST;
     * chunked streaming with length 0 uses the default chunk size, so the body is streamed rather
     * than buffered to compute a length. Headers may be null. The caller writes the body, reads
     * the reply and disconnects.
     */
    private static HttpURLConnection openPostConnection(String urlStr,
                                                        Map<String, String> headers) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        conn.setDoOutput(true);
        conn.setChunkedStreamingMode(0);
        if(headers != null) {
            for(Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        return conn;
    }

    /**
     * Turns the backend JSON into the two-element array of message and SearchResult that every PNR
     * path returns. The server message is kept even on success; the record is filled only when
     * Status is true and Data is present. Pnr is overwritten with the number that was asked for,
     * and a SyncDate that dateTimeFormat can parse becomes lastRefreshed in epoch milliseconds.
     * Any parse failure gives a fixed retry message with a null record.
     */
    private static Object[] parsePnrResponse(final String pnr, String response) {
        try {
            ApiPnrResponse pnrResp = getGson().fromJson(response, ApiPnrResponse.class);
            String message = pnrResp.Message;
            SearchResult train = null;
            if(pnrResp.Status) {
                train = pnrResp.Data;
                if(train != null) {
                    train.serializeTime();
                    train.serializeStatus();
                    train.Pnr = pnr;
                    if(!TextUtils.isEmpty(pnrResp.SyncDate)) {
                        try {
                            train.lastRefreshed = dateTimeFormat.parse(pnrResp.SyncDate)
                                    .getTime();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            return new Object[]{ message, train };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Object[]{ "Unable to fetch data. Please try again.", null };
    }

    /**
     * Posts mode "pnrstatus" with IsAuto "1" or "0" and either a fetched page or a stored record
     * as JSON. Returns null when the reply is empty or the request throws, so a caller must handle
     * both a null array and an array whose record is null.
     */
    private static Object[] fetchPnrStatusWithAuto(String pnr, Context context, boolean isAuto,
                                                   String html, String jsonResult) {
        try {
            ApiPnrNumber send = new ApiPnrNumber();
            send.mode = "pnrstatus";
            send.PnrNumber = pnr;
            send.IsAuto = (isAuto ? "1" : "0");
            send.html = TextUtils.isEmpty(html) ? null : URLEncoder.encode(html, "utf-8");
            send.json = jsonResult;
            PushNotification noti = PushNotification.getPushNotification(context);
            // The push token is added only when a push registration has stored one; otherwise the
            // field stays null and is left out of the form.
            if(noti != null && !TextUtils.isEmpty(noti.myDeviceToken)) {
                send.DeviceToken = noti.myDeviceToken;
            }
            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(TimeoutConfig.getTimeoutSeconds());
            Request.Builder builder = bp.second;
            RequestBody body = buildFormBody(send);
            builder.post(body);

            String                               strResponse = bp.first.newCall(builder.build()).execute().body().string();
            if(!TextUtils.isEmpty(strResponse)) {
                return parsePnrResponse(pnr, strResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same request as fetchPnrStatusWithAuto but with IsAuto "2" and the common client without a
     * set timeout. The device token is added only on a plain query, that is when neither a page
     * nor a stored record is being sent.
     */
    private static Object[] fetchPnrStatusWithHtml(String pnr, Context context, String html,
                                                   String jsonResult) {
        try {
            ApiPnrNumber send = new ApiPnrNumber();
            send.mode = "pnrstatus";
            send.PnrNumber = pnr;
            send.IsAuto = "2";
            send.html = TextUtils.isEmpty(html) ? null : URLEncoder.encode(html, "utf-8");
            send.json = jsonResult;
            if(TextUtils.isEmpty(jsonResult) && TextUtils.isEmpty(html)) {
                PushNotification noti = PushNotification.getPushNotification(context);
                if(noti != null && !TextUtils.isEmpty(noti.myDeviceToken)) {
                    send.DeviceToken = noti.myDeviceToken;
                }
            }
            Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
            Request.Builder builder = bp.second;
            RequestBody body = buildFormBody(send);
            builder.post(body);
            String                               strResponse = bp.first.newCall(builder.build()).execute().body().string();
            if(!TextUtils.isEmpty(strResponse)) {
                return parsePnrResponse(pnr, strResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Upper-cases the first character after any space character and lower-cases all others,
     * keeping spacing as it is: "ABC  DEF" becomes "Abc  Def". A null input throws inside and is
     * returned unchanged as null.
     */
    public static String toTitleCase(String str) {
        try {
            StringBuilder builder = new StringBuilder();
            char[] chars = str.toCharArray();
            boolean foundSpace = true;
            for(char ch : chars) {
                if(Character.isSpaceChar(ch)) {
                    foundSpace = true;
                } else if(foundSpace) {
                    ch = Character.toTitleCase(ch);
                    foundSpace = false;
                } else {
                    ch = Character.toLowerCase(ch);
                }
                builder.append(ch);
            }
            str = builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * Opens the refund rules page when the device is online or settings fetched earlier are
     * stored; otherwise only a toast is shown. Opening it also calls setAppMode with REFUND_RULES,
     * which may show an interstitial.
     */
    public static void showRefundRules(Context context, AppCompatActivity activity) {
        try {
            ApiSettingsData apiData = ApiSettingsData.getLast();
            if(new NetworkChecker(context).isConnected() || (apiData != null && apiData.Data != null)) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("webUrls", WebUrlType.REFUND_TICKET);
                MealCharges fragment = (MealCharges) MealCharges.newInstance(bundle);
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, fragment, true);
                setAppMode(activity, ScreenId.REFUND_RULES);
            } else {
                Toast.makeText(context, context.getString(R.string.internet_message), Toast.LENGTH_SHORT)
                     .show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gets the PNR page through the railway form and hands it to the backend. The form action
     * comes from the "PnrUrl" entry or, if empty, from the first form on the enquiry page; no
     * action means null. The form body is the entry's template with the PNR as {0}. A fetched page
     * goes to fetchPnrStatusWithAuto as html; a failed fetch sends the stored record for this PNR
     * as JSON instead.
     */
    private static Object[] fetchPnrViaForm(String pnr, Context context, boolean isAuto) {
        String ua = "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1";
        // MyApplication.userAgent, when set, replaces the fixed browser string for the action
        // lookup page.
        if(!TextUtils.isEmpty(MyApplication.userAgent)) {
            ua = MyApplication.userAgent;
        }

        GetUrls gt = null;
        String action = null;
        try {
            // extract form action
            gt = GetUrls.getUrlFromSearch("PnrUrl");
            if(gt != null) {
                action = gt.Url;
            }
            // This timeout, 11000 or the PNR value from TimeoutLookup when the handshake sets
            // PnrTimeout above 0, applies only to the action lookup page; the form post itself
            // uses TimeoutConfig.
            int timeout = 11000;
            ServerHandShake info = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(info != null && info.Response != null && info.Response.PnrTimeout > 0) {
                timeout = TimeoutLookup.getTimeoutForRequest(ConfigKey.PNR);
            }
            if(TextUtils.isEmpty(action)) {
                Document doc = Jsoup.connect("http://www.indianrail.gov.in/pnr_Enq.html")
                        .header("Host", "www.indianrail.gov.in").header("User-Agent", ua)
                        .header("Accept",
                                "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                        .header("Accept-Language", "en-us,en;q=0.5")
                        .header("Accept-Encoding", "gzip, deflate")
                        .referrer("http://www.indianrail.gov.in").timeout(timeout).post();
                Log.d("html", "" + doc);
                // The first element with an action attribute that is a form wins; other elements
                // carrying action are ignored.
                Elements elements = doc.body().select("[action]");
                for(Element e : elements) {
                    if(e.tagName().equals("form")) {
                        action = e.attr("action");
                        break;
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if(action == null) {
            return null;
        }


        // submit form
        generateRandomCode();
        // Without a GetUrls entry the action can still come from the page, but data is null,
        // because only the template provides the form body.
        String data = gt == null ? null : gt.Data.replace("{0}", pnr);
        String post = null;
        try {
            Pair<OkHttpClient, Request.Builder> bp = buildTimedUrlRequest(
                    TimeoutConfig.getTimeoutSeconds(), action, false);
            RequestBody body = RequestBody.create(MediaType.parse(
                    "application/x-www-form-urlencoded"), data);
            Request.Builder                builder     = bp.second;
            builder.addHeader("referer", (gt != null && !TextUtils.isEmpty(
                    gt.Referer)) ? gt.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=TrainsAtStationC");
            builder.addHeader("Host", (gt != null && !TextUtils.isEmpty(
                    gt.Host)) ? gt.Host : "www. enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gt != null && !TextUtils.isEmpty(
                    gt.Origin)) ? gt.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(body);

            OkHttpClient client   = bp.first;
            post = client.newCall(builder.build()).execute()
                    .body().string();
        }
        catch (Exception e2)
        {
            e2.printStackTrace();
        }
        String                       html = post;
        Object[]                     pair = null;
        String html1 = html;
        if(html1 == null) {
            // no page was fetched: send the cached result as json instead
            SearchResult test = DatabaseHelper.getSearchResult(pnr);
            if(test != null) {
                test.deserializeStatus();
                test.deserializeTime();
            }
            String json = test != null ? getGson().toJson(test) : null;
            pair = fetchPnrStatusWithAuto(pnr, context, isAuto, null, json);
        } else // fetch html
        {
            pair = fetchPnrStatusWithAuto(pnr, context, isAuto, html1.toString(), null);
        }
        return pair;
    }

    /**
     * Same two-step flow as fetchPnrViaForm, but with a fixed 11000 timeout for the action lookup
     * and with the page or stored record sent through fetchPnrStatusWithHtml, the IsAuto "2" path
     * refreshPnrStatus uses.
     */
    private static Object[] fetchPnrViaScrape(String pnr, Context context)
    {
        String ua = "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1";
        if(!TextUtils.isEmpty(MyApplication.userAgent))
        {
            ua = MyApplication.userAgent;
        }
        GetUrls gt = null;
        String  strUrl = null;
        try
        {
            // extract form action
            gt = GetUrls.getUrlFromSearch("PnrUrl");
            if(gt != null)
            {
                strUrl = gt.Url;
            }

            if(TextUtils.isEmpty(strUrl))
            {
                Document doc = Jsoup.connect("http://www.indianrail.gov.in/pnr_Enq.html")
                        .header("Host", "www.indianrail.gov.in").header("User-Agent", ua)
                        .header("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                        .header("Accept-Language", "en-us,en;q=0.5")
                        .header("Accept-Encoding", "gzip, deflate")
                        .referrer("http://www.indianrail.gov.in").timeout(11000).post();

                Elements action = doc.body().select("[action]");
                for(Element element : action)
                {
                    if(element.tagName().equals("form"))
                    {
                        strUrl = element.attr("action");
                        break;
                    }
                }
            }
        }
        catch(Exception e2)
        {
            e2.printStackTrace();
        }
        if(strUrl == null)
        {
            return null;
        }
        // submit form
        generateRandomCode();
        String                           data        = gt == null ? null : gt.Data.replace("{0}", pnr);
        String post = null;
        try
        {
            Pair<OkHttpClient, Request.Builder> bp = buildTimedUrlRequest(
                    TimeoutConfig.getTimeoutSeconds(), strUrl, false);
            RequestBody requestBody = RequestBody.create(MediaType.parse(
                    "application/x-www-form-urlencoded"), data);
            Request.Builder                builder     = bp.second;
            builder.addHeader("referer", (gt != null && !TextUtils.isEmpty(
                    gt.Referer)) ? gt.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=TrainsAtStationC");
            builder.addHeader("Host", (gt != null && !TextUtils.isEmpty(
                    gt.Host)) ? gt.Host : "www. enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gt != null && !TextUtils.isEmpty(
                    gt.Origin)) ? gt.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(requestBody);

            OkHttpClient client   = bp.first;
            post = client.newCall(builder.build()).execute()
                    .body().string();
        }
        catch(Exception e2)
        {
            e2.printStackTrace();
        }
        String                       html = post;
        Object[]                     pair = null;
        if(html == null)
        {
            // no page was fetched: send the cached result as json instead
            SearchResult test = DatabaseHelper.getSearchResult(pnr);
            if(test != null)
            {
                test.deserializeStatus();
                test.deserializeTime();
            }
            String json = test != null ? getGson().toJson(test) : null;
            pair = fetchPnrStatusWithHtml(pnr, context, null, json);
        }
        else
        {
            // fetch html
            pair = fetchPnrStatusWithHtml(pnr, context, html.toString(), null);
        }
        return pair;
    }

    /**
     * Removes a saved PNR's database row, its scheduled alarms through PnrResult.cancelAlarms and
     * its preference named by the PNR followed by "_auto_tracking_feature". commit writes the
     * preference change synchronously before returning. It reads the context from
     * Cache.getContext, so the cache must hold one; failures are only printed.
     */
    public static void deleteSearchHistory(SearchResult response) {
        try {
            Context context = Cache.getContext();
            String trimmed = response.Pnr;
            DatabaseHelper.deleteHISTORY(trimmed);
            PnrResult.cancelAlarms(trimmed, context);
            SharedPreferences pref = context.getSharedPreferences("shared_pref", 0);
            pref.edit().remove(trimmed + "_auto_tracking_feature").commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Math.random() is in [0, 1), so each product is in [0, 9) and ceil gives 1 to 9, except that
     * a random value of exactly 0 gives a 0 digit; 0.35 * 9 = 3.15 rounds up to 4. The six digits
     * are joined as text, such as "418273".
     */
    public static String generateRandomCode()
    {
        // six random digits between 1 and 9
        int a = (int) Math.ceil(Math.random() * 9);
        int b = (int) Math.ceil(Math.random() * 9);
        int c = (int) Math.ceil(Math.random() * 9);
        int d = (int) Math.ceil(Math.random() * 9);
        int e = (int) Math.ceil(Math.random() * 9);
        int f = (int) Math.ceil(Math.random() * 9);
        return "" + a + b + c + d + e + f;
    }

    /**
     * Posts mode "platform" with the PNR and stores the reply in PassengerInfo fields of other
     * names: name holds the source platform, idNumber the destination platform and nationality the
     * coach position. Returns null for a null result, a false Status or any failure.
     */
    public static PassengerInfo fetchPlatformInfo(SearchResult result)
    {
        PassengerInfo pe = null;
        if(result != null)
        {
            try
            {
                ApiPlatformInfoSendParams sendPlatform = new ApiPlatformInfoSendParams();
                sendPlatform.mode = "platform";
                sendPlatform.pnrnumber = result.Pnr;
                Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
                Request.Builder           builder       = bp.second;
                RequestBody               requestbody   = buildFormBody(
                        sendPlatform);
                builder.post(requestbody);

                OkHttpClient            client       = bp.first;
                String       strResponse = client.newCall(builder.build()).execute().body().string();
                ApiPlatformResponse strPlatformResponse = getGson().fromJson(strResponse,
                        ApiPlatformResponse.class);
                if(strPlatformResponse.Status)
                {
                    ApiPlatformResponseTwo api = strPlatformResponse.Data;
                    pe = new PassengerInfo();
                    pe.name = api.SourcePlatformInfo;
                    pe.idNumber = api.DestinationPlatformInfo;
                    pe.nationality = api.CoachPosition;
                }


            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        return pe;
    }

    /**
     * Reads platform and seat details for a PNR from a PNR info site and parses them on the
     * device. The first page is fetched only to check for "Latest Status as of"; only then is the
     * status page fetched and parsed. Seats come from rake entries whose number appears in the
     * booking or current status, and platforms from the departure and arrival platform spans. Any
     * missing piece or failure returns null.
     */
    public static PassengerInfo scrapePlatformInfo(SearchResult result)
    {
        PassengerInfo pe = null;
        try
        {
            if(result != null)
            {
                GetUrls gt = GetUrls.getUrlFromSearch("PnrInfoUrl");
                String url = gt != null ? gt.Url
                        : "http://indiarailinfo.com/pnr/update?tb=0&p=";
                // The PNR is appended as is to the configured or fallback URL, so the entry's URL
                // must end where the number goes.
                url += result.Pnr;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                String result2;
                try
                {
                    result2 = readStream(connection.getInputStream());
                }
                finally
                {
                    connection.disconnect();
                }
                if(result2 != null)
                {
                    Document document = null;
                    if(result2.contains("Latest Status as of"))
                    {
                        url = "http://indiarailinfo.com/pnr/status/" + result.Pnr;
                        connection = (HttpURLConnection) new URL(url).openConnection();
                        try
                        {
                            document = Jsoup.parse(connection.getInputStream(), "UTF-8",
                                    "http://indiarailinfo.com");
                        }
                        finally
                        {
                            connection.disconnect();
                        }
                    }
                    if(document != null)
                    {
                        // seat info

                        Elements divRakes    = document.select("div.rake").select(
                                "div:not(.seq):not(.num)");
                        String   seatAllocated = null;
                        if(!divRakes.isEmpty())
                        {
                            StringBuilder seatBuilder = new StringBuilder();
                            // The selection holds divs inside each rake that are neither seq nor
                            // num; each one's nested seq and num divs are read as a pair.
                            for(int i = 0, size = divRakes.size(); i < size; i++)
                            {
                                Element element  = divRakes.get(i);
                                String   seq      = element.select("div.seq").text();
                                String   num      = element.select("div.num").text();
                                // Entries whose seq text has more than two whitespace-separated
                                // words are skipped; kept seq and num values have all whitespace
                                // removed before use.
                                if(seq == null || seq.split("\\s+").length > 2)
                                {
                                    continue;
                                }
                                seq = seq.replaceAll("\\s+", "");
                                if(num != null)
                                {
                                    num = num.replaceAll("\\s+", "");
                                    // A seq is listed when its num occurs anywhere in
                                    // bookingStatus or status and the seq is neither empty nor
                                    // "0"; entries are joined with ", ", so two matches give "A1,
                                    // B2".
                                    if((result.bookingStatus != null && result.bookingStatus.contains(
                                            num)) || (result.status != null && result.status.contains(
                                            num)))
                                    {
                                        if(!seq.equals("") && !seq.equals("0"))
                                        {
                                            seatBuilder.append(seq + ", ");
                                        }
                                    }
                                }
                            }
                            // Removes the final ", " after the last entry; no match leaves
                            // seatAllocated null.
                            if(seatBuilder.length() > 1)
                            {
                                seatBuilder.setLength(seatBuilder.length() - 2);
                                seatAllocated = seatBuilder.toString();
                            }
                        }

                        // platform info
                        Elements parentElements = document.select("div.listingcapsulehalf");
                        if(parentElements.isEmpty())
                        {
                            return null;
                        }
                        // first() returns null when a span is missing, which throws here and ends
                        // in the outer catch with a null result.
                        String depart = parentElements.select("span[itemprop=departurePlatform]").first().ownText();
                        String arrival = parentElements.select("span[itemprop=arrivalPlatform]").first().ownText();
                        if(depart == null || arrival == null)
                        {
                            return null;
                        }

                        // The "Platform#" prefix is removed; values that still contain "Platform"
                        // keep their spaces and others lose all whitespace, so "Platform# 3"
                        // becomes "3".
                        depart = depart.replace("Platform#", "");
                        arrival = arrival.replace("Platform#", "");

                        String dep   = depart.contains("Platform") ? depart
                                : depart.replaceAll("\\s+", "");
                        String arr = arrival.contains("Platform") ? arrival
                                : arrival.replaceAll("\\s+", "");

                        pe = new PassengerInfo();
                        pe.name = dep.trim();
                        pe.idNumber = arr.trim();
                        pe.nationality = seatAllocated;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return pe;
    }

    /**
     * Reads the whole stream line by line and joins the lines with no separator, so "a\nb" comes
     * back as "ab"; both the reader and getBytes use the platform default charset. Any read error
     * returns null.
     */
    public static String readStream(InputStream stream)
    {
        String response = null;
        try
        {
            BufferedReader         br         = new BufferedReader(
                    new InputStreamReader(stream));
            StringBuilder          responseSB = new StringBuilder();
            String                 line;
            while((line = br.readLine()) != null)
            {
                responseSB.append(new String(line.getBytes(), "UTF-8"));
            }
            response = responseSB.toString();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return response;
    }

    /**
     * Looks up trains by number through searchTrainsForPost with no page and turns each hit into a
     * ShareItem: Name goes to url, Train to label, and the first and second dash-separated parts
     * of sourceToDestination to subtitle and caption, so "AAA-BBB" gives AAA and BBB. A hit
     * without "-" throws on str[1] and is skipped. The list is null when the search returned none,
     * and the whole result is null when the search failed.
     */
    public static Pair<String, ArrayList<ShareItem>> fetchTrainsByNumber(String trainNumber)
    {
        try {
            NtesFormLiveTrainPost np = new NtesFormLiveTrainPost();
            np.trainNo = trainNumber;
            Pair<String, List<NtesSearchTrains>> searchResult = searchTrainsForPost(np,
                    null);
            if(searchResult != null) {
                if(searchResult.second != null) {
                    ArrayList<ShareItem> items = new ArrayList<ShareItem>();
                    for(NtesSearchTrains train : searchResult.second) {
                        try {
                            ShareItem item = new ShareItem();
                            item.url = train.Name;
                            item.label = train.Train;
                            String str[] = train.sourceToDestination.split("-");
                            item.subtitle = str[0];
                            item.caption = str[1];
                            items.add(item);
                        } catch (Exception e) {
                             e.printStackTrace();
                        }
                    }
                    Pair<String, ArrayList<ShareItem>> searchResult1 = new Pair<String, ArrayList<ShareItem>>(searchResult.first, items);
                    return searchResult1;
                }
                Pair<String, ArrayList<ShareItem>> searchResult2 = new Pair<String, ArrayList<ShareItem>>(searchResult.first, null);
                return searchResult2;
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the schedule form with the same "TrainRouteUrl" entry scrapeTrainRoute uses and reads
     * the matching-trains table on the device, accepting three header spellings. Each row after
     * the header fills six ShareItem fields from cells 0 to 5, and the list is sorted with
     * SegmentNumberComparator. There is no per-row catch, so one row with fewer than six cells
     * makes the method return null.
     */
    public static Pair<String, ArrayList<ShareItem>> searchTrainsByName(String trainNameOrNumber)
    {
        Pair<String, ArrayList<ShareItem>> finalPair = null;

        try
        {
            String strURL = null;

            GetUrls gt = GetUrls.getUrlFromSearch("TrainRouteUrl");

            if(gt != null)
            {
                strURL = gt.Url;
            }
            Document document = Jsoup
                    .connect(strURL != null ? strURL
                            : "http://www.indianrail.gov.in/cgi_bin/inet_trnnum_cgi.cgi")
                    .header("Host", "www.indianrail.gov.in")
                    .header("User-Agent",
                            "Mozilla/5.0 (Windows; U; Windows NT 5.2) Gecko/2008070208 Firefox/13.0.1")
                    .header("Accept",
                            "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                    .header("Accept-Language", "en-us,en;q=0.5")
                    .header("Accept-Encoding", "gzip, deflate")
                    .header("Connection", "keep-alive")
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .referrer("http://www.indianrail.gov.in/train_Schedule.html")
                    .timeout(11000).data("lccp_trnname", trainNameOrNumber)
                    .data("getIt", "Get Schedule").post();
            Elements mainTable = document
                    .body()
                    .select(
                            "table:not(:has(table)):contains(Train Number):contains(Train Name):contains(Time), table:not(:has(table)):contains(Train No):contains(Train Name):contains(Time), table:not(:has(table)):contains(Train No):contains(Train name):contains(time)");
            if(mainTable.size() != 0)
            {
                ArrayList<ShareItem> array               = new ArrayList<ShareItem>();
                Elements             tb                  = mainTable.select("tr");
                int                  numberOfStationList = tb.size();
                for(int i = 1; i < numberOfStationList; i++)
                {
                    Elements td      = tb.get(i).select("td");
                    ShareItem station = new ShareItem();
                    station.setLabel(td.get(0).text().trim());
                    station.setUrl(td.get(1).text().trim());
                    station.setSubtitle(td.get(2).text().trim());
                    station.setIconUrl(td.get(3).text().trim());
                    station.setCaption(td.get(4).text().trim());
                    station.setTitle(td.get(5).text().trim());
                    array.add(station);
                }
                Collections.sort(array, new SegmentNumberComparator());
                finalPair = new Pair<String, ArrayList<ShareItem>>(null,
                        array);
            }

            else
            {
                String errorMessage = document.body().select("h2").text().trim();
                if(errorMessage.isEmpty())
                {
                    errorMessage = "SORRY !!! No Matching Trains Found";
                }
                finalPair = new Pair<String, ArrayList<ShareItem>>(errorMessage, null);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return finalPair;
    }

    /**
     * Limits the picker to dates from one hour before now up to now plus monthOfYear months and
     * dayOfMonth days, where -1 means no offset for that part. With (4, 2) the last date is four
     * months and two days ahead; with (-1, 60) it is 60 days ahead. Below API 11, where setMinDate
     * and setMaxDate do not exist, nothing is set.
     */
    public static void setDatePickerRange(DatePicker dp, int monthOfYear, int dayOfMonth)
    {
        if(android.os.Build.VERSION.SDK_INT > 10)
        {
            Calendar cal = Calendar.getInstance();
            // one hour leeway
            dp.setMinDate(cal.getTimeInMillis() - 1000 * 60 * 60);
            if(monthOfYear != -1)
            {
                cal.add(Calendar.MONTH, monthOfYear);
            }
            if(dayOfMonth != -1)
            {
                cal.add(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
            dp.setMaxDate(cal.getTimeInMillis());
        }
    }

    /**
     * Splits BoardingDate in dd-MM-yyyy form and the boarding time in HH:mm form into {year,
     * month, day, hour, minute}, with the month 1-based as written; "14:05" gives hour 14 and
     * minute 5. Spaces inside date parts are removed. A bad date part throws to the caller, while
     * a bad time part leaves the remaining fields at 0.
     */
    public static int[] parseBoardingDateTime(SearchResult res)
    {
        String   boardingDate = res.BoardingDate;

        // boarding date is dd-MM-yyyy
        String[] dateParts = boardingDate.split("-");
        String[] time           = res.getBoardingTime().split(":");

        int[] dateTime = new int[5];

        int   i        = 0;
        // year
        dateTime[i++] = Integer.parseInt(dateParts[2].replaceAll("\\s+", ""));
        // month
        dateTime[i++] = Integer.parseInt(dateParts[1].replaceAll("\\s+", ""));
        // day of month
        dateTime[i++] = Integer.parseInt(dateParts[0].replaceAll("\\s+", ""));

        // hours
        try
        {
            dateTime[i++] = Integer.parseInt(time[0]);
            // minute
            dateTime[i++] = Integer.parseInt(time[1]);
        }
        catch (Exception e)
        {
            e.printStackTrace();

        }

        return dateTime;
    }

    /**
     * Opens the calendar's insert screen prefilled with the boarding time, the EventDetails title
     * and description and the boarding station; nothing opens when EventDetails returns null.
     * Below API 14, where CalendarContract is missing, a toast is shown instead.
     */
    public static void addToCalendar(Context context, SearchResult result)
    {
        if(Build.VERSION.SDK_INT > 13)
        {
            int[]    dateTime = parseBoardingDateTime(result);
            Calendar cal      = Calendar.getInstance();
            // month is zero based
            cal.set(dateTime[0], dateTime[1] - 1, dateTime[2], dateTime[3], dateTime[4]);
            EventDetails e = EventDetails.fromSearchResult(result);
            if(e != null)
            {
                context.startActivity(
                        new Intent(Intent.ACTION_INSERT).setData(CalendarContract.Events.CONTENT_URI).putExtra(
                                "beginTime", cal.getTimeInMillis()).putExtra(
                                "title", e.title).putExtra(
                                "description", e.description).putExtra(
                                "minutes", 59)
                                .putExtra("eventLocation", result.BoardingName));
            }

        }
        else
        {
            Toast.makeText(context, context.getString(R.string.c_ex_not_supported), Toast.LENGTH_SHORT)
                 .show();
        }
    }

    /**
     * build device info upon manufacturer, model, and OS name
     */
    public static String getDeviceInfo()
    {
        String info = null;

        try
        {
            // Produces text of the form "Device Type: MAKER model Device OS: release", with the
            // manufacturer upper-cased; an exception leaves null.
            info = Build.MANUFACTURER.toUpperCase() + " " + android.os.Build.MODEL;
            info = "Device Type: " + info;
            info += (" Device OS: " + android.os.Build.VERSION.RELEASE);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Cancels the hourly tracking alarm. The PendingIntent matches the one enableAutoTracking
     * schedules: request code 0 and an Intent for AlarmReceiver. AlarmManager.cancel removes
     * alarms with a matching intent, and sender.cancel drops the PendingIntent itself, so the
     * FLAG_NO_CREATE check in enableAutoTracking finds none and the next enable schedules a new
     * alarm.
     */
    public static void cancelPnrAlarm(Context context)
    {
        try
        {
            PendingIntent sender        = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager  alarmManager = (AlarmManager) context.getSystemService(
                    Context.ALARM_SERVICE);
            alarmManager.cancel(sender);
            sender.cancel();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Enable auto tracking on a given search, optionally showing a result dialog
     */
    public static boolean enableAutoTracking(SearchResult result, Context context,
                                             boolean isSmsCancellation)
    {
        // The tracking flag on result follows the database update: "1" with a success message when
        // it worked, "0" with an error message otherwise. A null PNR throws inside the try and
        // counts as a failure.
        if(result != null)
        {
            boolean status = false;
            try
            {
                status = DatabaseHelper.updateAutotracking(result.Pnr.trim(), true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            String message;
            if(status)
            {
                message = context.getString(R.string.pnr_auto_success_message);
                result.isAutoTrackingFeatureOn = "1";
            }
            else
            {
                result.isAutoTrackingFeatureOn = "0";
                message = context.getString(R.string.pnr_auto_error_message);
            }

            // The dialog is shown only for this flag and needs a context that can host a dialog,
            // such as an Activity.
            if(isSmsCancellation)
            {
                new AlertDialog.Builder(context).setTitle(
                        status ? context.getString(R.string.auto_tracker_on_title)
                                : "Sorry!").setMessage(message).setPositiveButton(
                        context.getString(R.string.dialog_ok), null).create().show();
            }
            if(status)
            {
                // Tracked PNRs are refreshed by AlarmReceiver -> PnrTrackerService every hour, with
                // the same PendingIntent as cancelPnrAlarm's; set only when not already set.
                if (PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_NO_CREATE) == null)
                    ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(
                            AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                            AlarmManager.INTERVAL_HOUR, PendingIntent.getBroadcast(context, 0,
                                    new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT));
                return true;
            }
        }
        return false;
    }

    /**
     * True when the boarding date is today, in the future or at most two days past. Both sides are
     * reduced to whole days by formatting and reparsing with dateFormat, so the clock time does
     * not matter: boarding two days ago compares equal and counts, three days ago does not. An
     * unparseable BoardingDate gives false.
     */
    public static boolean isWithinTrackingWindow(SearchResult result)
    {
        boolean isWithinTrackableWindow = false;
        try
        {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -2);

            if(dateFormat.parse(dateFormat.format(cal.getTime())).compareTo(
                    dateFormat.parse(result.BoardingDate)) <= 0)
            {
                isWithinTrackableWindow = true;
            }
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        return isWithinTrackableWindow;
    }

    /**
     * Returns parallel arrays of class names and class codes. The full lists come from
     * RailwayMode's "Class" data when present and from the fare resource arrays otherwise;
     * classesCodes holds the names and classesSort the codes. When classCode is given, only those
     * codes are returned, each with the name at the same index in the full list, so ["B", "Q"]
     * with only B known gives [name of B, "Class Name not available"].
     */
    public static Pair<String[], String[]> getClassNamesAndCodes(Context context, List<String> classCode)
    {
        Pair<String[], String[]> result = null;
        Resources res               = context.getResources();
        String[]              classes;
        String[]              classShort;

        List<String> classesCodes,classesSort;
        Pair<String[], String[]> classesNameAndCodes = RailwayMode.getClassNameAndCodes("Class", true);
        if(classesNameAndCodes != null)
        {
            classes = classesNameAndCodes.first;
            classShort = classesNameAndCodes.second;
            classesCodes = new ArrayList<String>(Arrays.asList(classes));
            classesSort = new ArrayList<String>(Arrays.asList(classShort));
        }
        else
        {
            classes = res.getStringArray(R.array.station_class_fare);
            classShort = res.getStringArray(R.array.station_class_codes_fare);
            classesCodes = new ArrayList<String>(Arrays.asList(classes));
            classesSort = new ArrayList<String>(Arrays.asList(classShort));
        }

        // if exist specific classes for train given , use those to get class name
        if(classCode != null && classCode.size() != 0)
        {
            int size = classCode.size();
            classShort = classCode.toArray(new String[size]);
            classes = new String[size];
            int i = 0;
            for(String c : classShort)
            {
                int index = classesSort.indexOf(c);
                if(index != -1)
                {
                    classes[i] = classesCodes.get(index);
                }
                else
                {
                    classes[i] = "Class Name not available";
                }
                ++i;
            }
        }
        else
        {
            classes = classesCodes.toArray(new String[classesCodes.size()]);
            classShort = classesSort.toArray(new String[classesSort.size()]);
        }
        result = new Pair<String[], String[]>(classes, classShort);
        return result;
    }

    /**
     * Rewrites a dd-MM-yyyy boarding date into displayDateFormat's form; a date that does not
     * parse is returned unchanged.
     */
    public static String formatBoardingDate(SearchResult train)
    {
        String   boardingDateString = train.BoardingDate;
        Calendar calBoardingDate    = Calendar.getInstance();
        String   boardDate;
        try
        {
            calBoardingDate.setTime(dateFormat.parse(boardingDateString));
            boardDate = displayDateFormat.format(calBoardingDate.getTime());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            boardDate = train.BoardingDate;
        }
        return boardDate;
    }

    /**
     * Parses date with dateFormat and writes it with the given format; any failure, including a
     * null format, returns the input unchanged.
     */
    public static String formatDateWith(String date, SimpleDateFormat format)
    {
        String format1 = date;
        Calendar calBoardingDate    = Calendar.getInstance();

        try
        {
            calBoardingDate.setTime(dateFormat.parse(date));
            format1 = format.format(calBoardingDate.getTime());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return format1;

    }

    /**
     * Caps the dialog's picker through setDatePickerRange. A stored ARP value is the number of
     * days ahead with no month offset, so "60" allows up to 60 days ahead; with no value, or one
     * that is not a number, the range is four months plus two days.
     */
    public static void applyDatePickerLimits(DatePickerDialog datePicker)
    {
        try
        {
            if(Build.VERSION.SDK_INT >= 11)
            {
                int minMonth = -1;
                int maxDay   = 2;
                ServerHandShake shake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
                if(shake != null && shake.Response != null && shake.Response.ARP != null)
                {
                    try
                    {
                        maxDay = Integer.parseInt(shake.Response.ARP);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                        maxDay = 2;
                        minMonth = 4;
                    }
                }
                else
                {
                    minMonth = 4;
                }
                RailApiHelper.setDatePickerRange(datePicker.getDatePicker(), minMonth, maxDay);
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Accepts dd-MM-yyyy and, when that fails, dd/MM/yyyy, writing either in displayDateFormat's
     * form; a string matching neither is returned unchanged. buildTrainDateParams builds
     * "d/M/yyyy" text, which fails the first pattern and is read by the second, since numeric
     * fields accept a single digit.
     */
    public static String formatDateString(String date)
    {
        Calendar calBoardingDate = Calendar.getInstance();
        String boardDate;
        try
        {
            calBoardingDate.setTime(dateFormat.parse(date));
            boardDate = displayDateFormat.format(calBoardingDate.getTime());
        }
        catch (ParseException e)
        {
            e.printStackTrace();
            try
            {
                calBoardingDate.setTime(new SimpleDateFormat(
                        "dd/MM/yyyy").parse(date));
                boardDate = displayDateFormat.format(calBoardingDate.getTime());
            }
            catch(ParseException exp)
            {
                e.printStackTrace();
                boardDate = date;
            }

        }
        return boardDate;
    }

    /**
     * Sends one screen-view hit through the application's APP_TRACKER; if the application is not
     * MyApplication the cast throws and nothing is sent.
     */
    public static void trackScreen(AppCompatActivity activity, String screenName)
    {
        try
        {
            com.google.android.gms.analytics.Tracker tracker = ((MyApplication) activity.getApplication()).getTracker(
                    MyApplication.TrackerType.APP_TRACKER);
            tracker.setScreenName(screenName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Looks up trainClass, ignoring case, in the coach_map_codes array; a match opens
     * SeatMapViewFragment with that array index as its seat class argument, so the array order
     * defines the index. A null or unknown class opens the general SeatMapFragment instead.
     */
    public static void openCoachMap(AppCompatActivity activity, String trainClass)
    {
        if(trainClass != null)
        {
            String[] coachCodes = activity.getResources().getStringArray(R.array.coach_map_codes);

            for(int i = 0; i < coachCodes.length; i++)
            {
                if(coachCodes[i].equalsIgnoreCase(trainClass))
                {
                    Bundle bundle = new Bundle();
                    SeatMapFragment.putSeatClassArgument(i, bundle);
                    SeatMapViewFragment f = new SeatMapViewFragment();
                    f.setArguments(bundle);
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, f, true);
                    return;
                }
            }
        }
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, new SeatMapFragment(), true);
    }

    /**
     * Enables JavaScript, pop-up windows and DOM storage, fits the page to the view and keeps
     * pinch zoom while hiding the on-screen zoom buttons from API 12 up. Remote WebView debugging
     * is turned on only when the installed app is debuggable and the API is 19 or higher.
     */
    @TargetApi (Build.VERSION_CODES.HONEYCOMB)
    public static void configureWebView(WebView webView)
    {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);

        settings.setBuiltInZoomControls(true);
        if(Build.VERSION.SDK_INT > 11)
        {
            settings.setDisplayZoomControls(false);
        }

        if(Build.VERSION.SDK_INT >= 19
                && (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    public static void noOp(String str){}

    /**
     * True only when the runsOn flag for the date's weekday is "Y", ignoring case; the date must
     * be in displayDateFormat's form. DAY_OF_WEEK numbers Sunday 1 to Saturday 7 whatever
     * setFirstDayOfWeek says, so Sunday maps to 6 and other days subtract 2: a Wednesday, 4, reads
     * index 2. A null runsOn, too few flags or a bad date give false.
     */
    public static boolean isRunningOn(String date, FindTrainResultTrainListObject objectDetail)
    {
        try
        {
            String runsOn = objectDetail.runsOn;
            String trainRuns = null;
            Calendar cal = Calendar.getInstance(Locale.US);
            cal.setTime(displayDateFormat.parse(date));
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            int calnedarDay = cal.get(Calendar.DAY_OF_WEEK);

            // index 0 is Monday, 6 is Sunday
            if(calnedarDay == Calendar.SUNDAY)
            {
                calnedarDay = 6;
            }
            else
            {
                calnedarDay -= 2;
            }

            if(runsOn != null)
            {
                trainRuns = runsOn.split(",")[calnedarDay];
            }

            if(trainRuns != null)
            {
                if(trainRuns.equalsIgnoreCase("Y"))
                {
                    return true;
                }
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Returns the text before the first space, so "Abc Def" gives "Abc" and a leading space gives
     * ""; text without a space comes back whole, and null throws.
     */
    public static String getFirstWord(String line)
    {
        if(line.contains(" "))
        {
            return line.substring(0, line.indexOf(" "));
        }

        return line;
    }

    /**
     * Finds the first day on or after the start date on which the train runs and returns it as
     * query parameters. The start is today when dateString is null or does not parse in
     * displayDateFormat's form. Day, month and year are unpadded strings with a 1-based month, and
     * date is the display form made by formatDateString.
     */
    public static FindTrainParameters buildTrainDateParams(String dateString, FindTrainResultTrainListObject objectDetail)
    {
        Calendar cal = null;
        if(dateString == null)
        {
            cal = Calendar.getInstance(Locale.US);
        }
        else
        {
            cal = Calendar.getInstance(Locale.US);
            try
            {
                cal.setTime(displayDateFormat.parse(dateString));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        cal.setFirstDayOfWeek(Calendar.MONDAY);
        int calnedarDay = cal.get(Calendar.DAY_OF_WEEK);

        if(calnedarDay == Calendar.SUNDAY)
        {
            calnedarDay = 6;
        }
        else
        {
            calnedarDay -= 2;
        }

        String runsOn = objectDetail.runsOn;

        if(runsOn != null)
        {
            String[] days = runsOn.split(",");
            // The upper-case "Y" check guards the loop below, which has no other exit; a runsOn
            // without one leaves the start date unchanged.
            if(Arrays.asList(days).contains("Y"))
            {
                // move forward day by day, wrapping around the week, until the train runs
                while(true)
                {
                    // Walks forward a day at a time, wrapping the index from 7 back to 0 without
                    // moving the date: flags "N,N,N,N,Y,N,N" and a Wednesday start, index 2,
                    // advance two days to Friday.
                    if(calnedarDay < 7)
                    {
                        if(days[calnedarDay].equalsIgnoreCase("Y"))
                        {
                            break;
                        }
                        cal.add(Calendar.DAY_OF_WEEK, 1);
                        calnedarDay++;
                    }
                    else
                    {
                        calnedarDay = 0;
                    }
                }
            }
        }

        // Built as "d/M/yyyy" so formatDateString reads it with its slash pattern.
        String date = cal.get(Calendar.DAY_OF_MONTH) + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.YEAR);
        FindTrainParameters parameters = new FindTrainParameters();
        parameters.date = formatDateString(date);
        parameters.dayOfMonth = "" + cal.get(Calendar.DAY_OF_MONTH);
        parameters.monthOfYear = "" + (cal.get(Calendar.MONTH) + 1);
        parameters.year = "" + cal.get(Calendar.YEAR);
        return parameters;
    }

    /**
     * Creates the hidden ".temp" folder under external storage with a single mkdir when it is
     * missing, then a new uniquely named file starting with "picture" and ending in ".jpg" inside
     * it. createTempFile throws IOException when the folder cannot be written.
     */
    public static File getTempImageFile() throws IOException
    {
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/.temp/");

        if(!path.exists())
        {
            path.mkdir();
        }
        File image = File.createTempFile("picture", ".jpg", path);
        return image;
    }

    /**
     * Opens the content twice: the first decode only fills outWidth and outHeight, which
     * calculateInSampleSize turns into a power-of-two scale, and the second decode reads pixels at
     * that scale. The content must therefore be readable more than once.
     */
    public static Bitmap decodeSampledBitmap(
            ContentResolver c, Uri data, int reqWidth, int reqHeight)
            throws FileNotFoundException
    {
        // Decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(c.openInputStream(
                data), null, options);
        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(
                c.openInputStream(data), null, options);
    }

    /**
     * Builds a form from the public fields of each object, including inherited ones, using the
     * field name as key. Only non-null String or Integer fields are added, so primitive int fields
     * and nulls are left out: with only mode "findtrain" and trnno "12345" set, the form holds
     * those two pairs. ApiSendModel objects get SigningCertificate set before values are read, so
     * it is included. Class.getFields has no set order, and any other failure returns null.
     */
    public static RequestBody buildFormBody(Object... parameters)
    {
        RequestBody body = null;
        try
        {
            FormBody.Builder builder = new FormBody.Builder();
            for(Object object : parameters)
            {
                Field[] fields = object.getClass().getFields();
                if(object instanceof ApiSendModel)
                {
                    ((ApiSendModel)object).SigningCertificate = MyApplication.signatureHash;
                }
                for(Field field : fields)
                {
                    try
                    {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if(value != null)
                        {
                            Class<?> clazz = field.getType();
                            if(clazz.equals(String.class) ||
                                    clazz.equals(Integer.class))
                            {

                                builder.add(field.getName(), "" + value);
                            }

                        }
                    }
                    catch(IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }

                }
            }
            body = builder.build();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * Same field rules as buildFormBody, but joins URL-encoded "name=value" pairs with "&" for
     * HttpURLConnection posts, so mode "x" and trnno "1 2" give "mode=x&trnno=1+2", in whatever
     * order getFields returns. It also sets SigningCertificate on ApiSendModel objects and returns
     * null on failure.
     */
    public static String buildQueryString(Object...parameters)
    {
        String result = null;
        try
        {
            StringBuilder builder = new StringBuilder();
            boolean firstElement = true;
            for(Object object : parameters)
            {
                Field[] fields = object.getClass().getFields();
                if(object instanceof ApiSendModel)
                {
                    ((ApiSendModel)object).SigningCertificate = MyApplication.signatureHash;
                }
                for(Field field : fields)
                {
                    try
                    {
                        field.setAccessible(true);
                        Object value = field.get(object);
                        if(value != null)
                        {
                            Class<?> clazz = field.getType();
                            if(clazz.equals(String.class) ||
                                    clazz.equals(Integer.class))
                            {
                                if(firstElement)
                                {
                                    firstElement = false;
                                }
                                else
                                {
                                    builder.append("&");
                                }

                                builder.append(URLEncoder.encode(field.getName(), "UTF-8"));
                                builder.append("=");
                                builder.append(URLEncoder.encode("" + value, "UTF-8"));
                            }

                        }
                    }
                    catch(IllegalAccessException e)
                    {
                        e.printStackTrace();
                    }

                }
            }
            result = builder.toString();
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        return result;
    }

    /**
     * Compares the installed versionName with the AppVersion from the stored handshake and returns
     * true when Version.compareVersions gives a negative result for installed against that value.
     * Without a handshake value the installed version is compared with itself, giving false. The
     * value used is also saved through AppVersion before comparing.
     */
    public static boolean isAppUpdateAvailable(Context context)
    {
        try
        {
            String s = null;
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

            String str = pi.versionName;
            ServerHandShake shake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
            if(shake != null && shake.Response != null && !TextUtils.isEmpty(shake.Response.AppVersion))
            {
                s = shake.Response.AppVersion;
            }
            else
            {
                s = str;
            }

            if(s != null && !s.equals(""))
            {
                AppVersion savedVersion = AppVersion.getSavedAppVersion(context);
                savedVersion.appVersion = s;
                savedVersion.save(context);

                Version version1 = new Version(str);
                Version version2 = new Version(s);
                return (version1.compareVersions(version2) < 0);
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }

        return false;

    }

    /**
     * Doubles the sample size while both halved dimensions divided by it stay above the request. A
     * 4000x3000 image with a 1000x750 request has halves 2000 and 1500: 2000/1 > 1000 and 1500/1 >
     * 750 give 2, then 2000/2 = 1000 is not above 1000, so 2 is returned and the decode is
     * 2000x1500. An image already within the request gives 1.
     */
    public static synchronized int calculateInSampleSize(final BitmapFactory.Options options, int reqWidth, int reqHeight)
    {
        final int height = options.outHeight;
        final int width  = options.outWidth;
        int       inSampleSize = 1;

        if(height > reqHeight || width > reqWidth)
        {
            final int halfHeight = height / 2;
            final int halfWidth  = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth)
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Sets station text and code for source and destination alike. Text with "-" is looked up by
     * StationNameAndCode, and when not found the code is the part after the first "-" with
     * whitespace removed, so "Some Town - ABC" gives "ABC". Text without "-" is looked up as a
     * code and kept as is when not found. A null side is left untouched, and each side's failure
     * is caught on its own.
     */
    public static void resolveStations(String source, String destination, FindTrainParameters pm)
    {
        if(null != source)
        {
            try
            {
                pm.setSourceStation(source);
                if(source.contains("-"))
                {
                    RailwayStations stationRow = RailwayDatabase.findStation(
                            "StationNameAndCode=?", source);
                    if(stationRow != null)
                    {
                        pm.setSourceStationCode(stationRow.StationCode);
                    }
                    else
                    {
                        pm.setSourceStationCode(source.split("-")[1].replaceAll("\\s+", ""));
                    }
                }
                else
                {
                    RailwayStations stationRow = RailwayDatabase.findStation(
                            "StationCode=?", source);
                    if(stationRow != null)
                    {
                        pm.setSourceStationCode(stationRow.StationCode);
                    }
                    else
                    {
                        pm.setSourceStationCode(source);
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        if(null != destination)
        {
            try
            {
                pm.setDestinationStation(destination);
                if(destination.contains("-"))
                {
                    RailwayStations stationRow = RailwayDatabase.findStation(
                            "StationNameAndCode=?", destination);
                    if(stationRow != null)
                    {
                        pm.setDestinationStationCode(stationRow.StationCode);
                    }
                    else
                    {
                        pm.setDestinationStationCode(destination.split("-")[1].replaceAll("\\s+", ""));
                    }
                }
                else
                {
                    RailwayStations stationRow = RailwayDatabase.findStation(
                            "StationCode=?", destination);
                    if(stationRow != null)
                    {
                        pm.setDestinationStationCode(stationRow.StationCode);
                    }
                    else
                    {
                        pm.setDestinationStationCode(destination);
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the diverted trains page with the "DivertedTrainUrl" entry and hands a non-empty
     * page to parseDivertedTrains. Without the entry the method returns null before any request,
     * and an empty or failed fetch also returns null. {1} is filled with the date selected in td,
     * or today as dd-MMM-yyyy in the UK locale when td is null.
     */
    public static Pair<String, TrainRescheduledData> fetchDivertedTrains(TrainRescheduledData td) {
        Pair<String, TrainRescheduledData> result = null;
        String strURL = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=ExcpTrains&subAction=show";
        GetUrls gu = GetUrls.getUrlFromSearch("DivertedTrainUrl");
        if (gu != null) {
            strURL = gu.Url;
        }
        Log.d("data", "dataGetUrl" + strURL);
        if (gu == null) {
            return result;
        }
        String data = gu.Data;
        new ApiCancelledTrainParameters();
        if (td != null) {
            // Pattern.quote is needed because replaceAll reads its first argument as a regular
            // expression, where a bare "{1}" is not valid; the replacement is still scanned for
            // "$" and backslash references, which dates in this form do not contain.
            data = data.replaceAll(Pattern.quote("{1}"), td.date[td.selectedPosition]);
        } else {
            data = data.replaceAll(Pattern.quote("{1}"), new SimpleDateFormat("dd-MMM-yyyy", Locale.UK).format(Calendar.getInstance().getTime()));
        }
        String str = null;
        try {
            String strURL2 = strURL;
            Pair<OkHttpClient, Request.Builder> bp = RailApiHelper.buildUrlRequestWithTimeout(strURL2, false);
            RequestBody rb = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data);
            Request.Builder builder = bp.second;
            builder.addHeader("referer", (gu != null && !TextUtils.isEmpty(gu.Referer)) ? gu.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=MainMenu&subAction=excep&excpType=ED");
            builder.addHeader("Host", (gu != null && !TextUtils.isEmpty(gu.Host)) ? gu.Host : "www.enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gu != null && !TextUtils.isEmpty(gu.Origin)) ? gu.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(rb);
            str = bp.first.newCall(builder.build()).execute().body().string();
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        if (!TextUtils.isEmpty(str)) {
            result = RailApiHelper.parseDivertedTrains(td, str);
        }
        return result;
    }

    /**
     * Sends the page with mode "diverted" and the same date as the fetch, and builds
     * TrainRescheduledData from the reply. DropDownData fills parallel date and dateAlias arrays,
     * and selectedPosition becomes the index of the last entry marked selected, or 0 when none is.
     * Passing the returned object back as td makes its date[selectedPosition] the next query date.
     * The server message is kept in both outcomes; null means a failure.
     */
    public static Pair<String, TrainRescheduledData> parseDivertedTrains(TrainRescheduledData td, String response){
        Pair<String, TrainRescheduledData> result = null;
        try
        {
            ApiCancelledTrainParameters cancelledTrainParameters = new ApiCancelledTrainParameters();

            cancelledTrainParameters.mode = ("diverted");
            if(td != null)
            {
                cancelledTrainParameters.date = td.date[td.selectedPosition];
            }
            else
            {
                cancelledTrainParameters.date = (new SimpleDateFormat("dd-MMM-yyyy", Locale.UK).format(
                        Calendar.getInstance().getTime()));
            }

            cancelledTrainParameters.html = TextUtils.isEmpty(response) ? null
                    : URLEncoder.encode(response, "utf-8");

            Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(cancelledTrainParameters);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiCancelledTrainsResponse api = getGson().fromJson(strResponse,
                    ApiCancelledTrainsResponse.class);

            if(api.Status)
            {
                ApiCancelledTrainsResponseTwo ap = api.Data;
                TrainRescheduledData trainRescheduledData = new TrainRescheduledData();
                trainRescheduledData.trainsRescheduledModels = ap.TrainList;
                trainRescheduledData.heading = ap.Message;
                List<ApiCancelledTrainsResponseThree> three = ap.DropDownData;
                int size                                                = three.size();
                String[] dates     = new String[size];
                String[] datesStr  = new String[size];
                int      newindex  = 0;
                int      z         = 0;
                for(ApiCancelledTrainsResponseThree tr : three)
                {
                    dates[z] = tr.fulldate;
                    datesStr[z] = tr.halfdate;
                    if(tr.selected)
                    {
                        newindex = z;
                    }
                    ++z;
                }
                trainRescheduledData.date = dates;
                trainRescheduledData.dateAlias = datesStr;
                trainRescheduledData.selectedPosition = newindex;
                result = new Pair<String, TrainRescheduledData>(api.Message,
                        trainRescheduledData);
            }
            else
            {
                result = new Pair<String, TrainRescheduledData>(api.Message,
                        null);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Share text with an HTML line break and both LibConstants share URLs; unlike getShareMessage
     * it checks no GetUrls entries.
     */
    public static String getShareText()
    {
        return "Hello, I think this Indian Railways app is really cool. <br>        Check it out - " +
                LibConstants.androidIphoneUrl()[0] + " - " + LibConstants.androidIphoneUrl()[1];

    }

    /**
     * Reads a fare table from HTML: the innermost table containing "General". Header cells after
     * the first give one ErailFare per class, and the row containing "General" gives the fares
     * when it has the same number of cells. Header [Quota, A, B] with row [General, 100, 200]
     * gives A at 100 and B at 200, both with quota "General". A missing table, a count mismatch or
     * any failure returns null.
     */
    public static List<ErailFare> parseErailFares(String html)
    {
        try
        {
            Document document = Jsoup.parse(html);
            Elements rootTable = document.body().select("table:not(:has(table)):contains(General)");

            Elements tableRows = rootTable.select("tr");

            if(tableRows.size() > 1)
            {
                Element titlesData = tableRows.get(0);
                Elements tdElements = titlesData.select("th,td");

                int elements = tdElements.size();

                if(elements > 1)
                {
                    List<ErailFare> eFares = new ArrayList<ErailFare>();
                    for(int i = 1; i < elements; i++)
                    {
                        Element titleValue = tdElements.get(i);
                        ErailFare eFare = new ErailFare();
                        eFare.clazz = titleValue.text().trim();
                        eFares.add(eFare);
                    }
                    Elements fares = rootTable.select("tr:contains(General)");
                    titlesData = fares.get(0);
                    tdElements = titlesData.select("th,td");
                    int fElements = tdElements.size();

                    if(fElements == elements)
                    {
                        for(int i = 1; i < fElements; i++)
                        {
                            Element titleValue = tdElements.get(i);
                            ErailFare eFare = eFares.get(i - 1);
                            eFare.fare = titleValue.text().trim();
                            eFare.quota = "General";
                        }
                        return eFares;
                    }

                }
            }

        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * Same flow as fetchDivertedTrains with the "RescheduledTrainUrl" entry, whose template takes
     * the date as {0}; a non-empty page goes to parseRescheduledTrains.
     */
    public static Pair<String, TrainRescheduledData> fetchRescheduledTrains(TrainRescheduledData td) {
        String response = null;
        Pair<String, TrainRescheduledData> result = null;
        String strURL = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=ExcpTrains&subAction=show";
        GetUrls gu = GetUrls.getUrlFromSearch("RescheduledTrainUrl");
        if (gu != null) {
            strURL = gu.Url;
        }
        Log.d("data", "dataGetUrl" + strURL);
        if (gu == null) {
            return result;
        }
        String data = gu.Data;
        if (td != null) {
            data = data.replaceAll(Pattern.quote("{0}"), td.date[td.selectedPosition]);
        } else {
            data = data.replaceAll(Pattern.quote("{0}"), new SimpleDateFormat("dd-MMM-yyyy", Locale.UK).format(Calendar.getInstance().getTime()));
        }
        try {
            String strURL2 = strURL;
            Pair<OkHttpClient, Request.Builder> bp = RailApiHelper.buildUrlRequestWithTimeout(strURL2, false);
            RequestBody rb = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data);
            Request.Builder builder = bp.second;
            builder.addHeader("referer", (gu != null && !TextUtils.isEmpty(gu.Referer)) ? gu.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=ExcpTrains&subAction=show");
            builder.addHeader("Host", (gu != null && !TextUtils.isEmpty(gu.Host)) ? gu.Host : "www.enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gu != null && !TextUtils.isEmpty(gu.Origin)) ? gu.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(rb);
            response = bp.first.newCall(builder.build()).execute().body().string();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        if (!TextUtils.isEmpty(response)) {
            return RailApiHelper.parseRescheduledTrains(td, response);
        }
        return result;

    }

    /**
     * Same conversion as parseDivertedTrains with mode "rescheduled"; on a false Status an empty
     * server message becomes null, so the Pair may hold two nulls.
     */
    public static Pair<String, TrainRescheduledData> parseRescheduledTrains(TrainRescheduledData td,
                                                                         String response)
    {
        Pair<String, TrainRescheduledData> result = null;
        try
        {
            ApiCancelledTrainParameters cancelledTrainParameters = new ApiCancelledTrainParameters();

            cancelledTrainParameters.mode = ("rescheduled");
            if(td != null)
            {
                cancelledTrainParameters.date = td.date[td.selectedPosition];
            }
            else
            {
                cancelledTrainParameters.date = (new SimpleDateFormat("dd-MMM-yyyy", Locale.UK).format(
                        Calendar.getInstance().getTime()));
            }

            cancelledTrainParameters.html = TextUtils.isEmpty(response) ? null
                    : URLEncoder.encode(response, "utf-8");

            Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(cancelledTrainParameters);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiCancelledTrainsResponse api = getGson().fromJson(strResponse,
                    ApiCancelledTrainsResponse.class);

            if(api.Status)
            {
                ApiCancelledTrainsResponseTwo ap = api.Data;
                TrainRescheduledData trainRescheduledData = new TrainRescheduledData();
                trainRescheduledData.trainsRescheduledModels = ap.TrainList;
                trainRescheduledData.heading = ap.Message;
                List<ApiCancelledTrainsResponseThree> three = ap.DropDownData;
                int size                                                = three.size();
                String[] dates     = new String[size];
                String[] datesStr  = new String[size];
                int      newindex  = 0;
                int      z         = 0;
                for(ApiCancelledTrainsResponseThree tr : three)
                {
                    dates[z] = tr.fulldate;
                    datesStr[z] = tr.halfdate;
                    if(tr.selected)
                    {
                        newindex = z;
                    }
                    ++z;
                }
                trainRescheduledData.date = dates;
                trainRescheduledData.dateAlias = datesStr;
                trainRescheduledData.selectedPosition = newindex;
                result = new Pair<String, TrainRescheduledData>(api.Message,
                        trainRescheduledData);
            }
            else
            {
                String errorMesg = null;
                if(!TextUtils.isEmpty(api.Message))
                {
                    errorMesg = api.Message;
                }
                result = new Pair<String, TrainRescheduledData>(errorMesg, null);
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the cancelled trains page with the "CancelTrainUrl" entry, filling {0} with the date
     * and {1} with "EPC" for PARTIALLY_CANCELLED and "EC" for any other type, null included.
     * Unlike the diverted and rescheduled fetches it uses the client built with the TimeoutConfig
     * value. Returns null without the entry or when the page is empty.
     */
    public static Pair<String, CancelledTrainData> fetchCancelledTrains(CancelledTrainData trainData, CancelledTrains.TrainType type) {
        String response = null;
        Pair<String, CancelledTrainData> result = null;
        String strURL = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=ExcpTrains&subAction=show";
        GetUrls gu = GetUrls.getUrlFromSearch("CancelTrainUrl");
        if (gu != null) {
            strURL = gu.Url;
        }
        Log.d("data", "dataGetUrl" + strURL);
        if (gu == null) {
            return result;
        }
        String data = gu.Data;
        if (trainData != null) {
            data = data.replaceAll(Pattern.quote("{0}"), trainData.date[trainData.selectedPosition]);
        } else {
            data = data.replaceAll(Pattern.quote("{0}"), new SimpleDateFormat("dd-MMM-yyyy", Locale.UK).format(Calendar.getInstance().getTime()));
        }
        data = data.replaceAll(Pattern.quote("{1}"), (type == null || CancelledTrains.TrainType.PARTIALLY_CANCELLED != type) ? "EC" : "EPC");
        try {
            String strURL2 = strURL;
            Pair<OkHttpClient, Request.Builder> bp = RailApiHelper.buildTimedUrlRequest(TimeoutConfig.getTimeoutSeconds(), strURL2, false);
            RequestBody rb = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data);
            Request.Builder builder = bp.second;
            builder.addHeader("referer", (gu != null && !TextUtils.isEmpty(gu.Referer)) ? gu.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=ExcpTrains&subAction=show");
            builder.addHeader("Host", (gu != null && !TextUtils.isEmpty(gu.Host)) ? gu.Host : "www.enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gu != null && !TextUtils.isEmpty(gu.Origin)) ? gu.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(rb);
            response = bp.first.newCall(builder.build()).execute().body().string();
        } catch (Exception exp) {
            exp.printStackTrace();
        }
        if (!TextUtils.isEmpty(response)) {
            result = RailApiHelper.parseCancelledTrains(trainData, type, response);
        }
        return result;

    }

    /**
     * Sends the page with mode "canceledtrain", the date and the same type code as the fetch, and
     * builds CancelledTrainData with the same date-array and selected-index rules as
     * parseDivertedTrains. A false Status gives (message or null, null).
     */
    public static Pair<String, CancelledTrainData> parseCancelledTrains(CancelledTrainData trainData,
                                                                     CancelledTrains.TrainType type, String response)
    {
        Pair<String, CancelledTrainData> result = null;
        try
        {
            ApiCancelledTrainParameters cancelledTrainParameters = new ApiCancelledTrainParameters();

            cancelledTrainParameters.mode = ("canceledtrain");
            if(trainData != null)
            {
                cancelledTrainParameters.date = trainData.date[trainData.selectedPosition];
            }
            else
            {
                cancelledTrainParameters.date = (new SimpleDateFormat("dd-MMM-yyyy", Locale.UK).format(
                        Calendar.getInstance().getTime()));
            }

            cancelledTrainParameters.type = (type == null || CancelledTrains.TrainType.PARTIALLY_CANCELLED != type) ? "EC" : "EPC";
            cancelledTrainParameters.html = TextUtils.isEmpty(response) ? null
                    : URLEncoder.encode(response, "utf-8");

            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(TimeoutConfig.getTimeoutSeconds());
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(cancelledTrainParameters);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiCancelledTrainsResponse api = getGson().fromJson(strResponse,
                    ApiCancelledTrainsResponse.class);

            if(api.Status)
            {
                ApiCancelledTrainsResponseTwo ap = api.Data;
                CancelledTrainData cancelledTrainData = new CancelledTrainData();
                cancelledTrainData.cancelledTrainModels = ap.TrainList;
                cancelledTrainData.heading = ap.Message;
                List<ApiCancelledTrainsResponseThree> three = ap.DropDownData;
                int size                                                = three.size();
                String[] dates     = new String[size];
                String[] datesStr  = new String[size];
                int      newindex  = 0;
                int      z         = 0;
                for(ApiCancelledTrainsResponseThree tr : three)
                {
                    dates[z] = tr.fulldate;
                    datesStr[z] = tr.halfdate;
                    if(tr.selected)
                    {
                        newindex = z;
                    }
                    ++z;
                }
                cancelledTrainData.date = dates;
                cancelledTrainData.dateAlias = datesStr;
                cancelledTrainData.selectedPosition = newindex;
                result = new Pair<String, CancelledTrainData>(api.Message, cancelledTrainData);
            }
            else
            {
                String errorMesg = null;
                if(!TextUtils.isEmpty(api.Message))
                {
                    errorMesg = api.Message;
                }
                result = new Pair<String, CancelledTrainData>(errorMesg, null);
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }

        return result;
    }

    /**
     * Lists the item positions where ads go: from AdStart up to size - 1 in steps of AdIncrement,
     * defaulting to 0 and 5 unless the handshake sets both. Size 12 gives 0, 5, 10; AdStart 2 with
     * AdIncrement 4 gives 2, 6, 10. The switch has only a default case, so every mode takes this
     * path.
     */
    public static List<Integer> getAdPositions(int size, LibConstants.AdPositionMode mode)
    {
        ServerHandShake shake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);

        List<Integer> array = new ArrayList<Integer>();
        switch(mode)
        {
            default:
            {
                int adStart = 0;
                int adIncrement = 5;
                if(shake != null && shake.Response != null && shake.Response.AdStart != null && shake.Response.AdIncrement != null)
                {
                    adStart = shake.Response.AdStart;
                    adIncrement = shake.Response.AdIncrement;
                }
                for(int i = adStart; i < size; i += adIncrement)
                {
                    array.add(i);
                }
                return array;
            }
        }
    }

    /**
     * Sends the station page with mode "stationstatus" and the station code, and maps each Data
     * entry to a LiveStationModel. The reply's Result text, not its Message, is the first element
     * in every outcome: (Result, data) on success, (Result, null) when Data is null, and (Result
     * or null, null) on a false Status.
     */
    public static Pair<String, LiveStationData> parseLiveStationResponse(FindTrainParameters fp, String response)
    {
        Pair<String, LiveStationData> result = null;

        try
        {
            ApiLiveStationParams params = new ApiLiveStationParams();

            params.mode = ("stationstatus");
            params.jFromStationInput = fp.sourceStationCode;
            params.html = TextUtils.isEmpty(response) ? null
                    : URLEncoder.encode(response, "utf-8");

            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(TimeoutConfig.getTimeoutSeconds());
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(params);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();
            ApiLiveStationResponse liveStationResponse = getGson().fromJson(strResponse,
                    ApiLiveStationResponse.class);

            if(liveStationResponse.Status)
            {
                LiveStationData liveStationData = new LiveStationData();
                List<ApiLiveStationResponseTwo> liveStationResponseTwos = liveStationResponse.Data;
                liveStationData.liveStationModels = new ArrayList<LiveStationModel>();

                if(liveStationResponseTwos != null)
                {
                    List<LiveStationModel> liveStationModels = liveStationData.liveStationModels;
                    for(ApiLiveStationResponseTwo twoTwo : liveStationResponseTwos)
                    {
                        LiveStationModel model = new LiveStationModel();
                        model.trainNumber = twoTwo.TrainNumber;
                        model.trainName = twoTwo.TrainName;
                        model.sourceToDestination = twoTwo.SrcDstn;
                        model.arrivalDelay = twoTwo.ArrDelay;
                        model.scheduledArrival = twoTwo.SchArr;
                        model.expectedArrival = twoTwo.ExpArr;
                        model.departureDelay = twoTwo.DepDelay;
                        model.scheduleDeparture = twoTwo.SchDep;
                        model.expectedDeparture = twoTwo.ExpDep;
                        liveStationModels.add(model);
                    }

                    String stringToParse = liveStationResponse.Result;
                    if(stringToParse != null)
                    {
                        result = new Pair<String, LiveStationData>(stringToParse, liveStationData);
                    }
                    else
                    {
                        result = new Pair<String, LiveStationData>(null, liveStationData);
                    }
                }
                else
                {
                    result = new Pair<String, LiveStationData>(liveStationResponse.Result, null);
                }
            }
            else
            {
                String errorMess = null;
                if(!TextUtils.isEmpty(liveStationResponse.Result))
                {
                    errorMess = liveStationResponse.Result;
                }
                result = new Pair<String, LiveStationData>(errorMess, null);
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the live-station form itself through HttpURLConnection and parses the page on the
     * device, without the backend; the station goes out as "- " followed by its code, and nHr as
     * "4". The first row's first cell is the heading and each later row becomes a
     * LiveStationModel, with bad rows skipped. No data rows give (text of td#divMessageText,
     * null); a failed fetch leaves html null, parsing fails and the method returns null.
     */
    public static Pair<String, LiveStationData> scrapeLiveStation(FindTrainParameters fp)
    {
        Pair<String, LiveStationData> pair = null;
        String html = null;
        try
        {
            NtesFormTrainPost ntesFormTrainPost = new NtesFormTrainPost();
            ntesFormTrainPost.jFromStationInput = "- " + fp.sourceStationCode;
            ntesFormTrainPost.nHr = "4";
            String url = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=TrainsAtStationC";
            GetUrls gt = GetUrls.getUrlFromSearch("LiveStatusUrl");
            if(gt != null)
            {
                url = gt.Url;
            }

            HttpURLConnection conn = null;
            try
            {
                Map<String, String> headers = buildNtesHeaders("http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=MainMenu&subAction=liveStation&excpType=");
                conn = openPostConnection(url, headers);
                ConnectionUtils.writeBody(conn, RailApiHelper.buildQueryString(ntesFormTrainPost));
                html = ConnectionUtils.readResponse(conn.getInputStream());
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if(conn != null)
                {
                    conn.disconnect();
                }
            }

            Document doc = Jsoup.parse(html);
            Elements table = doc.body().select("table:not(:has(table)):contains(STA):contains(ETA):contains(Delay)");
            Elements trData = table.select("tr");
            int rows = trData.size();

            if(rows > 1)
            {
                LiveStationData liveStationData = new LiveStationData();
                try
                {
                    Element firstRow = trData.get(0);
                    Elements firstRowTd = firstRow.getElementsByTag("td");
                    Element headingTd = firstRowTd.get(0);
                    liveStationData.heading = headingTd.text().trim();
                }
                catch(Exception exp)
                {
                    exp.printStackTrace();
                }

                List<LiveStationModel> liveStationModels = new ArrayList<LiveStationModel>();
                Pattern tra = Pattern.compile("\\[.*?\\]");
                Pattern n = Pattern.compile("\\d+");
                liveStationData.liveStationModels = liveStationModels;
                for(int i = 1; i < rows; i++)
                {
                    try
                    {
                        LiveStationModel liveStationModel = new LiveStationModel();
                        Element row = trData.get(i);
                        Elements tds = row.getElementsByTag("td");
                        Element firstMainTd = tds.get(0);
                        // The first digit run is the train number and the first bracketed part the
                        // route; both are removed from the text to leave the name, so "12345 Abc
                        // Exp [AAA-BBB]" gives 12345, "[AAA-BBB]" and "Abc Exp". A value with no
                        // digits gives an empty number.
                        String trainValue = firstMainTd.text().trim();
                        Matcher ti = n.matcher(trainValue);
                        liveStationModel.trainNumber = ti.find() ? ti
                                .group().trim() : "";
                        ti = tra.matcher(trainValue);
                        liveStationModel.sourceToDestination = ti.find() ? ti
                                .group().trim() : "";
                        liveStationModel.trainName = trainValue.replace(liveStationModel.trainNumber, "").replace(liveStationModel.sourceToDestination, "").trim();

                        Element arrDepTd = tds.get(1);

                        String arrDepStr = arrDepTd.text().trim();
                        // Each of the three time cells holds two whitespace-separated values,
                        // arrival first and departure second; a cell with one value throws on
                        // index 1 and drops the row.
                        String arrDeparture[] = arrDepStr.split("\\s+");

                        liveStationModel.scheduledArrival = arrDeparture[0];
                        liveStationModel.scheduleDeparture = arrDeparture[1];

                        Element expArrDepTd = tds.get(2);

                        String expArrDepStr = expArrDepTd.text().trim();
                        String expArrDeparture[] = expArrDepStr.split("\\s+");

                        liveStationModel.expectedArrival = expArrDeparture[0];
                        liveStationModel.expectedDeparture = expArrDeparture[1];

                        Element delayTd = tds.get(3);

                        String delayStr = delayTd.text().trim();
                        String delay[] = delayStr.split("\\s+");

                        liveStationModel.arrivalDelay = delay[0];
                        liveStationModel.departureDelay = delay[1];

                        liveStationModels.add(liveStationModel);
                    }
                    catch(Exception exp)
                    {
                        exp.printStackTrace();
                    }
                }

                return new Pair<String, LiveStationData>(null,
                        liveStationData);
            }

            // error
            return new Pair<String, LiveStationData>(
                    doc.select("td#divMessageText").text().trim(), null);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return pair;
    }

    /**
     * Posts mode "coachlocator" and turns each coach position into one "position%class%code%"
     * string, with " " for an empty part: position "1", no class and code "X1" give "1% %X1%".
     * trainName is "number-name". Returns (null, model), (message or null, null) on a false
     * Status, or null on failure.
     */
    public static Pair<String, CoachLocatorModel> fetchCoachLocator(String trainNo)
    {
        Pair<String, CoachLocatorModel> result = null;

        try
        {
            ApiCoachParams params = new ApiCoachParams();
            params.mode = "coachlocator";
            params.TrainNo = trainNo;

            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(
                    TimeoutConfig.getTimeoutSeconds());
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(params);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiCoachResponse strTrainPnrResponse = getGson().fromJson(strResponse,
                    ApiCoachResponse.class);
            if(strTrainPnrResponse.Status)
            {
                ApiCoachResponseTwo api = strTrainPnrResponse.Data;

                CoachLocatorModel coachLocatorModel = new CoachLocatorModel();
                coachLocatorModel.fromTrain = api.From;
                coachLocatorModel.toTrain = api.To;
                coachLocatorModel.trainName = api.TrainNo + "-"
                        + api.TrainName;
                List<String> posList = new ArrayList<String>();
                for(ApiCoachPositions p : api.CoachPosition)
                {
                    String s = (TextUtils.isEmpty(p.Position) ? " " : p.Position) + "%"
                            + (TextUtils.isEmpty(p.Class) ? " " : p.Class)
                            + "%"
                            + (TextUtils.isEmpty(p.CoachCode) ? " " : p.CoachCode)
                            + "%";
                    posList.add(s);
                }
                coachLocatorModel.tableList = posList;
                coachLocatorModel.serialize();
                result = new Pair<String, CoachLocatorModel>(null,
                        coachLocatorModel);

            }
            else
            {
                String errorLocator = null;
                if(!TextUtils.isEmpty(strTrainPnrResponse.Message))
                {
                    errorLocator = strTrainPnrResponse.Message;
                }
                result = new Pair<String, CoachLocatorModel>(errorLocator, null);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Finds the train through a search endpoint, takes the first suggestion and reads the coach
     * table from its route page. The suggestion is split at " (": the part before is the name,
     * with spaces turned into hyphens for the page path, and the bracketed part gives from and to,
     * so "Abc Exp (AAA-BBB)" gives "Abc Exp", "AAA" and "BBB". Each table row after the header
     * becomes its cells' own texts joined with "%", the same format fetchCoachLocator builds. No
     * suggestion or any failure gives null.
     */
    public static Pair<String, CoachLocatorModel> scrapeCoachLocator(String trainNoName)
    {
        HttpURLConnection conn = null;
        try
        {
            GetUrls gt = GetUrls.getUrlFromSearch("CoachInfoUrl");
            String urlStr = gt != null ? gt.Url
                    : "http://erail.in/Rail/SearchTrains_External.ashx?query=";
            urlStr = urlStr + URLEncoder.encode(trainNoName, "UTF-8");
            conn = (HttpURLConnection) new URL(urlStr).openConnection();
            String responseStr = ConnectionUtils.readResponse(conn.getInputStream());
            TrainProduct product = getGson().fromJson(responseStr, TrainProduct.class);
            if(product.suggestions.size() > 0)
            {
                String trainNameNumber = product.suggestions.get(0);
                String nameNumber[] = trainNameNumber.split(" \\(");
                String url = "http://erail.in/" + nameNumber[0].replace(" ", "-") + "/route";
                // The first connection is closed before conn is reused, and the finally block
                // closes whichever connection conn holds last.
                conn.disconnect();
                conn = (HttpURLConnection) new URL(url).openConnection();
                Document document = Jsoup.parse(ConnectionUtils.readResponse(conn.getInputStream()));
                Element body = document.body();
                List<String> posLIst = new ArrayList<String>();
                Elements tableRows = body.select("table:not(:has(table)):contains(Engine)").select("tr");

                for(Element e : tableRows.subList(1, tableRows.size()))
                {
                    Elements tds = e.select("td");
                    String prefix = "";
                    for(Element o : tds)
                    {
                        prefix += ((o.ownText().equals("") ? " " : o.ownText()) + "%");
                    }
                    posLIst.add(prefix);
                }
                CoachLocatorModel coachLocatorModel = new CoachLocatorModel();
                coachLocatorModel.trainName = nameNumber[0];
                if(nameNumber.length > 1)
                {
                    String fromToStations[] = nameNumber[1].split("-");
                    coachLocatorModel.fromTrain = fromToStations[0];
                    coachLocatorModel.toTrain = fromToStations[1].substring(0, fromToStations[1].length() - 1);
                }
                coachLocatorModel.tableList = posLIst;
                coachLocatorModel.serialize();
                Pair<String, CoachLocatorModel> result = new Pair<String, CoachLocatorModel>(null,
                        coachLocatorModel);
                return result;
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
        finally
        {
            if(conn != null)
            {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * Posts mode "filtertrain" with the train number and an optional page, mapping each hit to
     * NtesSearchTrains with TrainNo in Train and TrainName in Name. On success the server message
     * is kept as the first element and the list is empty, not null, when Data is null; a false
     * Status gives (message or null, null).
     */
    public static Pair<String, List<NtesSearchTrains>> searchTrainsForPost(NtesFormLiveTrainPost liveTrainPost,
                                                                        String html)
    {
        Pair<String, List<NtesSearchTrains>> result = null;

        try
        {
            ApiSearchTrainsParameter sendSearch = new ApiSearchTrainsParameter();
            sendSearch.mode = "filtertrain";
            sendSearch.trnno = liveTrainPost.trainNo;
            sendSearch.html = TextUtils.isEmpty(html) ? null
                    : URLEncoder.encode(html, "utf-8");
            Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(sendSearch);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiSearchTrainResponse searchTrainResponse = getGson().fromJson(strResponse,
                    ApiSearchTrainResponse.class);
            if(searchTrainResponse.Status)
            {
                List<ApiSearchTrainResponseTwo> searchTrainResponseTwos = searchTrainResponse.Data;
                List<NtesSearchTrains> ntesSearchTrains = new ArrayList<NtesSearchTrains>();
                if(searchTrainResponseTwos != null)
                {
                    for(ApiSearchTrainResponseTwo two : searchTrainResponseTwos)
                    {
                        NtesSearchTrains searchTrains = new NtesSearchTrains();
                        searchTrains.Train = two.TrainNo;
                        searchTrains.Name = two.TrainName;
                        searchTrains.Type = two.TrainType;
                        searchTrains.sourceToDestination = two.SrcDes;
                        ntesSearchTrains.add(searchTrains);
                    }
                }

                String erorMessage = searchTrainResponse.Message;
                result = new Pair<String, List<NtesSearchTrains>>(erorMessage, ntesSearchTrains);
            }
            else
            {
                String errorResponse = null;
                if(!TextUtils.isEmpty(searchTrainResponse.Message))
                {
                    errorResponse = searchTrainResponse.Message;
                }
                result = new Pair<String, List<NtesSearchTrains>>(errorResponse, null);
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Sets mode on the caller's object, so the passed params keep "platform_locator" afterwards.
     * Returns the reply's Data when Status is true and null otherwise.
     */
    public static PlatformInfoTrainDetail fetchPlatformLocator(ApiPlatformLocatorParams params)
    {
        PlatformInfoTrainDetail result = null;

        try
        {
            params.mode = "platform_locator";
            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(
                    TimeoutConfig.getTimeoutSeconds());
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(params);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            if(strResponse != null)
            {
                ApiPlatformLocatorResponse locatorResponse = getGson().fromJson(strResponse,
                        ApiPlatformLocatorResponse.class);
                if(locatorResponse.Status)
                {
                    result = locatorResponse.Data;
                }
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Builds the page path from train_number, trainName and boarding_platform as given, without
     * URL encoding, and reads the text of the platform number elements, which Jsoup joins with
     * spaces when several match. A new OkHttpClient is made per call. Any failure returns null,
     * while a page without the element gives an empty PlatFormNo.
     */
    public static PlatformInfoTrainDetail scrapePlatformLocator(ApiPlatformLocatorParams params)
    {
        PlatformInfoTrainDetail result = null;
        try
        {
            GetUrls gt = GetUrls.getUrlFromSearch("PlatformUrl");
            String url = gt != null ? gt.Url
                    : "http://www.railyatri.in/train/platform/";
            url = url + params.train_number + "/";
            url += params.trainName + "?boarding_platform=";
            url += params.boarding_platform;

            Request.Builder builder = new Request.Builder().url(url);
            for(Map.Entry<String, String> e : buildRailyatriHeaders(
                    "http://www.railyatri.in/platform-locator", "www.railyatri.in").entrySet())
            {
                builder.addHeader(e.getKey(), e.getValue());
            }
            String responseRaiyatri = new OkHttpClient().newCall(builder.build()).execute().body().string();

            Document document = Jsoup.parse(responseRaiyatri);
            result = new PlatformInfoTrainDetail();
            Elements mainTable = document.body().select("div.platform-icon-number");
            String vaivalueString = mainTable.text().trim();
            result.PlatFormNo = vaivalueString;
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * Fetches the running-status page with the "LiveTrainStatusUrl" entry and a LIVE_TRAIN_STATUS
     * timeout, then passes a non-empty page to parseLiveTrainRoute, which sends mode "livestatus".
     * The template takes train number {0}, station {1}, date {2} and weekday {3}; replace is
     * literal, while the replaceAll on {2} needs Pattern.quote. Without the entry, or with an
     * empty page, the result is null.
     */
    public static Pair<String, List<NtesLiveTrainResult>> fetchLiveTrainStatus(NtesFormLiveTrainPost liveTrainPost,
                                                                            Context context)
    {
        Pair<String, List<NtesLiveTrainResult>> result = null;
        String response = null;

        String strUrl = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=ShowRunC";
        GetUrls gt = GetUrls.getUrlFromSearch("LiveTrainStatusUrl");
        if(gt != null)
        {
            strUrl = gt.Url;
        }
        Log.d("data", "dataGetUrl" + strUrl);

        if(gt == null)
        {
            return result;
        }
        String data = gt.Data;
        data = data.replace("{0}", liveTrainPost.trainNo).replace("{1}", liveTrainPost.jStation).
                replaceAll(Pattern.quote("{2}"), liveTrainPost.jDate).
                replace("{3}", liveTrainPost.jDateDay);

        try
        {
            String strURL2 = strUrl;
            Pair<OkHttpClient, Request.Builder> bp = RailApiHelper.buildTimedUrlRequest(TimeoutLookup.getTimeoutForRequest(ConfigKey.LIVE_TRAIN_STATUS), strURL2, false);
            RequestBody rb = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data);
            Request.Builder builder = bp.second;
            builder.addHeader("referer", (gt != null && !TextUtils.isEmpty(gt.Referer)) ? gt.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=FindStationList");
            builder.addHeader("Host", (gt != null && !TextUtils.isEmpty(gt.Host)) ? gt.Host : "www. enquiry.indianrail.gov.in");
            builder.addHeader("origin", (gt != null && !TextUtils.isEmpty(gt.Origin)) ? gt.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(rb);
            response = bp.first.newCall(builder.build()).execute().body().string();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(response))
        {
            result = RailApiHelper.parseLiveTrainRoute(liveTrainPost, context, response);
        }
        return result;
    }

    /**
     * Sends the page with mode "livestatus_trainroute" and colors each result's right part: red
     * when it contains "Delayed by", green when it contains "No Delay", unchanged otherwise, with
     * the last station never colored. The theme is passed only from API 23, matching
     * getColorCompat. Returns (Message, Data) on success, whether or not Data is null, and
     * (Message, null) otherwise; a null Rightpart throws and gives null.
     */
    public static Pair<String, List<NtesLiveTrainResult>> parseLiveTrainStatus(NtesFormLiveTrainPost post, Context context, String response) {
        Pair<String, List<NtesLiveTrainResult>> result = null;
        try {
            ApiLiveStatusParams params = new ApiLiveStatusParams();
            params.mode = "livestatus_trainroute";
            params.train_no = post.trainNo;
            params.srccode = post.jStation;
            params.full_date = post.jDate;
            params.day = post.jDateDay;
            params.html = TextUtils.isEmpty(response) ? null : URLEncoder.encode(response, "utf-8");
            Pair<OkHttpClient, Request.Builder> bp = buildDefaultRequest();
            Request.Builder builder = bp.second;
            builder.post(buildFormBody(params));
            String strResponse = bp.first.newCall(builder.build()).execute().body().string();
            ApiLiveTrainResult liveTrainResult = RailApiHelper.getGson()
                    .fromJson(strResponse, ApiLiveTrainResult.class);
            if (liveTrainResult.Status) {
                System.out.println("true");
                if (liveTrainResult.Data != null) {
                    List<NtesLiveTrainResult> liveTrainResponse = liveTrainResult.Data;
                    int stations = liveTrainResponse.size();
                    Resources.Theme theme = null;
                    if (Build.VERSION.SDK_INT >= 23) {
                        theme = context.getTheme();
                    }
                    int k = 0;
                    // the last station is not colored
                    for (NtesLiveTrainResult live : liveTrainResponse) {
                        if (k != stations - 1) {
                            if (live.Rightpart.contains("Delayed by")) {
                                live.rightPartColor = RailApiHelper.getColorCompat(context,
                                        R.color.red_error_color, theme);
                            } else if ((live.Rightpart.contains("No Delay"))) {
                                live.rightPartColor = RailApiHelper.getColorCompat(context,
                                        R.color.green_color, theme);
                            }
                        }
                        k++;
                    }
                }
                result = new Pair<String, List<NtesLiveTrainResult>>(
                        liveTrainResult.Message, liveTrainResult.Data);
            } else {
                result = new Pair<String, List<NtesLiveTrainResult>>(liveTrainResult.Message,
                        null);
            }
        } catch (Exception aEx) {
            aEx.printStackTrace();
        }
        return result;
    }

    /**
     * Same handling as parseLiveTrainStatus, but sends mode "livestatus" with trnNo and week_day
     * fields and uses the client built with the TimeoutConfig value.
     */
    public static Pair<String, List<NtesLiveTrainResult>> parseLiveTrainRoute(NtesFormLiveTrainPost post,
                                                                           Context context, String response)
    {
        Pair<String, List<NtesLiveTrainResult>> result = null;

        try
        {
            ApiLiveStatusParams params = new ApiLiveStatusParams();

            params.mode = ("livestatus");

            params.trnNo = post.trainNo;
            params.srccode = post.jStation;
            params.full_date = post.jDate;
            params.week_day = post.jDateDay;
            params.html = TextUtils.isEmpty(response) ? null
                    : URLEncoder.encode(response, "utf-8");

            Pair<OkHttpClient, Request.Builder> bp = buildTimedRequest(TimeoutConfig.getTimeoutSeconds());
            Request.Builder           builder       = bp.second;
            RequestBody               requestbody   = buildFormBody(params);
            builder.post(requestbody);

            OkHttpClient            client       = bp.first;
            String       strResponse = client.newCall(builder.build()).execute().body().string();

            ApiLiveTrainResult liveTrainResult = getGson().fromJson(strResponse,
                    ApiLiveTrainResult.class);
            if(liveTrainResult.Status)
            {
                System.out.println("true");
                if(liveTrainResult.Data != null)
                {
                    List<NtesLiveTrainResult> liveTrainResponse = liveTrainResult.Data;
                    int stations = liveTrainResponse.size();
                    Resources.Theme theme;
                    if(Build.VERSION.SDK_INT >= 23)
                    {

                        theme = context.getTheme();
                    }
                    else
                    {
                        theme = null;
                    }
                    int k = 0;
                    for(NtesLiveTrainResult live : liveTrainResponse)
                    {
                        if(k != stations - 1)
                        {
                            if(live.Rightpart.contains("Delayed by"))
                            {
                                live.rightPartColor = getColorCompat(context, R.color.red_error_color, theme);
                            }
                            else if((live.Rightpart.contains("No Delay")))
                            {
                                live.rightPartColor = getColorCompat(context, R.color.green_color, theme);
                            }
                        }
                        k++;
                    }

                }
                result = new Pair<String, List<NtesLiveTrainResult>>(liveTrainResult.Message, liveTrainResult.Data);
            }
            else
            {
                result = new Pair<String, List<NtesLiveTrainResult>>(liveTrainResult.Message, null);
            }
        }
        catch(Exception aEx)
        {
            aEx.printStackTrace();
        }
        return result;
    }

    /**
     * Fetches the station-list page with the "LiveTrainRouteStatusUrl" entry, filling train number
     * {0}, date {1} and weekday {2}, then passes a non-empty page to parseLiveTrainStatus. Without
     * the entry, or with an empty page, it returns null.
     */
    public static Pair<String, List<NtesLiveTrainResult>> fetchLiveTrainRoute(NtesFormLiveTrainPost post,
                                                                           Context context)
    {
        Pair<String, List<NtesLiveTrainResult>> result = null;
        String response = null;
        String strUrl = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=FindStationList";
        GetUrls g = GetUrls.getUrlFromSearch("LiveTrainRouteStatusUrl");
        if(g != null)
        {
            strUrl = g.Url;
        }
        Log.d("data", "dataGetUrl" + strUrl);
        if(g == null)
        {
            return result;
        }
        String data = g.Data;
        data = data.replace("{0}", post.trainNo).replace("{1}", post.jDate).replace("{2}", post.jDateDay);
        try
        {
            String strURL2 = strUrl;
            Pair<OkHttpClient, Request.Builder> bp = RailApiHelper.buildTimedUrlRequest(TimeoutConfig.getTimeoutSeconds(), strURL2, false);
            RequestBody rb = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), data);
            Request.Builder builder = bp.second;
            builder.addHeader("referer", (g != null && !TextUtils.isEmpty(g.Referer)) ? g.Referer : "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=FindStationList");
            builder.addHeader("Host", (g != null && !TextUtils.isEmpty(g.Host)) ? g.Host : "www. enquiry.indianrail.gov.in");
            builder.addHeader("origin", (g != null && !TextUtils.isEmpty(g.Origin)) ? g.Origin : "http://enquiry.indianrail.gov.in");
            builder.post(rb);
            response = bp.first.newCall(builder.build()).execute().body().string();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        if(!TextUtils.isEmpty(response))
        {
            result = RailApiHelper.parseLiveTrainStatus(post, context, response);
        }
        return result;
    }

    /**
     * Posts the running-status form itself with HttpURLConnection and builds one result per row of
     * table#ResTab from its first two cells, with the same delay coloring as parseLiveTrainStatus.
     * index counts every row, including rows that fail, so the last-row check matches the table.
     * No rows give (text of td#divMessageText, null); a failed fetch gives null.
     */
    public static Pair<String, List<NtesLiveTrainResult>> scrapeLiveTrainRoute(NtesFormLiveTrainPost post,
                                                                            Context context)
    {
        Pair<String, List<NtesLiveTrainResult>> pair = null;

        String html = null;
        try
        {
            String url = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=ShowRunC";

            HttpURLConnection conn = null;
            try
            {
                Map<String, String> headers = buildNtesHeaders("http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=FindStationList");
                conn = openPostConnection(url, headers);
                ConnectionUtils.writeBody(conn, RailApiHelper.buildQueryString(post));
                html = ConnectionUtils.readResponse(conn.getInputStream());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if(conn != null)
                {
                    conn.disconnect();
                }
            }

            Document doc = Jsoup.parse(html);
            Elements table = doc.body().select("table#ResTab");
            Elements trData = table.select("tr");
            int rows = trData.size();

            if(rows > 0)
            {
                List<NtesLiveTrainResult> results = new ArrayList<NtesLiveTrainResult>();
                int index = 0;
                Resources.Theme theme;
                if(Build.VERSION.SDK_INT >= 23)
                {

                    theme = context.getTheme();
                }
                else
                {
                    theme = null;
                }

                for(Element row : trData)
                {
                    try
                    {
                        Elements twoTd = row.getElementsByTag("td");
                        NtesLiveTrainResult model = new NtesLiveTrainResult();
                        model.Leftpart = twoTd.get(0).text().trim();
                        model.Rightpart = twoTd.get(1).text().trim();
                        if(index != rows - 1)
                        {
                            if(model.Rightpart.contains("Delayed by"))
                            {
                                model.rightPartColor = getColorCompat(context, R.color.red_error_color, theme);
                            }
                            else if((model.Rightpart.contains("No Delay")))
                            {
                                model.rightPartColor = getColorCompat(context, R.color.green_color, theme);
                            }
                        }

                        results.add(model);

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                    index++;
                }

                return new Pair<String, List<NtesLiveTrainResult>>(
                        null, results);
            }

            // error
            return new Pair<String, List<NtesLiveTrainResult>>(
                    doc.select("td#divMessageText").text().trim(), null);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return pair;
    }

    /**
     * Uses the themed getColor only when a theme is given; callers pass null below API 23, where
     * that overload does not exist, so older systems take the one-argument form.
     */
    static int getColorCompat(Context c, int id, Resources.Theme theme)
    {
        if(theme == null)
        {
            return c.getResources().getColor(id);
        }
        else
        {
            return c.getResources().getColor(id, theme);
        }
    }

    /**
     * Builds a fresh header map for an enquiry page post with the given referer; User-Agent is
     * taken from the userAgent field as it is at call time.
     */
    public static Map<String, String> buildNtesHeaders(String referer) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", RailApiHelper.userAgent);
        headers.put("Host", "enquiry.indianrail.gov.in");
        headers.put("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
        headers.put("Accept-Language", "en-US,en;q=0.5");
        headers.put("Accept-Encoding", "gzip, deflate");
        headers.put("Referer", referer);
        return headers;
    }

    /**
     * Fresh header map with a fixed desktop browser User-Agent, a wildcard Accept, and the given
     * Host and Referer.
     */
    public static Map<String, String> buildRailyatriHeaders(String referer, String host) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent",
                "Mozilla/5.0 (Windows NT 6.3; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/45.0.2454.101 Safari/537.36");
        headers.put("Host", host);
        headers.put("Accept", "*/*");
        headers.put("Referer", referer);
        return headers;
    }

    /**
     * Builds a station list from fetchTrainRoute, reading each stop's name from trainNumber and
     * code from boardingName, the fields that method fills. The route message is kept; a route
     * without data gives (message, null) and a failed lookup null. The train number comes from
     * TrainNo here, while scrapeTrainSchedule uses Train.
     */
    public static Pair<String, List<NtesTrainSchedule>> fetchTrainSchedule(NtesSearchTrains trainSearch)
    {
        try
        {
            SelectableItem item = new SelectableItem();
            item.label = trainSearch.TrainNo;
            Pair<String, TrainRoute> pair = RailApiHelper.fetchTrainRoute(item);
            if(pair != null)
            {
                if(pair.second != null)
                {
                    TrainRoute route = pair.second;
                    List<NtesTrainSchedule> ntesTrainSchedules = new ArrayList<NtesTrainSchedule>();
                    for(TrainSchedule schedule : route.segments)
                    {
                        NtesTrainSchedule ntesTrainSchedule = new NtesTrainSchedule();
                        ntesTrainSchedule.stationName = schedule.trainNumber;
                        ntesTrainSchedule.stationCode = schedule.boardingName;
                        ntesTrainSchedules.add(ntesTrainSchedule);
                    }

                    return new Pair<String, List<NtesTrainSchedule>>(
                            pair.first, ntesTrainSchedules);
                }
                return new Pair<String, List<NtesTrainSchedule>>(
                        pair.first, null);

            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Posts the station-list form for today's date, as dd-MMM-yyyy and a short English weekday,
     * and reads the stations from the select element in row 1 of the matching table. The first
     * option is skipped; each other option gives a name from its text, a code from its value
     * before the first "#", and the full value and title, so "ABC#2" gives code "ABC". Missing
     * parts give (text of td#divMessageText, null).
     */
    public static Pair<String, List<NtesTrainSchedule>> scrapeTrainSchedule(NtesSearchTrains trainSearch)
    {
        Pair<String, List<NtesTrainSchedule>> pair = null;
        String html = null;

        try
        {
            Calendar cal = Calendar.getInstance();
            NtesFormLiveTrainPost post = new NtesFormLiveTrainPost();
            post.trainNo = trainSearch.Train;
            post.jDate = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH)
                    .format(cal.getTime());
            post.jDateDay = new SimpleDateFormat("EE", Locale.ENGLISH).format(cal.getTime());
            String url = "http://enquiry.indianrail.gov.in/mntes/MntesServlet?action=TrainRunning&subAction=FindStationList";
            HttpURLConnection conn = null;
            try
            {
                Map<String, String> headers = buildNtesHeaders(url);
                conn = openPostConnection(url, headers);
                ConnectionUtils.writeBody(conn, RailApiHelper.buildQueryString(post));
                html = ConnectionUtils.readResponse(conn.getInputStream());
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                if(conn != null)
                {
                    conn.disconnect();
                }
            }

            Document doc = Jsoup.parse(html);
            Elements table = doc.body().select("table:not(:has(table)):contains(Train):contains(Journey Station)");
            Elements trData = table.select("tr");

            if(trData.size() > 1)
            {
                Element element = trData.get(1);
                Elements selectTag = element.select("select");
                Elements selectOptions = selectTag.select("option");

                int rows = selectOptions.size();

                if(rows > 1)
                {
                    List<NtesTrainSchedule> ntesTrainSchedules = new ArrayList<NtesTrainSchedule>();
                    for(int i = 1; i < rows; i++)
                    {
                        try
                        {
                            Element row = selectOptions.get(i);
                            NtesTrainSchedule schedule = new NtesTrainSchedule();
                            schedule.stationName = row.text().trim();

                            String code = row.attr("value").trim();
                            schedule.stationCode = code.split("#")[0].trim();
                            schedule.selectionValue = code;
                            schedule.selectionTitle = row.attr("title").trim();
                            ntesTrainSchedules.add(schedule);
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                    return new Pair<String, List<NtesTrainSchedule>>(
                            null, ntesTrainSchedules);
                }

                // error
                return new Pair<String, List<NtesTrainSchedule>>(
                        doc.select("td#divMessageText").text().trim(), null);
            }

            // error
            return new Pair<String, List<NtesTrainSchedule>>(
                    doc.select("td#divMessageText").text().trim(), null);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return pair;
    }

    /**
     * Sets the global showAds flag from the stored purchase state; loadAd reads that flag, so this
     * must run first for a purchase to hide ads.
     */
    public static void loadAdsFlag(Context context)
    {
        ApplicationAds ads = ApplicationAds.getApplicationAds(context);
        LibConstants.showAds = !ads.isAdsPurchased;
    }

    /**
     * Hides the view when ads are off; otherwise requests an ad only when the network is
     * connected, leaving the view as is when it is not.
     */
    public static void loadAd(AdView adView)
    {
        if(!LibConstants.showAds)
        {
            adView.setVisibility(View.GONE);
            return;
        }

        NetworkChecker n = new NetworkChecker(adView.getContext());
        if(n.isConnected())
        {
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Calls onAdLoaded on the main activity; for any other activity the cast throws and the call
     * is skipped.
     */
    public static void reloadMainScreen(Activity activity)
    {
        try
        {
            Indian_Railways_IRCTC_Train_PNR_MainActivity mainScreen = ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity);
            mainScreen.onAdLoaded();
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }

    }

    /**
     * Calls showAdsIfEnabled on the main activity; other activities are ignored through the caught
     * cast failure.
     */
    public static void returnToMainScreen(Activity activity)
    {
        try
        {
            Indian_Railways_IRCTC_Train_PNR_MainActivity mainScreen = ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity);
            mainScreen.showAdsIfEnabled();
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Sets the locale on the resources' configuration, the device default for "default" and a
     * language code otherwise, then applies it to these resources. A null lang throws.
     */
    public static void setAppLocale(Context context, String lang)
    {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        if(lang.equals("default"))
        {
            conf.locale = Locale.getDefault();
        }
        else
        {
            conf.locale = new Locale(lang);
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }

    /**
     * Uses the themed getDrawable from API 21, where it was added, and the older form below that.
     */
    public static Drawable getDrawableCompat(Context context, int image)
    {
        Resources res = context.getResources();
        if(android.os.Build.VERSION.SDK_INT >= 21)
        {
            return res.getDrawable(image, context.getTheme());
        }
        else
        {
            return res.getDrawable(image);
        }
    }

    /**
     * HIDE_NOT_ALWAYS hides the keyboard unless the user opened it explicitly; failures are only
     * printed.
     */
    public static void hideKeyboard(Context context, EditText editText)
    {
        try
        {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Shows an interstitial for the screen through MyApplication, except when the activity is
     * Book_Railways_Seat_Tickets_MainActivity or the application is of another type.
     */
    public static void setAppMode(Activity activity, ScreenId screenID)
    {
        try
        {
            if(!(activity instanceof Book_Railways_Seat_Tickets_MainActivity))
            {
                Application application = activity.getApplication();
                if(application instanceof MyApplication)
                {
                    MyApplication app = (MyApplication) application;
                    app.showInterstitial(screenID);
                }
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }

    /**
     * Shares its name with the analytics overload above, but this one only calls setAppMode and
     * sends no screen-view hit.
     */
    public static void trackScreen(Activity activity, ScreenId screenID) { setAppMode(activity, screenID); }

    /**
     * Fills the layout with one row per line of booking, putting the current and seat lines with
     * the same index beside it. Extra current or seat lines are dropped and missing ones leave the
     * cell empty: three booking lines with two current lines give a third row without current
     * text. Empty or null input still yields one row, since splitting "" gives one element.
     */
    public static void populateBookingDetails(Context context, LinearLayout linearLayout,
                                              String booking, String current, String seat)

    {
        try
        {
            if(TextUtils.isEmpty(booking))
            {
                booking = "";
            }
            if(TextUtils.isEmpty(current))
            {
                current = "";
            }
            if(TextUtils.isEmpty(seat))
            {
                seat = "";
            }
            linearLayout.removeAllViews();
            String[] bookingSplits = booking.split("\n");
            String[] currentSplits = current.split("\n");
            String[] seatSplits = seat.split("\n");
            int bookingLength = bookingSplits.length;
            int currentLength = currentSplits.length;
            int seatLength = seatSplits.length;

            for(int i = 0; i < bookingLength; i++)
            {
                View v = LayoutInflater.from(context).inflate(
                        R.layout.booking_current_layout,
                        linearLayout, false);
                TextView bookingDetails = (TextView) v.findViewById(
                        R.id.bookingDetails);
                TextView currentDetails = (TextView) v.findViewById(R.id.currentDetails);
                TextView seatDetails = (TextView) v.findViewById(
                        R.id.seatDetails);

                bookingDetails.setText(bookingSplits[i]);
                if(i < currentLength)
                {
                    currentDetails.setText(currentSplits[i]);
                }

                if(i < seatLength)
                {
                    seatDetails.setText(seatSplits[i]);
                }

                linearLayout.addView(v);
            }
        }
        catch(Exception exp)
        {
            exp.printStackTrace();
        }
    }
    /**
     * Depth-first: children are set before the group itself, so every view in the tree ends with
     * the same enabled state.
     */
    public static void setViewEnabledRecursive(View view,
                                               boolean isEnabled)
    {
        if(view instanceof ViewGroup)
        {
            ViewGroup vg = (ViewGroup) view;
            int count    = vg.getChildCount();
            for(int i = 0; i < count; i++)
            {
                View child = vg.getChildAt(i);
                // view group, so recursively call
                setViewEnabledRecursive(child, isEnabled);
            }
        }
        view.setEnabled(isEnabled);
    }
}
