package paging

/** One page of a list read from the server, with the whole list's [totalCount]. */
class PagedList<T>(items: List<T>, val totalCount: Int) : ArrayList<T>(items)
