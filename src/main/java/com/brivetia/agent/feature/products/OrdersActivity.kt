/*
 * Screen that shows the orders layout; start opens it from a given Context with an explicit intent
 * that carries no extras.
 */
package com.brivetia.agent.feature.products

import android.content.Context
import android.content.Intent
import com.brivetia.agent.feature.products.databinding.ActivityOrdersBinding
import com.brivetia.base.core.ui.base.BaseFrameActivity

class OrdersActivity : BaseFrameActivity<ActivityOrdersBinding>() {
    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OrdersActivity::class.java))
        }
    }

}
