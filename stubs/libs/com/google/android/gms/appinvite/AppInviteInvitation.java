// Stand-in for Play services' AppInviteInvitation: the IntentBuilder makes a plain share Intent
// (ACTION_SEND, text/plain, the title as subject and the message as text).
package com.google.android.gms.appinvite;

import android.content.Intent;

public final class AppInviteInvitation {
    /** Extra under which a result Intent carries the invitation ids. */
    public static final String EXTRA_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    private AppInviteInvitation() {
    }

    /** The ids in the result Intent; none when the result was not OK or carries none. */
    public static String[] getInvitationIds(int resultCode, Intent result) {
        String[] ids = result == null ? null : result.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return resultCode == android.app.Activity.RESULT_OK && ids != null ? ids : new String[0];
    }

    public static final class IntentBuilder {
        private final Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");

        public IntentBuilder(CharSequence title) {
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
