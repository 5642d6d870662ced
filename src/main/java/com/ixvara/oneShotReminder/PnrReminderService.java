package com.ixvara.oneShotReminder;

import com.ixvara.pnrFailReminder.PnrFailService;

/**
 * Started by PnrReminderReceiver: refreshes the one PNR in the "searchResult" extra and posts its
 * status, exactly as PnrFailService does (which also releases the receiver's wake lock).
 */
public class PnrReminderService extends PnrFailService {
}
