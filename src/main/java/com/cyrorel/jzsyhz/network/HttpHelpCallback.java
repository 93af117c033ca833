/*
 * Every hook is an empty no-op by default, so callers override only the ones they need. HttpHelp
 * always passes 0 as the id.
 */
package com.cyrorel.jzsyhz.network;

/**
 * 请求回调，T由匿名子类的泛型给出（String时为原始文本）
 * 调用顺序：onStart → onEnd → onSuccess/onFailure/onError，都在主线程
 */
public abstract class HttpHelpCallback<T> {

    public void onStart() {
    }

    public void onEnd() {
    }

    public void onError(Exception e, String msg, int id) {
    }

    public void onFailure(String msg, int id) {
    }

    public void onSuccess(T obj, int id) {
    }

    public void inProgress(float progress, long total, int id) {
    }
}
