/*
 * Runs a foreground service that keeps a call alive while the screen is off. start() passes the
 * call mode as an enum name, and onStartCommand() parses it back, builds a silent ongoing
 * notification that reopens the call screen, and promotes the service with a foreground type
 * chosen for that mode. A partial wake lock is taken in onCreate() and dropped in onDestroy(), so
 * it lasts from the first start until stop(). Failures in wake-lock handling and in
 * startForeground are logged and do not stop the service.
 */
package com.brivetia.agent.feature.livechat.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.brivetia.agent.feature.livechat.create.ui.activity.CallVideoActivity
import com.brivetia.agent.feature.model.LiveCallMode

import unnamed.AppLogger
import unnamed.IconResIds
import unnamed.StringRes

/**
 * 通话前台服务。
 *
 * - 启动时持有 WakeLock，销毁时释放
 * - startForeground() 按通话模式指定 serviceType
 */
class CallForegroundService : Service() {

    /**
     * Null before onCreate() and again after releaseWakeLock(), which clears it in its finally
     * block.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Binding is refused, so the service is driven only by the start and stop intents.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // onCreate runs once per service instance, so repeated start() calls reuse the same lock.
        super.onCreate()
        // 保持 CPU 唤醒
        acquireWakeLock()
    }

    override fun onDestroy() {
        // Released before super.onDestroy so the CPU is not held after the service is gone.
        releaseWakeLock()
        super.onDestroy()
        AppLogger.d(TAG, "CallForegroundService onDestroy")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Falls back to AUDIO when the extra is missing or is not an exact constant name, because
        // valueOf is case-sensitive and runCatching turns its exception into null. For example,
        // "VIDEO" gives VIDEO, but "video" gives AUDIO.
        val mode = intent?.getStringExtra(EXTRA_MODE)
            ?.let { runCatching { LiveCallMode.valueOf(it) }.getOrNull() }
            ?: LiveCallMode.AUDIO
        // Every start command rebuilds the notification and calls startForeground again, so a
        // later start with VIDEO can add the camera type.
        val notification = buildNotification()
        startForegroundMode(notification, mode)
        // START_NOT_STICKY：被杀后不自动重启
        return START_NOT_STICKY
    }

    // ---- Notification ----

    private fun createNotificationChannel() {
        // Without the manager, no channel is created, but the notification is still built against
        // CHANNEL_ID.
        val nm = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        // Android 8.0+ Channel，重复创建无副作用
        if (nm.getNotificationChannel(CHANNEL_ID) != null) return
        val channel = NotificationChannel(
            CHANNEL_ID,
            getString(StringRes.chat_call_notification_channel_name),
            NotificationManager.IMPORTANCE_LOW, // 低重要性，不打扰
        ).apply {
            description = getString(StringRes.chat_call_notification_channel_desc)
            setShowBadge(false)
            setSound(null, null) // 静音
            enableVibration(false)
            enableLights(false)
        }
        nm.createNotificationChannel(channel)
    }

    private fun buildNotification(): Notification {
        // 重复调用无副作用
        createNotificationChannel()

        val launchIntent = Intent(this, CallVideoActivity::class.java).apply {
            // 从通知点击回到通话页，不再新开一个
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across rebuilds.
        val pi = PendingIntent.getActivity(
            this,
            0,
            launchIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        // setOngoing keeps the user from swiping the notification away while the call runs.
        return NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(IconResIds.ic_menu_call)
            .setContentTitle(getString(StringRes.chat_call_notification_title))
            .setContentText(getString(StringRes.chat_call_notification_text))
            .setContentIntent(pi)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setSilent(true)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setShowWhen(false)
            .build()
    }

    // ---- WakeLock ----

    private fun acquireWakeLock() {
        // Guards against creating a second lock when one is already held.
        if (wakeLock?.isHeld == true) return
        try {
            val pm = getSystemService(Context.POWER_SERVICE) as? PowerManager ?: return
            wakeLock = pm.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, // 屏幕灭，CPU 保持唤醒
                "Vidu:CallWakeLock",
            ).apply {
                // A non-counted lock is freed by a single release. The timeout is 3 × 60 × 60 ×
                // 1000 = 10,800,000 ms, after which isHeld turns false without any release call.
                setReferenceCounted(false)
                // 3 小时超时
                acquire(3 * 60 * 60 * 1000L)
            }
            AppLogger.d(TAG, "WakeLock acquired")
        } catch (t: Throwable) {
            AppLogger.w(TAG, "WakeLock acquire 失败: ${t.message}", t)
        }
    }

    private fun releaseWakeLock() {
        try {
            // Skips release when the timeout has already freed the lock.
            wakeLock?.takeIf { it.isHeld }?.release()
        } catch (t: Throwable) {
            AppLogger.w(TAG, "WakeLock release 异常: ${t.message}")
        } finally {
            // Clearing the field lets a later acquireWakeLock() create a fresh lock.
            wakeLock = null
        }
    }

    // ---- 前台服务类型按模式选择 ----

    private fun startForegroundMode(notification: Notification, mode: LiveCallMode) {
        try {
            // An exception here is only logged, so the service keeps running without foreground
            // status.
            startForeground(SERVICE_ID, notification, getForegroundServiceType(mode))
            AppLogger.d(TAG, "startForeground mode=$mode")
        } catch (t: Throwable) {
            AppLogger.w(TAG, "startForeground 失败: ${t.message}", t)
        }
    }

    private fun getForegroundServiceType(mode: LiveCallMode): Int {
        // The microphone type is always present. Camera is added only for VIDEO with CAMERA
        // granted, so VIDEO with permission gives 128 or 64 = 192, and AUDIO or a denied VIDEO
        // gives 128.
        val baseType = FOREGROUND_SERVICE_TYPE_MICROPHONE
        val withCamera =
            if (mode == LiveCallMode.VIDEO &&
                androidx.core.content.ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.CAMERA,
                ) == android.content.pm.PackageManager.PERMISSION_GRANTED
            ) {
                @Suppress("InlinedApi")
                FOREGROUND_SERVICE_TYPE_CAMERA
            } else {
                0
            }
        return baseType or withCamera
    }

    companion object {
        private const val TAG = "CallFgService"
        private const val CHANNEL_ID = "vidu_call"
        private const val SERVICE_ID = 51729
        const val EXTRA_MODE: String = "extra_mode"

        // 前台服务类型数值，对应 ServiceInfo.FOREGROUND_SERVICE_TYPE_*
        @Suppress("InlinedApi")
        private const val FOREGROUND_SERVICE_TYPE_MICROPHONE: Int = 128
        @Suppress("InlinedApi")
        private const val FOREGROUND_SERVICE_TYPE_CAMERA: Int = 64

        /**
         * The mode travels as its name so that onStartCommand can restore it with valueOf.
         */
        fun start(context: Context, mode: LiveCallMode) {
            val intent = Intent(context, CallForegroundService::class.java)
                .putExtra(EXTRA_MODE, mode.name)
            androidx.core.content.ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            // Stopping triggers onDestroy, which releases the wake lock.
            context.stopService(Intent(context, CallForegroundService::class.java))
        }
    }
}
