package com.rl.mp.listener;

/**
 * @Description: 消息消费监听接口
 */
public interface MessageInfoListener {

    /**
     * 消息消费处理
     */
    String customer(String messageInfo);

}
