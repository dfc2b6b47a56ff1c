/*
 * Sort-order choices, each carrying a lowercase name string.
 */
package com.brivetia.agent.feature.model

enum class OrderByEnum(val orderName: String) {
    NEWEST("newest"),
    OLDEST("oldest");
}
