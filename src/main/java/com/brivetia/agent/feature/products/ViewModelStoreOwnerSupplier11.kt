/*
 * Turns a block that yields a ViewModelStoreOwner into a function by delegating to it.
 */
package com.brivetia.agent.feature.products

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerSupplier11(
    private val block: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner by block
