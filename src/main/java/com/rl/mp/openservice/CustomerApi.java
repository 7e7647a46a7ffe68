/*
 * Connects a caller-supplied listener to a RocketMQ subscription whose group, name-server, topic
 * and tag are fetched remotely by application id. initListener must be called before start. start
 * rejects a missing listener or an empty id, then hands the work to a background thread. That
 * thread waits, then repeats fetch, consumer creation, subscribe and start until one pass succeeds
 * or a non-retryable error ends it.
 */
package com.rl.mp.openservice;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Consumer;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.netflix.hystrix.exception.HystrixRuntimeException;
import com.rl.mp.feign.ApplicationFeign;
import com.rl.mp.listener.MessageInfoListener;
import com.rl.mp.rocketmq.RocketMqCustomerApi;
import com.rl.webapi.dto.ApplicationMessagePropertiesDTO;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

@Component
public class CustomerApi {

    @Resource
    RocketMqCustomerApi rocketMqCustomerApi;

    @Resource
    ApplicationFeign applicationFeign;

    /**
     * Holds the consumer built by the latest pass of customer(); a retry that gets this far
     * replaces it.
     */
    Consumer consumer = null;

    private MessageInfoListener listener;
    private String applicationId;

    public void initListener(String applicationId, MessageInfoListener messageInfoListener){
        this.listener = messageInfoListener;
        this.applicationId = applicationId;
    }

    public void start(){
        if (null == listener || null == applicationId || applicationId.length() < 1){
            throw new NullPointerException();
        }
        ConsumerThread thread = new ConsumerThread();
        thread.start();
    }

    class ConsumerThread extends Thread{

        @Override
        public void run(){
            try {
                // Delays the first registration attempt by 30 seconds; an interrupt during this
                // wait skips registration entirely.
                Thread.sleep(30000);
                customer();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    private void customer(){
        while (true){
            try {
                ApplicationMessagePropertiesDTO applicationMessageProperties = applicationFeign.getApplicationMessageProperties(applicationId);
                consumer = rocketMqCustomerApi.getConsumer(applicationMessageProperties.getGroupId(),applicationMessageProperties.getNamesrvAddr(), "CLUSTERING");
                consumer.subscribe(applicationMessageProperties.getTopic(),applicationMessageProperties.getTag(), new MessageListener() {
                    @Override
                    public Action consume(final Message message, final ConsumeContext context) {
                        try {
                            listener.customer(new String(message.getBody(), "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reports success to the broker even when decoding or the listener threw,
                        // so a failed message is treated as consumed.
                        return Action.CommitMessage;
                    }
                });
                consumer.start();
            } catch (Exception e) {
                e.printStackTrace();
                // A HystrixRuntimeException, as thrown through the Feign call, restarts the loop
                // at once with no delay; any other exception abandons registration.
                if (e instanceof HystrixRuntimeException){
                    System.out.println("注册失败，继续注册");
                    continue;
                }
                return;
            }
            System.out.println("注册成功");
            break;
        }
    }



}
