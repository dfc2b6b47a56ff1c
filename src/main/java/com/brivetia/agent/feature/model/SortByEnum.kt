/*
 * Sort orders, each holding its snake_case field name in sortName.
 */
package com.brivetia.agent.feature.model

enum class SortByEnum(val sortName: String) {
    CREATED_AT("created_at"),
    LAST_OPEN_AT("last_open_at"),
    NAME("name"),
}
