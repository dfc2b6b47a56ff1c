/*
 * Declares one navigation entry point that starts login from a Context.
 */
package com.brivetia.agent.feature.common.route

import android.content.Context

interface ILoginRouter {
    fun login(context: Context)
}
