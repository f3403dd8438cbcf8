package com.torvefen.xiaodaow.simple;

import java.util.Map;

/**
 * Shared SDK Platform ActionListener
 */
public interface IPlatformActionListener {

    /**
     * 授权操作开始时触发
     */
    void onStart();

    /**
     * 操作成功时触发
     *
     * @param action 状态码
     * @param data  返回数据
     */
    void onComplete(int action, Map<String, String> data);

    /**
     * 操作取消时触发
     */
    void onCancel();

    /**
     * 操作失败时触发
     *
     * @param throwable 错误堆栈
     * @param message  错误信息
     */
    void onError(Throwable throwable, String message);
}
