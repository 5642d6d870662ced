/*
 * Binds a list of alert and announcement items into RecyclerView rows, each shown through
 * ViewHolder with a title, message, date, an optional network image, a read-more button, a share
 * icon and an optional native ad. Taps on the share icon and read-more button go back to the host
 * through OnitemClicked. Binding near the end of the list also asks the host for more data through
 * OnitemClicked. MoreViewHolder binds a horizontal list of other apps from an item's moreAppsList,
 * and its advertise action calls shareWithEmail to open a Gmail compose screen. Every holder bound
 * here must implement SetupViews, since onBindViewHolder casts to it.
 */
package com.solvoza.notificationlist.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;
import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.dto.MoreApps;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.models.AlertAnnouncementDataArray;
import com.solvoza.notificationlist.utils.CheckConnection;
import com.solvoza.notificationlist.utils.CustomNetworkImage;
import com.solvoza.notificationlist.volley.MySingleton;

import java.util.List;

/**
 * Adapter for alert and announcement listing.
 */

public class AlertAnnouncementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list itself rather than a copy, so changes the caller makes appear here
     * once the adapter is notified.
     */
    public List<AlertAnnouncementDataArray> alertAnnouncementModelses;
    public FacebookAdLoaded facebookAdLoaded;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_GROUP = 2;
    /**
     * Shared Volley image loader from the MySingleton instance, handed to CustomNetworkImage for
     * each row's picture.
     */
    ImageLoader mImageLoader;
    OnitemClicked OnitemClicked;
    Context context;

    /**
     * The context is used to get the image loader and later to decode the share icon, start
     * activities and show toasts.
     */
    public AlertAnnouncementAdapter(List<AlertAnnouncementDataArray> alertAnnouncementModelses, OnitemClicked onitemClicked, List<MoreApps> moreAppsList, Context context) {
        this.alertAnnouncementModelses = alertAnnouncementModelses;
        alertAnnouncementModelses.size();

        mImageLoader = MySingleton.getInstance(context).getImageLoader();
        this.OnitemClicked = onitemClicked;
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 1 reports type 0 and every other position reports TYPE_IMAGE.
        // onCreateViewHolder ignores the type, so both map to the same announcement layout.
        return (position == 1 ? 0 : TYPE_IMAGE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.alertannouncement_adapter_view, viewGroup, false));

    }

    /**
     * Delegates to the holder's setupView. The cast throws ClassCastException for any holder that
     * does not implement SetupViews.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((SetupViews) viewHolder).setupView(i);
    }

    @Override
    public int getItemCount() {
        return alertAnnouncementModelses.size();
    }

    /**
     * One announcement row. The position field is refreshed on each bind, so the shared click
     * listener reports the row currently shown rather than the one the holder was first created
     * for.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements SetupViews {
        int position;
        TextView notificationTitle;
        TextView notificationDescription;
        TextView notificationDate;
        ImageView img_share;
        Button readMore;
        CustomNetworkImage imageView;
        /**
         * One listener serves both the share icon and the read-more button. The host tells them
         * apart by the clicked view passed along with the position.
         */
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != OnitemClicked) {
                    OnitemClicked.onItemClicked(v, position);
                }
            }
        };
        NativeExpressAdView nativeExpressAdView;

        public ViewHolder(View view) {
            super(view);
            notificationTitle = (TextView) view.findViewById(R.id.notificationTitle);
            notificationDescription = (TextView) view.findViewById(R.id.notificationDescription);
            notificationDate = (TextView) view.findViewById(R.id.notificationDate);
            img_share = (ImageView) view.findViewById(R.id.img_share);
            readMore = (Button) view.findViewById(R.id.readMore);
            img_share.setOnClickListener(onClickListener);
            readMore.setOnClickListener(onClickListener);
            imageView = (CustomNetworkImage) view.findViewById(R.id.imageView);
            nativeExpressAdView = (NativeExpressAdView) view.findViewById(R.id.nativeExpressAdView);
            // The picture is hidden on every bind and is shown again only when CustomNetworkImage
            // reports a finished load through this callback.
            imageView.imageLoaderListner = new CustomNetworkImage.ImageLoaderListner() {
                @Override
                public void imageLoaded() {
                    imageView.setVisibility(View.VISIBLE);
                }
            };

            // Color.parseColor throws IllegalArgumentException when APP_COLOR is not a recognised
            // colour string. The catch leaves the button with its layout styling instead of
            // failing row creation.
            try {
                readMore.setBackgroundColor(Color.parseColor(ApiConfig.APP_COLOR));
                readMore.setTextColor(Color.WHITE);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The ad view is hidden when loading fails or when the user leaves the app through the
            // ad. It is shown again once an ad loads.
            nativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    nativeExpressAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                    nativeExpressAdView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    nativeExpressAdView.setVisibility(View.VISIBLE);
                }
            });

        }

        @Override
        public void setupView(int i) {
            // The position is stored first because the click listener reads it later.
            position = i;
            AlertAnnouncementDataArray announcementDataArray = alertAnnouncementModelses.get(position);
            notificationTitle.setVisibility(View.VISIBLE);
            notificationTitle.setText(announcementDataArray.Type);
            notificationDescription.setText(announcementDataArray.Message);
            notificationDate.setText(announcementDataArray.DateTime);
            img_share.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.share_white));
            // Visibility is reset because a recycled holder may still show the previous row's
            // picture. The picture stays hidden when Img is empty.
            imageView.setVisibility(View.GONE);
            // Read more is offered only for items with a non-empty Url.
            if (!TextUtils.isEmpty(announcementDataArray.Url)) {
                readMore.setVisibility(View.VISIBLE);
            } else {
                readMore.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(announcementDataArray.Img)) {

                imageView.setImageUrl(announcementDataArray.Img, mImageLoader);

            }
            // A new ad request is made on every bind of a flagged item, and the view is shown at
            // once. The listener hides it again if the load fails.
            if (announcementDataArray.loadNativeAd) {
                AdRequest request = new AdRequest.Builder()
                        .build();
                nativeExpressAdView.loadAd(request);
                nativeExpressAdView.setVisibility(View.VISIBLE);

            } else {
                nativeExpressAdView.setVisibility(View.GONE);
            }

            // Ask for the next page when the list is nearly scrolled to its end
            if (alertAnnouncementModelses.size() - i < 3 && OnitemClicked != null) {
                // With 20 items, binding position 18 or 19 gives a difference of 2 or 1 and
                // triggers a request, while position 17 gives 3 and does not. The call repeats on
                // every such bind, so getMoreData can be invoked several times before a new page
                // arrives.
                OnitemClicked.getMoreData();
            }
        }
    }

    /**
     * Row holding a horizontal RecyclerView of other apps, filled from the moreAppsList of the
     * item at the bound position.
     */
    public class MoreViewHolder extends RecyclerView.ViewHolder implements SetupViews {
        RecyclerView more_recycle;
        List<MoreApps> moreAppsList;

        public MoreViewHolder(View itemView) {
            super(itemView);
            more_recycle = (RecyclerView) itemView.findViewById(R.id.more_recyle);
            LinearLayoutManager layoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            more_recycle.setLayoutManager(layoutManager1);

        }

        @Override
        public void setupView(int i) {
            moreAppsList = alertAnnouncementModelses.get(i).moreAppsList;
            // A new MoreAppAdapter is attached on each bind. Install taps open the chosen app's
            // AppLink with ACTION_VIEW, and advertise taps open the email screen through
            // shareWithEmail.
            more_recycle.setAdapter(new MoreAppAdapter(context, moreAppsList, new MoreAppAdapter.Installclicked() {
                @Override
                public void onInstallClicked(View view, int position) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(moreAppsList.get(position).AppLink));
                    context.startActivity(intent);
                }

                @Override
                public void OnAdvertiseClicked(View view, int posiiton) {
                    shareWithEmail(context);
                }
            }));
        }
    }

    /**
     * Opens an email addressed to SEND_SUGGESTION_EMAIL_ID, or to a built-in address when that is
     * null, with the subject Advertise With Us. The body starts with blank lines, then lists the
     * device model, OS release and app version. Without an internet connection a toast is shown
     * instead. Any exception is caught and only printed, such as a failed package lookup or
     * ActivityNotFoundException when Gmail is not installed.
     */
    public void shareWithEmail(Context context) {
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;
            String dmsg = "\n\n\n\n\n\n\n\n" + "____________________________" + "\nDevice Type: " + Build.MODEL + "\nDevice OS: " + Build.VERSION.RELEASE + "\n" + "App Version: " + version;
            CheckConnection connection = new CheckConnection(context);
            if (connection.isConnectedToInternet()) {
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                // setClassName targets Gmail's compose screen directly, so no chooser appears and
                // other mail apps are not offered.
                i.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
                if (ApiConfig.SEND_SUGGESTION_EMAIL_ID != null) {
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{ApiConfig.SEND_SUGGESTION_EMAIL_ID});
                } else {
                    i.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@app.example"});
                }

                i.putExtra(Intent.EXTRA_SUBJECT, "Advertise With Us");
                i.putExtra(Intent.EXTRA_TEXT, dmsg);
                context.startActivity(i);
            } else {
                Toast.makeText(context, context.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Common bind entry that onBindViewHolder calls with the adapter position.
     */
    public interface SetupViews {
        public void setupView(int position);
    }

    /**
     * onItemClicked receives the tapped view and bound position for share and read-more.
     * getMoreData is called when binding comes within two rows of the list end.
     */
    public interface OnitemClicked {
        void onItemClicked(View v, int position);

        void getMoreData();
    }
}
