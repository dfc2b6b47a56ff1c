/*
 * Gives the attach popup its own ComposeViewDelegate type built from the given owners.
 */
package com.brivetia.base.core.ui.popup

import unnamed.ComposeOwners
import unnamed.ComposeViewDelegate

internal class BaseComposeAttachPopupViewDelegate(owners: ComposeOwners) :
    ComposeViewDelegate(owners)
