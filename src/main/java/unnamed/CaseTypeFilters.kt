/*
 * Case tag filters: only the ALL value, alone or in a list.
 */
package unnamed

/** 案例标签筛选 */
object CaseTypeFilters {
    const val ALL = "all"

    fun all(): List<String> = listOf(ALL)
}
