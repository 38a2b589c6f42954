// Stand-in for the load-more list's OnLoadMoreListener (in.srain.cube.views.ptr.loadingview), which
// no package registry serves (it is not in the served ultra-ptr).
package in.srain.cube.views.ptr.loadingview;

/**
 * Asked for the next page when a LoadMoreListView reaches its bottom.
 */
public interface OnLoadMoreListener {

    void loadMore();
}
