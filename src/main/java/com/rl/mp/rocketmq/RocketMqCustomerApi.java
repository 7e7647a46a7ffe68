/*
 * Builds an Aliyun ONS consumer from injected access credentials plus a caller-given group,
 * name-server address and message model.
 */
package com.rl.mp.rocketmq;

import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.ONSFactory;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * @Description: 构建消费端信息
 */
@Component
public class RocketMqCustomerApi {

    /**
     * Both credential values come from starter.ali.rocketmq configuration properties and are
     * shared by every consumer this bean creates.
     */
    @Value("${starter.ali.rocketmq.accessKey}")
    private String accessKey;

    @Value("${starter.ali.rocketmq.secretKey}")
    private String secretKey;

    public Consumer getConsumer(String groupId, String onsaddr, String messageModel){
        System.out.println("RocketMqCustomerApi");
        System.out.println("accessKey === >" + accessKey);
        // Logs only whether the secret key is set, printing a mask instead of its value.
        System.out.println("secretKey === >" + (secretKey == null ? null : "******"));
        System.out.println("groupId === >" + groupId);
        System.out.println("onsaddr === >" + onsaddr);
        Properties properties = new Properties();
        properties.put("GROUP_ID", groupId);
        properties.put("AccessKey", accessKey);
        properties.put("SecretKey", secretKey);
        properties.put("NAMESRV_ADDR", onsaddr);
        properties.put("MessageModel", messageModel);
        // The consumer is returned unstarted; the caller subscribes and then starts it.
        return ONSFactory.createConsumer(properties);
    }

}
