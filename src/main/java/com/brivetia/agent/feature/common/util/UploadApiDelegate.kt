/*
 * Declares UploadApiDelegate as an interface with no members.
 */
package com.brivetia.agent.feature.common.util

interface UploadApiDelegate {

}
