/*
 * Opens the booking sign-up page through an ACTION_VIEW intent, preferring the "BookTicketUrl"
 * entry from GetUrls and falling back to the built-in string resource when that lookup returns
 * null.
 */
package com.ixvara.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ixvara.indianrailways.R;
import com.ixvara.models.GetUrls;

class SignupClickListener implements View.OnClickListener {

    final BookTicketFormFragment fragment;

    SignupClickListener(BookTicketFormFragment bookTicketFormFragment) {
        fragment = bookTicketFormFragment;
    }

    @Override
    public void onClick(View view) {
        GetUrls shortUrl = GetUrls.getUrlFromSearch("BookTicketUrl");
        String url = shortUrl != null ? shortUrl.Url : fragment.getString(R.string.book_ticket_signup_url);
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        fragment.startActivity(in);
    }
}
