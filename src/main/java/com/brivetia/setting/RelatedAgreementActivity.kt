/*
 * Shows a settings page of agreement and policy links, each opening a web page in
 * CommonWebActivity. Every link click first sends a "setting_element_click" tracking event whose
 * element_name names that link, then starts the web screen with a URL from AgreementUrls. initView
 * shows or hides four of the six links based on one flag, and start is the only entry point given
 * here.
 */
package com.brivetia.setting

import android.content.Context
import android.content.Intent
import android.view.View
import com.brivetia.agent.feature.common.ui.BaseViduActivity
import com.brivetia.agent.feature.common.web.CommonWebActivity
import com.brivetia.setting.databinding.FragmentRelatedAgreementBinding
import org.json.JSONObject
import unnamed.ActivityProvider
import unnamed.AgreementUrls
import unnamed.ClickDebounce
import unnamed.TrackHelper

class RelatedAgreementActivity : BaseViduActivity<FragmentRelatedAgreementBinding>() {

    /**
     * Every handler is debounced, so a fast double tap opens a page at most once; the back button
     * just finishes.
     */
    override fun initListener() {
        ClickDebounce.setDebouncedClick(mBinding.ivSettingBack) {
            finish()
        }
        ClickDebounce.setDebouncedClick(mBinding.tvSettingAgreement) {
            // The element_name strings are sent exactly as written, so tracking data is grouped by
            // these literal values.
            TrackHelper.track("setting_element_click") { json: JSONObject ->
                json.put(
                    "element_name", "agreeement_terms"
                )
            }
            CommonWebActivity.start(
                mContext, AgreementUrls.termsUrl()
            )
        }
        ClickDebounce.setDebouncedClick(mBinding.tvSettingPrivacyPolicy) {
            TrackHelper.track("setting_element_click") { json: JSONObject ->
                json.put(
                    "element_name", "agreeement_privacy"
                )
            }
            CommonWebActivity.start(
                mContext, AgreementUrls.privacyUrl()
            )
        }
        ClickDebounce.setDebouncedClick(mBinding.tvSettingPaidServiceAgreement) {
            TrackHelper.track("setting_element_click") { json: JSONObject ->
                json.put(
                    "element_name",
                    "agreeement_payment_policy"
                )
            }
            CommonWebActivity.start(
                mContext, AgreementUrls.paymentPolicyUrl()
            )
        }
        // Privacy summary
        ClickDebounce.setDebouncedClick(mBinding.tvSettingPrivacySummary) {
            TrackHelper.track("setting_element_click") { json: JSONObject ->
                json.put(
                    "element_name", "agreement_privacy_summary"
                )
            }
            CommonWebActivity.start(
                mContext, AgreementUrls.privacySummaryUrl()
            )
        }

        // Info collection list
        ClickDebounce.setDebouncedClick(mBinding.tvSettingInfoCollectList) {
            TrackHelper.track("setting_element_click") { json: JSONObject ->
                json.put(
                    "element_name", "agreement_info_collect_list"
                )
            }
            CommonWebActivity.start(
                mContext, AgreementUrls.infoCollectListUrl()
            )
        }

        // Info share list
        ClickDebounce.setDebouncedClick(mBinding.tvSettingInfoShareList) {
            TrackHelper.track("setting_element_click") { json: JSONObject ->
                json.put(
                    "element_name", "agreement_info_share_list"
                )
            }
            CommonWebActivity.start(
                mContext, AgreementUrls.infoShareListUrl()
            )
        }
    }

    /**
     * The same flag is checked for each of the four optional rows, so they always appear or vanish
     * together; the terms and privacy policy rows are not touched here and keep their layout
     * visibility.
     */
    override fun initView() {
        // 动态控制条目可见性
        mBinding.tvSettingPaidServiceAgreement.visibility =
            if (ActivityProvider.shouldShowAgreementItems()) View.VISIBLE else View.GONE

        mBinding.tvSettingPrivacySummary.visibility =
            if (ActivityProvider.shouldShowAgreementItems()) View.VISIBLE else View.GONE

        mBinding.tvSettingInfoCollectList.visibility =
            if (ActivityProvider.shouldShowAgreementItems()) View.VISIBLE else View.GONE

        mBinding.tvSettingInfoShareList.visibility =
            if (ActivityProvider.shouldShowAgreementItems()) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Takes no extras, because each page URL comes from AgreementUrls at click time.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, RelatedAgreementActivity::class.java))
        }
    }
}
