/*
 * Screen that shows the benefit layout and closes itself when the close icon is tapped.
 */
package com.brivetia.agent.feature.products

import com.brivetia.agent.feature.products.databinding.FragmentBenefitBinding
import com.brivetia.base.core.ui.base.BaseFrameActivity

class BenefitActivity : BaseFrameActivity<FragmentBenefitBinding>() {
    companion object {}

    override fun initListener() {
        mBinding.ivClose.setOnClickListener {
            finish()
        }
    }
}
