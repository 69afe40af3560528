/*
 * Turns incoming Firebase messages into a single notification. It handles only messages that carry
 * both data and a notification payload. A title of UPDATE makes the notification open the app's
 * store listing. If building or posting that notification throws, the store page is opened in a
 * browser instead. Any other title makes the notification open Main. Both branches post under the
 * same ID 1, so a new message replaces the previous notification rather than stacking.
 */
package com.ch.lel0u.teachchildren;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FcmMessagingService extends FirebaseMessagingService
{
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage)
	{
		// Messages whose data map is empty are ignored, even if they carry a notification, and so
		// are messages with no notification to show.
		if (remoteMessage.getData().size() > 0 && remoteMessage.getNotification() != null)
		{
			String title = remoteMessage.getNotification().getTitle();
			String body = remoteMessage.getNotification().getBody();


			// Calling equals on the literal keeps a null title from throwing; a null title falls
			// to the else branch.
			if ("UPDATE".equals(title))
			{
				try
				{
					// The market scheme targets the store app's listing for this package.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					// Request code 0 with FLAG_ONE_SHOT makes the pending intent usable for one
					// launch only.
					PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

					NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
							.setSmallIcon(R.mipmap.ic_launcher)
							.setContentTitle(title)
							.setContentText(body)
							.setContentIntent(pendingIntent)
							.setPriority(Notification.PRIORITY_HIGH)
							.setAutoCancel(true);

					final int NOTIFICATION_ID = 1;

					NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

					// Cancelling ID 1 before posting removes any earlier notification from this
					// service first.
					notificationManager.cancel(NOTIFICATION_ID);

					notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
				} catch (Exception e)
				{
					// Fallback for any exception in the block above: the listing opens in a
					// browser immediately, with no notification posted.
					Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
					// A service has no activity task of its own, so starting an activity from it
					// needs FLAG_ACTIVITY_NEW_TASK.
					webIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					startActivity(webIntent);
				}
			}
			else
			{
				Intent intent = new Intent(this, Main.class);
				// CLEAR_TOP brings back an existing Main instance, closing activities above it,
				// rather than stacking a new copy on top.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

				PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT);

				NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
						.setSmallIcon(R.mipmap.ic_launcher)
						.setContentTitle(title)
						.setContentText(body)
						.setContentIntent(pendingIntent)
						.setPriority(Notification.PRIORITY_HIGH)
						.setAutoCancel(true);

				final int NOTIFICATION_ID = 1;

				NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);

				notificationManager.cancel(NOTIFICATION_ID);

				notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
			}
		}
	}
}
