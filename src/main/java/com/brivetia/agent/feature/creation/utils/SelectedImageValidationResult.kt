/*
 * Sealed result type; only this module and package may implement it.
 */
package com.brivetia.agent.feature.creation.utils

sealed interface SelectedImageValidationResult
