/*
 * Receives the list built by HttpHelp.toApkFileEntity. Callers override onSuccess, which HttpHelp
 * calls on the main thread.
 */
package com.cyrorel.jzsyhz.network;

import com.cyrorel.jzsyhz.entity.APKFileEntity;

import java.util.List;

/**
 * toApkFileEntity的结果回调，在主线程
 */
public class APKFileEntityCallback {

    public void onSuccess(List<APKFileEntity> data) {
    }
}
