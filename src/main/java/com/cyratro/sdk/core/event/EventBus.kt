/*
 * getBroadcaster wraps the application context, so a Broadcaster outlives the activity it came
 * from, and send, register and unregister all go through that one context.
 */
package com.cyratro.sdk.core.event

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

/**
 * app-local broadcasts: an intent sent under a banner's broadcastId reaches only this app's receivers
 */
object EventBus {

    @JvmStatic
    fun getBroadcaster(context: Context) = Broadcaster(context.applicationContext)

    class Broadcaster(private val context: Context) {
        // setPackage limits delivery to this package and returns the same intent.
        fun send(intent: Intent) = context.sendBroadcast(intent.setPackage(context.packageName))

        fun register(receiver: BroadcastReceiver, broadcastId: String) {
            // The receiver hears only intents whose action equals broadcastId, and other apps
            // cannot reach it.
            context.registerReceiver(receiver, IntentFilter(broadcastId), Context.RECEIVER_NOT_EXPORTED)
        }

        fun unregister(receiver: BroadcastReceiver) = context.unregisterReceiver(receiver)
    }
}
