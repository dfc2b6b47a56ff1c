package com.brivetia.agent.feature.rating

import androidx.activity.ComponentActivity
import com.lxj.xpopup.XPopup
import unnamed.AppMarketLauncher
import unnamed.AppPreferences

/** Asks for a store rating once the review trigger is set (a claw message was sent), until rated, at most every two days. */
object ReviewPrompt {
    fun showIfDue(activity: ComponentActivity) {
        val prefs = AppPreferences.INSTANCE
        if (!prefs.shouldShowReview()) return
        prefs.setReviewLastShown(System.currentTimeMillis())
        val dialog = RatingDialog(activity, activity, activity, activity, onSubmit = {
            prefs.markReviewRated()
            AppMarketLauncher.INSTANCE.launchMarket(activity, activity.packageName)
        })
        XPopup.Builder(activity).asCustom(dialog).show()
    }
}
