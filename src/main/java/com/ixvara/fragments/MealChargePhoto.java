/*
 * Displays one meal-charge document described by an ApiSettingsDataThree in the arguments, showing
 * images in a zoomable TouchImageView and HTML in a WebView. onCreateView inflates and injects the
 * views and sets the WebView cache, loading cache-first when no network is found. onViewCreated
 * then reads the arguments and chooses the view. For images, a copy saved earlier and found by its
 * URL in MealChargeImages is shown at once while the image loader fetches it again. saveBitmap
 * writes a bitmap to external storage and records its URL and path, and later openings look up
 * that record.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.ApiSettingsDataThree;
import com.ixvara.models.MealChargeImages;
import com.ixvara.other.NetworkChecker;
import com.ixvara.other.TouchImageView;
import com.solvoza.notificationlist.volley.MySingleton;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MealChargePhoto extends Fragment {
    @InjectView(R.id.touchImageView)
    TouchImageView touchImageView;
    @InjectView(R.id.webViewContainer)
    View webViewContainer;
    @InjectView(R.id.horizontalProgressBar)
    ProgressBar horizontalProgressBar;
    @InjectView(R.id.webView)
    WebView webView;
    @InjectView(R.id.pleaseWaitTextView)
    TextView pleaseWaitTextView;
    static final Object lock = new Object();
    Context context;
    /**
     * A null bundle leaves the arguments unset, and onViewCreated then loads nothing.
     */
    public static Fragment newInstance(Bundle argu) {
        MealChargePhoto fragment = new MealChargePhoto();
        if(argu != null){
            fragment.setArguments(argu);
        }
        return fragment;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
        this.context = this.activity;
        this.setHasOptionsMenu(true);
    }
    AppCompatActivity activity;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Hides the keyboard only when a view with a window token exists, and logs any
            // failure.
            if (this.getView() != null) {
                InputMethodManager imm = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(this.getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meal_charges_adapter_view, container, false);
        ButterKnife.inject(this, view);
        webView.setWebChromeClient(new PhotoChromeClient(this));
        RailApiHelper.configureWebView(webView);
        webView.setWebViewClient(new PhotoWebViewClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);

        // Below API 18 the app cache is capped at 1024*1024*10 = 10,485,760 bytes and lives in the
        // app's cache directory.
        if (Build.VERSION.SDK_INT < 18) {
            webSettings.setAppCacheMaxSize(1024 * 1024 * 10);
        }
        webSettings.setAppCachePath(
                context.getCacheDir().getAbsolutePath());

        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        NetworkChecker networkChecker = new NetworkChecker(context);
        // Offline, LOAD_CACHE_ELSE_NETWORK serves stored pages even when they are stale, so
        // documents loaded before can open without a connection.
        if (!networkChecker.isNetworkAvailable()) {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        return view;
    }

    ApiSettingsDataThree apiSettings;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle != null){
            try {
                // Only File_type "image" or "html" loads anything; a null File_type throws and is
                // logged.
                apiSettings = (ApiSettingsDataThree) bundle.getSerializable("apiSettingsDataThree");
                if (apiSettings != null) {
                    pleaseWaitTextView.setVisibility(View.GONE);
                    if(apiSettings.File_type.equals("image")) {
                        webViewContainer.setVisibility(View.GONE);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The wait text shows here and is hidden below only when a saved copy
                        // decodes.
                        pleaseWaitTextView.setVisibility(View.VISIBLE);

                        try {
                            if (!TextUtils.isEmpty(apiSettings.File_Url)) {
                                MealChargeImages mealChargeImages = MealChargeImages.getMe("ImageUrl=?", apiSettings.File_Url);
                                if (mealChargeImages != null) {
                                    Bitmap bitmap = BitmapFactory.decodeFile(mealChargeImages.ImagePath);
                                    if (bitmap != null) {
                                        this.touchImageView.setImageBitmap(bitmap);
                                        this.pleaseWaitTextView.setVisibility(View.GONE);
                                    }
                                } else {
                                    // With no saved copy and no network, a toast explains why the
                                    // image is missing; the loader request below still runs.
                                    NetworkChecker networkChecker = new NetworkChecker(this.context);
                                    if (!networkChecker.isNetworkAvailable()) {
                                        Toast.makeText(this.context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                                    }
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Runs whether or not a saved copy was shown, so a fresh download is
                        // always requested, decoded at no more than 1216 by 1517 and passed to
                        // PhotoImageListener.
                        MySingleton.getInstance(this.context).getImageLoader().get(apiSettings.File_Url, new PhotoImageListener(this), 1216, 1517, this.touchImageView.getScaleType());
                    } else if(apiSettings.File_type.equals("html")){
                        touchImageView.setVisibility(View.GONE);
                        webView.loadUrl(apiSettings.File_Url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Folder name under the external storage root where saveBitmap writes images.
     */
    String imageFolder = "MealImages";
    /**
     * Saves the bitmap as root/MealImages/<name>, taking the name from File_Url: the first run
     * without '/' or '.' followed by a jpg or png ending, so ".../images/menu.jpg" gives
     * "menu.jpg". apiSettings must already be set by onViewCreated. A null bitmap or a URL with no
     * match saves nothing. Errors are logged.
     */
    void saveBitmap(Bitmap bitmap) {
        if (bitmap != null) {

            try {
                String root = Environment.getExternalStorageDirectory()
                        + File.separator + imageFolder + File.separator;
                File myDir = new File(root);
                if (myDir.exists() || myDir.mkdirs()) {
                    Pattern p = Pattern
                            .compile("[^\\/.]+(.[Jj]pg|.[Pp]ng)");
                    Matcher thePattern = p.matcher(apiSettings.File_Url);
                    if (thePattern.find()) {
                        String imagePath = root + thePattern.group();

                        File imageFile = new File(imagePath);
                        // An existing file is deleted first so that createNewFile succeeds and the
                        // image is written fresh.
                        if (imageFile.exists()) {
                            imageFile.delete();
                        }
                        if (imageFile.createNewFile()) {
                            // Always stored as PNG, whatever the name's extension; for PNG the
                            // quality value 100 is ignored.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100,
                                    new FileOutputStream(imageFile));
                            MealChargeImages mealChargeImages = new MealChargeImages();
                            mealChargeImages.ImageUrl = apiSettings.File_Url;
                            mealChargeImages.ImagePath = imagePath;
                            mealChargeImages.save();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
