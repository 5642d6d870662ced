/*
 * Fragment that looks up coach positions for a train number. The user types, picks or speaks a
 * number; search validates it; startSearch checks connectivity and runs a SearchTask off the main
 * thread; and deliverResult fills the header views and the coach list. Views are bound in
 * onViewCreated, so any method that touches them needs the view to exist. The text of the last
 * successful search is stored in shared preferences under one key and restored into the input the
 * next time the view is created. showResult calls listener without a null check, so setListener
 * has to run before a search succeeds.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.ixvara.adapter.CoachLocatorAdapter;
import com.ixvara.adapter.TrainSuggestionAdapter;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.CoachLocatorModel;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.RetryConfig2;
import com.solvoza.notificationlist.Preference;
import com.solvoza.notificationlist.alarm.ConstantCall;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.List;

public class CoachLocator extends Fragment {
   AppCompatActivity activity;
   @InjectView(R.id.progressBar)
   ProgressWheel progressbar;
   @InjectView(R.id.coach_listView)
   RecyclerView listView;
   @InjectView(R.id.search_result)
   LinearLayout searchResult;
   @InjectView(R.id.train_result)
   LinearLayout trainResult;
   @InjectView(R.id.from)
   TextView from;
   @InjectView(R.id.to)
   TextView to;
   @InjectView(R.id.train_nmbr_name)
   TextView trainName;
   @InjectView(R.id.internet_message)
   TextView internetMessage;
   @InjectView(R.id.autoComplete)
   AutoCompleteTextView textView;
   @InjectView(R.id.progressText)
   TextView pgsText;
   @InjectViews({R.id.progressBar, R.id.progressLayout})
   List<View> viewProgressList;
   @InjectView(R.id.retry)
   Button Retry;
   @InjectView(R.id.retryingTextView)
   TextView retryingTextView;
   int retryCount;
   Preference preference;

   String searchUrl = "http://erail.in/Rail/SearchTrains_External.ashx?query=";
   Listener listener;
   Context context;
   CountDownTimer retryTimer;

   /**
    * Hides the soft keyboard as the view goes away. Any exception is printed and swallowed so
    * teardown continues.
    */
   @Override
   public void onDestroyView() {
      super.onDestroyView();
      try{
         if (getView() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
         }

      }catch (Exception e){
         e.printStackTrace();
      }

   }

   /**
    * Null args leave the fragment without arguments.
    */
   public static CoachLocator newInstance(Bundle args) {
      CoachLocator fragment = new CoachLocator();
      if (args != null) {
         fragment.setArguments(args);
      }
      return fragment;
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.context = context;
      // The activity is kept here for use by showSource and onDestroyView.
      activity = (AppCompatActivity) this.getActivity();
      RailApiHelper.trackScreen(activity,getString(R.string.a_coach_locator));
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.coach_locator, container, false);
      return view;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Binding has to come first, because each following line dereferences an injected field.
      ButterKnife.inject(this, view);
      textView.setAdapter(new TrainSuggestionAdapter(context, textView));
      preference = new Preference(context);
      // Restores the input text that showResult saved, or an empty string on first use.
      textView.setText(preference.sharedPreferences.getString("search_coach_locator_train", ""));
      NetworkChecker networkChecker = new NetworkChecker(context);
      // Connectivity is checked only once at this point; startSearch and startVoiceInput check it
      // again before doing network work.
      if (networkChecker.isConnected()) {
         internetMessage.setVisibility(View.GONE);
      } else {
         internetMessage.setVisibility(View.VISIBLE);
      }

      textView.setOnEditorActionListener(new EditorActionListener(this));
      // The cast throws when the host is a different activity; the exception is printed so view
      // setup still completes.
      try{
         ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
      }catch (Exception e){
         e.printStackTrace();
      }

      Retry.setOnClickListener(new RetryClickListener2(this));
   }

   /**
    * Both progress helpers act on the same two-view list, the wheel and its layout, so the two
    * always show and hide together.
    */
   private void hideProgress() {
      for (View view : viewProgressList) {
         view.setVisibility(View.GONE);
      }
   }

   private void showProgress() {
      for (View view : viewProgressList) {
         view.setVisibility(View.VISIBLE);
      }
   }

   /**
    * Both buttons route here: the voice button id starts speech input and the search button id
    * starts a search.
    */
   @OnClick({R.id.btnSEARCH, R.id.calc_clear_txt_Prise})
   void onClick(View v) {
      switch (v.getId()) {
         case R.id.calc_clear_txt_Prise:
            startVoiceInput();
            break;
         case R.id.btnSEARCH:
            search();
            break;
         default:
            break;
      }
   }

   /**
    * The text is reduced by RailApiHelper.getFirstWord before it is checked. Empty text shows the
    * enter-number alert. Fewer than five characters shows the minimum-length alert, so "1230" is
    * rejected and "12301" goes to startSearch. The check counts characters, not digits.
    */
   void search() {
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
      String trainNumber = textView.getText().toString();
      trainNumber = RailApiHelper.getFirstWord(trainNumber);
      if (!TextUtils.isEmpty(trainNumber)) {
         if (trainNumber.length() < 5) {
            ConstantCall.showAlert(context, getString(R.string.enter_atleast_5_digit), null);
         } else {
            startSearch(trainNumber);
         }
      } else {
         ConstantCall.showAlert(context, getString(R.string.enter_train_no), null);
      }
   }

   /**
    * Both helpers are called from SearchTask.doInBackground, so they post their work to the UI
    * thread instead of touching views directly.
    */
   private void showSource(final RailApiHelper.DataSource source) {
      activity.runOnUiThread(new SourceUpdater(this, source));
   }

   void showRetrying() {
      getActivity().runOnUiThread(new ProgressUpdater(this));
   }

   /**
    * Sets the activity's app mode to the PNR history screen id. deliverResult calls it after every
    * search, whether it succeeded or not.
    */
   private void openPnrHistory() {
      RailApiHelper.setAppMode(((Activity) context), ScreenId.PNR_HISTORY);
   }

   void startSearch(String trainNo) {
      NetworkChecker networkChecker = new NetworkChecker(context);
      if (networkChecker.isConnected()) {
         internetMessage.setVisibility(View.GONE);
         // On Honeycomb and later the task runs on the thread pool executor, so it does not wait
         // behind other AsyncTasks on the default serial executor.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            new SearchTask(trainNo).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
         else
            new SearchTask(trainNo).execute();
      } else {
         Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_LONG).show();
      }
   }

   /**
    * A null train with a null or empty message falls back to the invalid-train text, so a failed
    * search always produces an alert. The input text is saved only after a result is shown, so
    * failed searches do not replace the remembered train.
    */
   void showResult(CoachLocatorModel train, String errorMessage) {
      if (train != null) {
         searchResult.setVisibility(View.VISIBLE);
         trainResult.setVisibility(View.VISIBLE);
         progressbar.setVisibility(View.GONE);
         from.setText(train.fromTrain);
         to.setText(train.toTrain);
         trainName.setText(train.trainName);
         train.save();
         // Each result creates a new layout manager and adapter, which replace the previous list
         // rather than update it.
         listView.setLayoutManager(new LinearLayoutManager(context));
         listView.setAdapter(new CoachLocatorAdapter(train.tableList));
         listener.onResultsReady();
         preference.putValue("search_coach_locator_train", textView.getText().toString());
      } else {
         if (TextUtils.isEmpty(errorMessage)) {
            errorMessage = getString(R.string.invalid_train);
         }
         ConstantCall.showAlert(context, errorMessage, null);
      }
   }

   /**
    * Speech input also requires connectivity. The input is cleared only after the recognizer
    * activity has started, so when no recognizer exists the typed text stays.
    */
   void startVoiceInput() {
      NetworkChecker networkChecker = new NetworkChecker(context);
      if (networkChecker.isConnected()) {
         internetMessage.setVisibility(View.GONE);
         InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
         Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
         intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
         try {
            // Request code 1 has to match the case handled in onActivityResult.
            startActivityForResult(intent, 1);
            textView.setText("");
         } catch (ActivityNotFoundException e) {
            Toast.makeText(context, getString(R.string.speach_to_text_dsntsuprt), Toast.LENGTH_SHORT).show();
         }
      } else {
         Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
      }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
         case 1: {
            // Only the top recognition result is used, and it is reduced to its digits, so "train
            // 12301 please" becomes "12301".
            if (resultCode == Activity.RESULT_OK && null != data) {
               ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
               String text = result.get(0);
               text = extractDigits(text);
               text = text.replace(" ", "");
               textView.setText(text);
            }
            break;
         }
      }
   }

   /**
    * Keeps the digits in their original order and drops everything else. An input with no digits
    * yields an empty string.
    */
   public String extractDigits(String src) {
      char[] chars = src.toCharArray();
      String dig = "";
      for (Character c : chars) {
         if (Character.isDigit(c))
            dig += c;
      }
      return dig;
   }

   public void setListener(Listener listener) {
      this.listener = listener;
   }

   /**
    * Called from showResult after a result has been shown.
    */
   public interface Listener {
      void onResultsReady();
   }

   /**
    * The result pair carries an error message first and the model second, which is the order
    * deliverResult reads them in.
    */
   private class SearchTask extends AsyncTask<Void, Void, Pair<String, CoachLocatorModel>> {
      String trainNumber;
      SearchTask(String trainNo) {
         trainNumber = trainNo;
      }

      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         // Runs on the UI thread before the fetch, so progress shows and the retry button is
         // hidden while the search runs.
         showProgress();
         Retry.setVisibility(View.GONE);
      }

      @Override
      protected Pair<String, CoachLocatorModel> doInBackground(Void... params) {
         Pair<String, CoachLocatorModel> results = null;
         int retryN = RetryConfig2.getRetryCount();
         if (retryN > 0) {
            // only a single attempt is made, reported as coming from the API
            showRetrying();
            try {
               showSource(RailApiHelper.DataSource.API);
               results = RailApiHelper.fetchCoachLocator(trainNumber);
            } catch (Exception e) {
               e.printStackTrace();
            }
         } else {
            results = RailApiHelper.fetchCoachLocator(trainNumber);
         }
         return results;
      }
      @Override
      protected void onPostExecute(Pair<String, CoachLocatorModel> results) {
         deliverResult(results);
      }

      /**
       * Stops the retry timer if one exists and clears the progress and retrying views before
       * branching. A null pair, as when the fetch threw in the retrying branch, goes to showResult
       * as a null train with a null message and ends in the invalid-train alert. Any exception
       * from these UI updates is printed rather than rethrown.
       */
      protected void deliverResult(Pair<String, CoachLocatorModel> results) {
         super.onPostExecute(results);
         try {
            if (retryTimer != null) {
               retryTimer.cancel();
            }
            retryingTextView.setVisibility(View.GONE);
            hideProgress();
            openPnrHistory();

            if (results != null) {
               showResult(results.second, results.first);
            } else {
               showResult(null, null);
               Retry.setVisibility(View.GONE);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }
}
