/*
 * Declares priority constants and two ready-made processor lists: the full load pipeline and a
 * fetch-only pipeline that returns the fetched config.
 */
package com.tencent.rdelivery.reshub.processor

// Processor priority values
const val PRIORITY_100: Int = 100
const val PRIORITY_200: Int = 200
const val PRIORITY_300: Int = 300
const val PRIORITY_350: Int = 350
const val PRIORITY_400: Int = 400
const val PRIORITY_500: Int = 500
const val PRIORITY_530: Int = 530
const val PRIORITY_550: Int = 550
const val PRIORITY_600: Int = 600
const val PRIORITY_700: Int = 700
const val PRIORITY_800: Int = 800
const val PRIORITY_900: Int = 900
const val PRIORITY_1000: Int = 1000

/**
 * These instances are created once and shared by every chain given this list; list order is not
 * run order, since ProcessorChain.start sorts the processors.
 */
val DEFAULT_PROCESSORS: List<AbsProcessor> = listOf(
    FetchConfigProcessor(),
    ConfigAnalyzeProcessor(),
    CopyDuplicateFileProcessor(),
    BigResPatchProcessor(),
    CompOrigFileDownloadProcessor(),
    CompOrigFileUnzipProcessor(),
    DownloadProcessor(),
    DecryptProcessor(),
    FileCheckProcessor(),
    UnzipProcessor(),
    UpdateConfigProcessor()
)

val FETCH_ONLY_PROCESSORS: List<AbsProcessor> = listOf(
    FetchConfigProcessor(),
    ReturnFetchedConfigProcessor()
)
