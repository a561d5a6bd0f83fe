/*
 * Minimal presenter base that keeps one view between attachView and detachView, so the view must
 * be attached before a subclass uses it.
 */
package com.zalmedor.net.ui.base;

/**
 * Holds the attached view; getMvpView returns null after detachView.
 */
public class BasePresenter<T extends MvpView> {

    private T mMvpView;

    public void attachView(T mvpView) {
        mMvpView = mvpView;
    }

    public void detachView() {
        mMvpView = null;
    }

    public T getMvpView() {
        return mMvpView;
    }
}
