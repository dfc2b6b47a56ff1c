/*
 * Builds a flat list of readable regular files under a starting file or directory, tagging each
 * with the caller's base path. collectFiles recurses depth-first; it skips an unreadable directory
 * with its whole subtree and skips anything that is neither a file nor a directory. FileEntry
 * records the path, modification time and length when it is created, and orders entries newest
 * first.
 */
package com.tencent.tddiag.proguard

import com.tencent.tddiag.util.LogUtil
import java.io.File

object FileCollector {

    private const val TAG = "tddiag.pack"

    fun collectFiles(file: File, basePath: String, list: MutableList<FileEntry>) {
        if (file.canRead().not()) {
            // 检查文件可读
            LogUtil.i(TAG, "can not read ${file.absolutePath}")
            return
        }
        when {
            file.isFile -> {
                list.add(FileEntry(file, basePath))
            }
            file.isDirectory -> {
                // listFiles returns null on an I/O error, in which case the directory adds
                // nothing.
                file.listFiles()?.forEach { collectFiles(it, basePath, list) }
            }
            else -> {
                // 未知的文件类型
                LogUtil.i(TAG, "Invalid file type ${file.absolutePath}")
            }
        }
    }

    data class FileEntry(
        val file: File,
        val basePath: String
    ) : Comparable<FileEntry> {
        val path = file.absolutePath
        val lastModified = file.lastModified()
        val length = file.length()

        /**
         * Example: entries modified at 200 and 100 give compareRet 1, negated to -1, so the newer
         * entry sorts first; equal times fall back to path order.
         */
        override fun compareTo(other: FileEntry): Int {
            val compareRet = lastModified.compareTo(other.lastModified)
            return if (compareRet == 0) {
                // 保证全序一致性
                path.compareTo(other.path)
            } else {
                -1 * compareRet  // lastModified新的靠前
            }
        }

        // entries are equal when they point at the same absolute path
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Only path is compared, so two entries for the same file with different base paths
            // are equal, which matches hashCode.
            if (javaClass != other?.javaClass) return false
            other as FileEntry
            if (path != other.path) return false
            return true
        }

        override fun hashCode(): Int {
            return path.hashCode()
        }
    }
}
