package com.brivetia.agent.feature.model

import kotlinx.serialization.Serializable

/**
 * Reply of POST /claw/v1/claw/by-code. Callers only check that the call succeeded, so no field is
 * read; unknown keys are ignored.
 */
@Serializable
class ClawByCodeResponse
