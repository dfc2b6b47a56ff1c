/*
 * Checks that StringResourceIds.app_name holds the same number as R.string.app_name, resolves to
 * the same text, and names the same resource entry.
 */
package com.brivetia.agent

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.StringResourceIds

@RunWith(RobolectricTestRunner::class)
class ResourceIdsTest {
    @Test
    fun holderNumberNamesTheSameStringAsR() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        assertEquals(R.string.app_name, StringResourceIds.app_name)
        assertEquals(context.getString(R.string.app_name), context.getString(StringResourceIds.app_name))
        // The entry name rules out an id that only happens to share the text of another string.
        assertEquals("app_name", context.resources.getResourceEntryName(StringResourceIds.app_name))
    }
}
