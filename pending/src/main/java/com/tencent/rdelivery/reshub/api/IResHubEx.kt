/*
 * Adds batch lookups to IResHub: each public variant passes a per-id lookup to batchResOperate,
 * which drops empty ids, runs the lookup once per remaining id and collects the results into a new
 * HashMap.
 */
package com.tencent.rdelivery.reshub.api

fun IResHub.batchGet(ids: Set<String>): Map<String, IRes> {
    return batchResOperate(ids) { hub, id ->
        hub.get(id)
    }
}

fun IResHub.batchGetLatest(ids: Set<String>): Map<String, IRes> {
    return batchResOperate(ids) { hub, id ->
        hub.getLatest(id)
    }
}

fun IResHub.batchGetSpecific(versions: Map<String, Long>): Map<String, IRes> {
    return batchResOperate(versions.keys) { hub, id ->
        hub.getSpecific(id, versions[id]!!)
    }
}

private fun IResHub.batchResOperate(ids: Set<String>, operate: (IResHub, String) -> IRes?): Map<String, IRes> {
    val resMap = HashMap<String, IRes>()
    val resIdSet = ids.filterEmptyString()
    if (resIdSet.isEmpty()) {
        return resMap
    }
    resIdSet.forEach { resId ->
        operate(this, resId)?.also {
            resMap[resId] = it
        }
    }
    return resMap
}

fun Set<String>.filterEmptyString(): Set<String> {
    val outputSet = HashSet<String>()
    forEach {
        if (it.isNotEmpty()) {
            outputSet.add(it)
        }
    }
    return outputSet
}
