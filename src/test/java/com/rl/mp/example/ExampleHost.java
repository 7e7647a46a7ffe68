/*
 * Boots the Spring context, takes its CustomerApi bean, and registers for the application id in
 * args[0] a listener that prints and returns each message, then starts consuming.
 */
package com.rl.mp.example;

import com.rl.mp.openservice.CustomerApi;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * @Description: 示例宿主: args[0] is the application id; prints each message.
 */
@SpringBootApplication
public class ExampleHost {

    public static void main(String[] args) {
        CustomerApi customerApi = SpringApplication.run(ExampleHost.class, args).getBean(CustomerApi.class);
        // An empty args array throws ArrayIndexOutOfBoundsException here, before any listener is
        // set.
        customerApi.initListener(args[0], messageInfo -> {
            System.out.println("messageInfo === >" + messageInfo);
            return messageInfo;
        });
        customerApi.start();
    }

}
