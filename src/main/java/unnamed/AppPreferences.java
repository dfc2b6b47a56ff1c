/*
 * Reads and writes app-level flags and counters in the KeyValueStore named app_config, fetched on
 * first use through a lazy holder. Each getter supplies its own default (false, 0, 0L or null)
 * when the key is absent. The review prompt depends on call order: markReviewTriggered enables it,
 * setReviewLastShown records when it last appeared and markReviewRated turns it off for good, all
 * read back by shouldShowReview.
 */
package unnamed;

import com.brivetia.base.core.util.DateTimeUtils;

import kotlin.Lazy;

/**
 * App 级偏好设置管理。使用 KeyValueStore("app_config") 持久化应用级配置。
 */
public final class AppPreferences {

    public static final AppPreferences INSTANCE = new AppPreferences();
    /**
     * Defers the store lookup until getStore first runs; Kotlin's default lazy is synchronized, so
     * concurrent first calls get the same store.
     */
    public static final Lazy storeLazy = kotlin.LazyKt.lazy(AppPreferences::createStore);

    public static KeyValueStore createStore() {
        return KeyValueStore.getInstance("app_config");
    }

    public final KeyValueStore getStore() {
        return (KeyValueStore) storeLazy.getValue();
    }

    public final String getCustomApiUrl() {
        return getStore().getString("custom_api_url", null);
    }

    public final void setPrivacyAgreement(boolean z) {
        getStore().put("privacy_agreement", z);
    }

    public final boolean isPrivacyAgreed() {
        return getStore().getBoolean("privacy_agreement", false);
    }

    public final void markWelcomePageShown() {
        getStore().put("welcome_page_shown", Boolean.TRUE);
    }

    public final boolean isWelcomePageShown() {
        return getStore().getBoolean("welcome_page_shown", false);
    }

    public final boolean isUploadImageTipsShown() {
        return getStore().getBoolean("key_upload_image_tips_shown", false);
    }

    public final void markUploadImageTipsShown() {
        getStore().put("key_upload_image_tips_shown", Boolean.TRUE);
    }

    public final void markChooseMediaAgreed() {
        getStore().put("key_agree_choose_media", Boolean.TRUE);
    }

    public final boolean isChooseMediaAgreed() {
        return getStore().getBoolean("key_agree_choose_media", false);
    }

    public final void markAvatarAudioAgreed() {
        getStore().put("key_agree_avatar_audio", Boolean.TRUE);
    }

    public final boolean isAvatarAudioAgreed() {
        return getStore().getBoolean("key_agree_avatar_audio", false);
    }

    public final void markAvatarMediaAgreed() {
        getStore().put("key_agree_avatar_media", Boolean.TRUE);
    }

    public final boolean isAvatarMediaAgreed() {
        return getStore().getBoolean("key_agree_avatar_media", false);
    }

    public final boolean shouldShowReview() {
        if (!getStore().getBoolean("review_triggered", false)) {
            return false;
        }
        if (getStore().getBoolean("review_rated", false)) {
            return false;
        }
        // setReviewLastShown writes this same key, so both names must change together.
        long lastShown = getStore().getLong("review_last_shown3", 0L);
        // Zero means the prompt was never shown, so a triggered, unrated review shows at once.
        if (lastShown == 0) {
            return true;
        }
        // Otherwise the prompt returns only when isWithinDays reports the last showing is not
        // within 2 days.
        return !DateTimeUtils.INSTANCE.isWithinDays(lastShown, 2);
    }

    /**
     * The time is stored as given; storing 0 makes shouldShowReview treat the prompt as never
     * shown.
     */
    public final void setReviewLastShown(long time) {
        getStore().put("review_last_shown3", time);
    }

    public final void markReviewRated() {
        getStore().put("review_rated", Boolean.TRUE);
    }

    public final void setDelMentionTimes(int times) {
        getStore().put("key_del_mention_times", times);
    }

    public final int getDelMentionTimes() {
        return getStore().getInt("key_del_mention_times", 0);
    }

    public final void markReviewTriggered() {
        getStore().put("review_triggered", Boolean.TRUE);
    }
}
