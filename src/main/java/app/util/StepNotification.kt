package app.util

import app.billing.DrawableIds
import app.billing.IdResources
import app.billing.LayoutResources

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import java.text.DecimalFormat

import keum.daniel25.compass.MainActivity
import keum.daniel25.compass.stepcounterutlis.StepCountService

/**
 * The step counter's ongoing notification. It was a member of ParcelUtils, whose other members are
 * library copies; here it builds without them.
 */
class StepNotification {
    companion object {
        /**
         * 걸음 수와 칼로리를 표시하는 알림을 만들어 게시하고 반환합니다.
         */
        @JvmStatic
        fun showStepNotification(
            stepCountService: StepCountService,
            currentSteps: Float,
            calorie: Float
        ): Notification {
            val notificationManager =
                stepCountService.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // NotificationChannel 생성
            val channelId = "my_channel_id"
            val channelName = "My Channel"
            val channel = NotificationChannel(
                channelId,
                channelName,
                NotificationManager.IMPORTANCE_DEFAULT
            )
            channel.description = "Step Count Service Notifications"
            // Creating a channel whose id already exists does not recreate it. Only its name and
            // description can change, so this is repeated on every update.
            notificationManager.createNotificationChannel(channel)
            val customView = RemoteViews(
                stepCountService.packageName,
                LayoutResources.custom_notification
            )
            val decimalFormat = DecimalFormat("#,###")
            // The pattern groups thousands and drops the fraction. For example, 12345.0 shows as
            // "12,345".
            val decimalStep = decimalFormat.format(currentSteps)
            customView.setTextViewText(IdResources.step_count_text, "$decimalStep")
            // The calorie value shows with one decimal place in the default locale. For example,
            // 52.36 shows as "52.4".
            customView.setTextViewText(IdResources.calorie_text, "%.1f".format(calorie))
            val resultIntent = Intent(stepCountService, MainActivity::class.java)
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val resultPendingIntent: PendingIntent?
            // TaskStackBuilder 환경 설정
            val stackBuilder = TaskStackBuilder.create(stepCountService)
            stackBuilder.addNextIntentWithParentStack(resultIntent)
            // PendingIntent 획득
            resultPendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // 알림 빌더 생성 및 설정
            val notificationBuilder = NotificationCompat.Builder(stepCountService, channelId)
            notificationBuilder.setSmallIcon(DrawableIds.footprint_fill_24px)
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
            notificationBuilder.setCategory(NotificationCompat.CATEGORY_SERVICE)
            notificationBuilder.setOngoing(true)
            notificationBuilder.setSilent(true)
            notificationBuilder.setContentIntent(resultPendingIntent)
            notificationBuilder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
            notificationBuilder.setCustomContentView(customView)
            val builder = notificationBuilder.build()
            // ID 1로 알림을 게시한다.
            notificationManager.notify(1, builder)
            return builder;
        }
    }
}
