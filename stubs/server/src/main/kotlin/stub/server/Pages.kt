// Stand-in for the app's backend (not the real service): the pages the app opens in its web view
// (the agreements and the livechat banner page). The real pages are the maker's content, which
// the stand-in does not have: each page names what it stands for and holds no document text.
package stub.server

fun Router.pageRoutes() {
    for (prefix in listOf("agreement", "vidu-stream")) {
        get("$prefix/{name}", Auth.NONE) { c ->
            val path = "$prefix/${c.path("name")}"
            val name = c.state.pages[path] ?: notFound("page $path")
            html(name, "This page stands for \"$name\" (/$path). The stand-in backend does not hold its text.")
        }
    }
}
