/*
 * Lets the user write a complaint with an optional picture and post it to a server, and offers the
 * helpline entries from a toolbar menu. Views are bound in onCreateView, then onViewCreated fills
 * the recipient spinner and installs the toolbar. A submit click validates the form, checks
 * connectivity, shows a progress dialog and runs SubmitComplaintTask; the task's result hides the
 * dialog and shows a toast. Pictures come back through onActivityResult and are decoded by
 * loadPicture. They are kept in selectedImage until a submit encodes them.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.ContactIrctcPopupAdapter;
import com.ixvara.adapter.EmailIrctcAdapter;
import com.ixvara.gson_models.ComplaintIrctcModel;
import com.ixvara.gson_models.NormalResponse;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.retry.ConnectionUtils;
import com.solvoza.notificationlist.Apis.Api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * ContactIrctc fragment class to display the contact irctc interface, to call
 * helpline number, mail the irctc, or send complaint
 * 
 * 
 */
public class ContactIrctc extends Fragment
{

	@InjectView(R.id.contactEmail)
	Spinner			contactEmail;

	@InjectView(R.id.toolbar)
	Toolbar			toolbar;

	@InjectView(R.id.takePicture)
	View			takePicture;

	@InjectView(R.id.imageView)
	ImageView		imageView;

	@InjectView(R.id.complaintPicture)
	ImageView		complaintPicture;

	@InjectView(R.id.writeComplaint)
	EditText		writeComplaint;

	@InjectView(R.id.fromEmail)
	EditText		fromEmail;

	/**
	 * Target uri for a camera capture; for request code 2 the picture is loaded from this uri, not
	 * from the returned intent.
	 */
	Uri				photoUri;

	AppCompatActivity	activity;

	Context				context;

	/**
	 * Recipient addresses in spinner order, so a selected spinner position indexes straight into
	 * this array.
	 */
	String[]		emails;

	/**
	 * At most one dialog is kept here; showProgress replaces it and hideProgress clears it.
	 */
	ProgressDialog	progressDialog;
	
	

	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		// The host must be an AppCompatActivity; context is the same object, and both are used
		// from here on.
		this.activity = (AppCompatActivity) activity;
		context = this.activity;
		setHasOptionsMenu(true);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		try
		{
			if (getView() != null)
			{
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.contact_irctc, container, false);
		// Injection happens at inflation, so the fields are usable in onViewCreated and the click
		// handlers are wired before the view is shown.
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// setup the contact email
		emails = getResources().getStringArray(R.array.contact_irctc_email);
		// The spinner is built from the same emails array that onViewsClicked indexes by position.
		contactEmail.setAdapter(new EmailIrctcAdapter(context, R.id.stationNameAndCode, emails));

		activity.setSupportActionBar(toolbar);
		activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		activity.getSupportActionBar().setTitle(getString(R.string.contact_irctc));
	}

	/**
	 * View listener for all the view in this interface
	 * 
	 * @param view
	 *            which is clicked
	 */
	@OnClick(
	{ R.id.takePicture, R.id.submitComplaint })
	public void onViewsClicked(View view)
	{
		switch (view.getId())
		{
		case R.id.takePicture:
			showPictureChooser();
			break;
		case R.id.submitComplaint:
			if (validateComplaint())
			{
				// Validation runs first, so an invalid form shows a dialog and never reaches the
				// connectivity check; when offline, only a toast is shown and the form is kept.
				if (new NetworkChecker(context).isOnline())
				{
					// send complaint to server
					showProgress();
					ComplaintIrctcModel complaint = new ComplaintIrctcModel();
					// The picture is optional; without one, attachmentpath keeps its default. With
					// one, it is compressed losslessly as PNG (the quality of 100 is ignored for
					// PNG) and Base64-encoded with the DEFAULT flag, which wraps the text into
					// lines.
					if (selectedImage != null)
					{
						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						selectedImage.compress(Bitmap.CompressFormat.PNG, 100, stream);
						complaint.attachmentpath = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
						try
						{
							stream.close();
						}
						catch (IOException e)
						{
							e.printStackTrace();
						}
					}
					complaint.messagebody = writeComplaint.getText().toString();
					// Both the recipient and the subject are set to the selected address.
					complaint.to = emails[contactEmail.getSelectedItemPosition()];
					complaint.from = fromEmail.getText().toString();
					complaint.subject = emails[contactEmail.getSelectedItemPosition()];
					new SubmitComplaintTask().execute(complaint);
				}
				else
				{
					Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}

	private void showProgress()
	{
		try
		{
			// Dismissing any earlier dialog first keeps only one loader on screen.
			if (progressDialog != null)
			{
				progressDialog.dismiss();
			}
			progressDialog = new ProgressDialog(context);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.please_wait));
			progressDialog.show();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	private void hideProgress()
	{
		try
		{
			// Only a showing dialog is dismissed and cleared; with no dialog, this does nothing.
			if (progressDialog != null && progressDialog.isShowing())
			{
				progressDialog.dismiss();
				progressDialog = null;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Check if the form is valid or not
	 * 
	 * @return valid or not
	 */
	private boolean validateComplaint()
	{
		// Checks run in order and stop at the first failure, so only one message appears: empty
		// email, then a badly formed email (for example "user@" fails the address pattern), then
		// an empty complaint.
		boolean valid = false;

		// check if email id is entered or not
		if (TextUtils.isEmpty(fromEmail.getText().toString()))
		{
			showMessage(getString(R.string.enter_your_email_id));
		}
		else if (!Patterns.EMAIL_ADDRESS.matcher(fromEmail.getText().toString()).matches())
		{
			// check if email id is valid or not
			showMessage(getString(R.string.enter_valid_email_id));
		}
		else if (TextUtils.isEmpty(writeComplaint.getText().toString()))
		{
			showMessage(getString(R.string.c_irctc_complaint_valid));
		}
		else
		{
			valid = true;
		}
		return valid;
	}

	/**
	 * Show the message to user via a dialog box
	 * 
	 * @param message
	 */
	private void showMessage(String message)
	{
		new AlertDialog.Builder(context).setMessage(message).setPositiveButton(getString(R.string.dialog_ok), null).create().show();
	}

	/**
	 * Function to show the picture chooser dialog to choose the picture for
	 * complaint
	 */
	private void showPictureChooser()
	{
		new AlertDialog.Builder(context).setAdapter(new ArrayAdapter<String>(context, R.layout.contact_irctc_select_picture, getResources().getStringArray(R.array.take_photo_array)), new PictureSourceListener(this)).create().show();
	}

	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving any earlier picture in place.
		if (resultCode == Activity.RESULT_OK)
		{
			// 2: picture taken with the camera, 1: picture picked from the gallery
			if (requestCode == 2)
			{
				if (photoUri != null)
				{
					activity.getContentResolver().notifyChange(photoUri, null);
					loadPicture(photoUri);
				}
			}
			else if (requestCode == 1)
			{
				loadPicture(data.getData());
			}
		}
	}

	/**
	 * Load the header picture , scale it , and display it on the view
	 * 
	 * @param uri
	 *            , Uri of the header picture
	 */
	private void loadPicture(Uri uri)
	{
		Bitmap bitmap = null;
		try
		{
			// The bitmap is requested at the takePicture view's width and half its height; for a
			// 600 by 400 view, that is 600 by 200. Decoding errors are printed and treated like a
			// null result.
			bitmap = RailApiHelper.decodeSampledBitmap(activity.getContentResolver(), uri, takePicture.getWidth(), takePicture.getHeight() / 2);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// On failure, selectedImage keeps its previous value and a toast is shown.
		if (bitmap != null)
		{
			selectedImage = bitmap;
			complaintPicture.setImageBitmap(bitmap);
			setPictureVisible(true);
		}
		else
		{
			Toast.makeText(context, getString(R.string.s_image_select), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Last successfully loaded picture; submit reads it, and it stays set after a send, so later
	 * complaints carry it too.
	 */
	Bitmap	selectedImage;

	/**
	 * Function to show the picture view and hide the placeholder image view in
	 * the header layout
	 * 
	 * @param showPictureView
	 */
	private void setPictureVisible(boolean showPictureView)
	{
		// complaintPicture and the placeholder imageView always get opposite states, so exactly
		// one is visible.
		if (showPictureView)
		{
			complaintPicture.setVisibility(View.VISIBLE);
			imageView.setVisibility(View.GONE);
		}
		else
		{
			imageView.setVisibility(View.VISIBLE);
			complaintPicture.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.contact_irctc, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean handled = false;
		switch (item.getItemId())
		{
		case android.R.id.home:
			Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
			handled = true;
			break;
		case R.id.call_irctc:
			showContactPopup(toolbar);
			handled = true;
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}
		return handled;
	}

	private void showContactPopup(View anchor)
	{
		ListPopupWindow listPopupWindow = new ListPopupWindow(context);
		listPopupWindow.setAnchorView(anchor);
		listPopupWindow.setDropDownGravity(Gravity.START | Gravity.TOP);
		// The popup is moved up by five sixths of the anchor height; for a height of 120, the
		// offset is -(int)(2.5 * 120 / 3) = -100.
		listPopupWindow.setVerticalOffset(-(int) (2.5f * anchor.getHeight() / 3));
		listPopupWindow.setAdapter(new ContactIrctcPopupAdapter(getResources().getStringArray(R.array.contact_irctc_array)));
		listPopupWindow.setModal(true);
		listPopupWindow.show();
	}

	

	/**
	 * Task to send complaint to the irctc
	 * 
	 */
	private class SubmitComplaintTask extends AsyncTask<ComplaintIrctcModel, Void, NormalResponse>
	{
		/**
		 * Runs on a worker thread; any network or parse failure yields null, which the result step
		 * reports as a technical difficulty.
		 */
		@Override
		protected NormalResponse doInBackground(ComplaintIrctcModel... params)
		{
			return sendComplaint(params);
		}

		@Override
		protected void onPostExecute(NormalResponse result)
		{
			showResult(result);
		}

		/**
		 * the task to perform to send the model to server via back ground thread
		 * 
		 * @param params
		 *            to send
		 * @return
		 */
		protected NormalResponse sendComplaint(ComplaintIrctcModel... params)
		{
			try
			{
				// Only the first model is sent; an empty array throws here, is caught below and
				// gives null, like a null model.
				ComplaintIrctcModel model = params[0];
				if (model != null)
				{
					URL url = new URL(Api.BASE_URL);
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					try
					{
						connection.setDoOutput(true);
						// A chunk length of 0 selects the default chunk size, so the body is
						// streamed without a known length.
						connection.setChunkedStreamingMode(0);

						// write the query string and send
						String query = RailApiHelper.buildQueryString(model);
						// The body is the model as a query string; the reply is read from the
						// input stream and parsed as NormalResponse JSON.
						ConnectionUtils.writeBody(connection, query);

						// read the result
						return RailApiHelper.getGson().fromJson(ConnectionUtils.readResponse(connection.getInputStream()), NormalResponse.class);
					}
					finally
					{
						connection.disconnect();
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
		 * Check the status and show the result
		 * 
		 * @param normalResponse
		 *            to show
		 */
		protected void showResult(NormalResponse normalResponse)
		{
			// Runs on the main thread; the loader is hidden before any toast, so it closes on
			// success and failure alike.
			super.onPostExecute(normalResponse);
			// remove the loader
			hideProgress();
			try
			{
				// Success needs a non-null response with Status true and shows the server's
				// Message; anything else shows the generic error string.
				if (normalResponse != null && normalResponse.Status)
				{
					Toast.makeText(context, normalResponse.Message, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(context, getString(R.string.technical_difficulty), Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}
}
