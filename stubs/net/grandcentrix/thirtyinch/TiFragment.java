// Stand-in for ThirtyInch (net.grandcentrix.thirtyinch), which the registry does not serve:
// a fragment that makes its presenter once and attaches itself as the view while started.
package net.grandcentrix.thirtyinch;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public abstract class TiFragment<P extends TiPresenter<V>, V extends TiView> extends Fragment {

    private P presenter;

    public abstract P providePresenter();

    public final P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made anew on each onCreate; ThirtyInch keeps it across configuration changes.
        presenter = providePresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onStart() {
        super.onStart();
        presenter.attachView((V) this);
    }

    @Override
    public void onStop() {
        presenter.detachView();
        super.onStop();
    }
}
