/*
 * Empty hooks for a data load's start, cached data, success, failure and finish. Each body does
 * nothing, so a subclass overrides only the hooks it needs.
 */
package com.zalranex.sneeze.http;

public class LoadDatahandler {

    /**
     * 开始加载，一般用来显示spinner(圈圈)
     */
    public void onStart() {

    }

    /**
     * 处理从缓存加载的数据, 如果不需要在onSuccess中处理, 则在onLoadCaches中一起处理
     * 
     * @param caches
     */
    public void onLoadCaches(String caches) {

    }

    /**
     * 加载成功回调
     * 
     * @param data
     */
    public void onSuccess(String data) {

    }

    /**
     * 加载失败回调
     * 
     * @param errorCode
     * @param errorMsg
     */
    public void onFailure(String errorCode, String errorMsg) {

    }

    /**
     * 不管成功失败, 最后都会执行的方法, 一般用来隐藏spinner
     */
    public void onFinish() {

    }
}
