/*
 * Callback base with an empty onComplete, leaving success and failure handling to subclasses.
 */
package com.ixvitor.app.okhttp3;

/**
 * Describe:全部完成的回调
 * 只是实现了Callback遵循规则
 */
public  abstract class CallBackWithComplete  implements Callback{

    @Override
    public void onComplete() {

    }
}
