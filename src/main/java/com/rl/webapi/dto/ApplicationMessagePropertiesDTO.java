/*
 * Holds an application's message settings (consumer group, name-server address, topic and tag) as
 * the answer to the messageProperties request; it exposes only getters.
 */
package com.rl.webapi.dto;

/**
 * @Description: 应用的消息配置; Jackson fills the fields through their getters.
 */
public class ApplicationMessagePropertiesDTO {

    private String groupId;
    private String namesrvAddr;
    private String topic;
    private String tag;

    public String getGroupId() {
        return groupId;
    }

    public String getNamesrvAddr() {
        return namesrvAddr;
    }

    public String getTopic() {
        return topic;
    }

    public String getTag() {
        return tag;
    }

}
