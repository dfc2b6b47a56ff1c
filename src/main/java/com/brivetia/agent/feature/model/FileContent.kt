/*
 * Plain holder pairing a file path with its file type; it is not serializable.
 */
package com.brivetia.agent.feature.model

data class FileContent(
  val filePath: String,
  val fileType: String
)
