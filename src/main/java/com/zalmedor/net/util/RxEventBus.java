/*
 * App-wide event bus on a PublishSubject: post reaches current subscribers only, so late
 * subscribers miss earlier events.
 */
package com.zalmedor.net.util;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * RXEventBus
 */
@Singleton
public class RxEventBus {

    private final PublishSubject<Object> mBusSubject = PublishSubject.create();

    @Inject
    public RxEventBus() {
    }

    public void post(Object event) {
        mBusSubject.onNext(event);
    }

    public Observable<Object> observable() {
        return mBusSubject;
    }

    public <T> Observable<T> filteredObservable(Class<T> eventClass) {
        // ofType filters and casts, and also lets subclasses of eventClass through.
        return mBusSubject.ofType(eventClass);
    }
}
