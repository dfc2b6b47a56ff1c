package unnamed

/** The last path segment of a path or uri string, without its query: "content://media/images/12?x=1" gives "12". */
fun String.fileNameOf(): String = substringBefore('?').trimEnd('/').substringAfterLast('/')
