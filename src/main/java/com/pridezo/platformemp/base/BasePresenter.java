package com.pridezo.platformemp.base;

/**
 * Base of the presenters. The screen that creates the presenter attaches itself as the view and
 * detaches it when it is destroyed, so getView() is null after that.
 */
public class BasePresenter<V> {

    private V mView;

    void attachView(V view) {
        mView = view;
    }

    void detachView() {
        mView = null;
    }

    /**
     * The attached screen, or null once it is destroyed.
     */
    public V getView() {
        return mView;
    }
}
