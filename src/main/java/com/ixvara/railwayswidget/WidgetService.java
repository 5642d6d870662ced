/*
 * Binds the widget's stack view to a WidgetRemoteViewsFactory, handing it the application context
 * captured in onCreate and the intent that carries the widget id.
 */
package com.ixvara.railwayswidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViewsService;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class WidgetService  extends RemoteViewsService{
	Context appContext;
	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
	}
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new WidgetRemoteViewsFactory(appContext, intent);
	}

}
