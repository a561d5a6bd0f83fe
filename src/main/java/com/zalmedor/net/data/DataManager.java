/*
 * Single app-wide holder of the remote service: Dagger builds it once and hands the service in
 * through the constructor, and it only keeps that reference.
 */
package com.zalmedor.net.data;

import com.zalmedor.net.data.remote.RibotsService;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManager {

    private final RibotsService mRibotsService;

    @Inject
    public DataManager(RibotsService ribotsService) {
        mRibotsService = ribotsService;
    }
}
