/*
 * Drives the booking WebView. At each page start it records whether the page is on the booking
 * host and may show the progress view; at each finish it injects JavaScript into login or
 * passenger pages and then reveals the WebView. The login script fills empty username and password
 * fields from the fragment, focuses the captcha, and hooks form submit to send the trimmed
 * credentials back through MyJavaInterface. The passenger script fills the passenger table, one
 * row per selected passenger in order, and keeps values already entered. Every navigation is
 * loaded in the same WebView.
 */
package com.ixvara.fragments;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvara.indianrailways.R;
import com.ixvara.models.Passenger;

class BookTicketsWebViewClient  extends WebViewClient {
    final BookTicketsFragment fragment;
    BookTicketsWebViewClient(BookTicketsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Set at page start, before any injection, so bridge calls from this page see the matching
        // value.
        fragment.onBookingPage = isBookingPage(url);
        // Until the first page has finished, every page start shows the progress view; after that,
        // only URLs containing loginHome.jsf or home do. Exceptions, such as getString on a
        // detached fragment, are printed and ignored.
        if (!fragment.pageLoaded || url.contains("loginHome.jsf") || url.contains("home")) {
            try {
                fragment.showProgress(fragment.getString(R.string.b_ti_irctcs_please_wait));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            Log.i("book_ticket_url", url);
            boolean bookingPage = isBookingPage(url);
            // Injection happens only on booking-host pages. A URL containing home is also handled
            // as a login page, and the first matching branch wins.
            if (bookingPage && (url.contains("loginHome.jsf") || url.contains("home"))) {
                // The fill runs only when both fields are empty, so nothing the user typed is
                // overwritten. Values pass through escapeJs so they stay inside the quoted
                // literal. The submit hook reads fields with the page's $ function, and the whole
                // script is wrapped in try so a missing element fails silently.
                view.loadUrl("javascript:try{" +
                        "var user_id = document.querySelector('#usernameId.loginUserId');" +
                        "var password = document.querySelector('.loginPassword');" +
                        "var captcha = document.querySelector('.loginCaptcha');" +
                        "if(!user_id.value&&!password.value){" +
                        "user_id.value = '" + (TextUtils.isEmpty(fragment.userId) ? "" : escapeJs(fragment.userId)) + "';" +
                        "password.value ='" + (TextUtils.isEmpty(fragment.password) ? "" : escapeJs(fragment.password)) + "'; " +
                        (fragment.userIdSaved ? "" : buildViewportScript("password", "1.17")) +
                        "captcha.focus();" +
                        "}" +
                        "document.querySelector('#loginFormId').onsubmit =function getUserInfo(){" +
                        "MyJavaInterface.getUserID($.trim($(\".loginUserId\").val())," +
                        "$.trim($(\".loginPassword\").val()));" +
                        "};" +
                        "document.querySelector('#loginFormId').onsubmit =function getUserInfo(){" +
                        "MyJavaInterface.getUserID($.trim($(\".loginUserId\").val())," +
                        "$.trim($(\".loginPassword\").val()));" +
                        "};" +
                        "}catch(err) {}");
            } else if(bookingPage && url.contains("trainbetweenstns.jsf") && fragment.passengers != null) {
                // Each doubled backslash in the Java literal reaches the selector as one escaped
                // backslash, which escapes the colons in addPassengerForm:psdetail:tb.
                String js = "var tableRows=document.querySelectorAll('#addPassengerForm\\\\:psdetail\\\\:tb tr');";
                // Passenger i fills table row i. If there are more passengers than rows, the row
                // lookup throws inside that passenger's try, and the error is reported through
                // getUserDetails.
                int length = fragment.passengers.size();
                if(length > 0) {
                    for(int index = 0; index < length; index++) {
                        Passenger passenger = fragment.passengers.get(index);
                        js+="try{";
                        // Names carry the index, for example tableData0 and userName0, so each
                        // passenger's variables stay distinct within the single combined script.
                        final String tableDataVariable = "tableData"+index;
                        // Cells are read by position: 1 name, 2 age, 3 gender, 4 berth, 5
                        // concession, 6 the psgn-aadhaarcardnumber input.
                        js+="var "+tableDataVariable+"=tableRows["+index+"].getElementsByTagName( 'td' );";

                        final String userNameVariable = "userName"+index;
                        final String userAgeVariable = "userAge"+index;
                        final String userGenderVariable = "userGender"+index;
                        final String userBerthVariable = "userBerth"+index;
                        final String userConcessionVariable = "userConcession"+index;
                        final String userAdharNumberVariable = "userAdharNumber"+index;

                        js+="try{var "+userNameVariable+" =" +tableDataVariable+"[1].querySelector( '.psgn-name' );";
                        // Name, age and the number in cell 6 are written only when empty, and each
                        // field has its own try so one missing input does not stop the rest.
                        js+="if ("+userNameVariable+".value==null||"+userNameVariable+".value==\"\"){" +
                                "var x ="+userNameVariable+".value= '"+escapeJs(passenger.passengerName)+"';};}catch(err) {MyJavaInterface.getUserDetails(err.message);}";
                        js+="try{var "+userAgeVariable+" =" +tableDataVariable+"[2].querySelector('.psgn-age');";
                        js+="if ("+userAgeVariable+".value==null||" +
                                ""+userAgeVariable+".value==\"\"){" +
                                "var x ="+userAgeVariable+".value= '"+passenger.passengerAge+"';};}catch(err) {MyJavaInterface.getUserDetails(err.message);}";

                        // Gender is overwritten unless it is already M or F; passengerGender true
                        // maps to F and false to M.
                        js+="try{var "+userGenderVariable+" =" +tableDataVariable+"[3].querySelector('.psgn-gender');" +
                                "if (!("+userGenderVariable+".value=='M'||"+userGenderVariable+".value=='F')){" +
                                "var x ="+userGenderVariable+".value= '"+(passenger.passengerGender?"F":"M")+"';};}catch(err) {MyJavaInterface.getUserDetails(err.message);}";

                        js+="try{var "+userBerthVariable+" =" +tableDataVariable+"[4].querySelector('.psgn-berth-choice');";
                        // The berth is set only if the select offers an option whose value equals
                        // birthPreferenceAlias exactly, so an unmatched alias leaves the choice
                        // unchanged.
                        js+="for(i=0;i<"+userBerthVariable+".options.length;i++){if("+userBerthVariable+".options[i].value=='"+passenger.birthPreferenceAlias+"'"+"){var x ="
                                +userBerthVariable+".value= '"+ passenger.birthPreferenceAlias +"';break;}}}catch(err) {MyJavaInterface.getUserDetails(err.message);}";

                        // For senior passengers the concession checkbox is enabled and ticked; for
                        // other passengers it is left as it is.
                        if(passenger.seniorPassenger) {
                            js+="try{var "+userConcessionVariable+" = "+tableDataVariable+"[5].querySelector('.psgn-concopt');" +
                                    "var x ="+userConcessionVariable+".disabled=false;" +
                                    "var y ="+userConcessionVariable+".checked=true;}catch(err) {MyJavaInterface.getUserDetails(err.message);}";
                        }

                        // Cell 6 is touched only when adharCardNumber is non-empty.
                        if(!TextUtils.isEmpty(passenger.adharCardNumber)) {
                            js+="try{var "+userAdharNumberVariable+" = "+tableDataVariable+"[6].querySelector('.psgn-aadhaarcardnumber');" +
                                    "if ("+userAdharNumberVariable+".value==null||"+userAdharNumberVariable+".value==\"\"){" +
                                    "var x ="+userAdharNumberVariable+".value= '"+escapeJs(passenger.adharCardNumber)+"';}}catch(err) {MyJavaInterface.getUserDetails(err.message);}";
                        }
                        js+="}catch(err) {MyJavaInterface.getUserDetails(err.message);}";

                    }
                    // The whole script is sent only when at least one passenger is selected,
                    // wrapped in one outer try.
                    view.loadUrl("javascript:try{" +
                            js+"}catch(err) {MyJavaInterface.getUserDetails(err.message);}");
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Runs for every finished page, even when building or injecting the script threw, so the
        // progress view is replaced by the WebView.
        try {
            fragment.showWebView();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loads the URL in the fragment's own WebView and returns true, so links stay inside it
        // and go through onPageStarted again.
        fragment.webView.loadUrl(url);
        return true;
    }

    private boolean isBookingPage(String url) {
        // A null URL, or one with no host, is never a booking page.
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(fragment.bookingHost);
    }

    private String buildViewportScript(String parentNode, String value) {
        // Builds a statement that appends a viewport meta element to the node held by the named JS
        // variable; with password and 1.17 it appends initial-scale = 1.17 to the password input.
        return "var element = document.createElement('meta');element.name = 'viewport';element.content = 'initial-scale = "+value+"';"+parentNode+".appendChild(element);";
    }

    // Escapes a value for use inside a single-quoted JavaScript string literal.
    private static String escapeJs(Object value) {
        // Backslashes are escaped first so the backslashes added for quotes and newlines are not
        // doubled; a null value becomes the text null.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

}
