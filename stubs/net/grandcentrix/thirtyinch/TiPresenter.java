// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which the registry does not serve:
// a presenter that outlives its view and is told when a view attaches and detaches.
package net.grandcentrix.thirtyinch;

public abstract class TiPresenter<V extends TiView> {

    private V view;

    public final void attachView(V view) {
        this.view = view;
        onAttachView(view);
    }

    public final void detachView() {
        onDetachView();
        this.view = null;
    }

    protected void onAttachView(V view) {
    }

    protected void onDetachView() {
    }

    /**
     * The attached view, or null between detachView and the next attachView.
     */
    public V getView() {
        return view;
    }
}
