/*
 * Posts and removes one app notification under a fixed id, so each new post replaces the last and
 * a cancel clears it. setNotification builds a big-text notification that opens Splash when tapped
 * and stores the system notification service in a static field; cancelNotification reuses that
 * field.
 */
package notificationhelper;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import com.zenralio.Cricket.R;
import com.zenralio.banglafmradio.Splash;

public class NotificationManager {

	/**
	 * Shared between both methods; stays null until one of them fetches the service.
	 */
	public static android.app.NotificationManager notificationManager = null;
	public static final int mNotificationId = 1;


	public static void setNotification(Context context, String title, String description) {
		Intent resultIntent = new Intent(context, Splash.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls reuse one PendingIntent
		// instead of adding new ones.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, resultIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notification_icon_40)
				.setTicker(title)
				.setContentTitle(title)
				.setPriority(Notification.PRIORITY_MAX)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(description))
				.setColor(Color.MAGENTA)
				.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_icon_40))
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);

		mBuilder.setContentIntent(resultPendingIntent);
		notificationManager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(mNotificationId, mBuilder.build());
	}

	public static void cancelNotification(Context context){
		// Covers a cancel that runs before any notification was posted in this process.
		if(null == notificationManager)
			notificationManager = (android.app.NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		
		notificationManager.cancel(mNotificationId);
	}
}
