/*
 * Spring configuration that scans the rocketmq, openservice and application web-API packages for
 * beans and turns on Feign clients in the feign package.
 */
package com.rl.mp.config;

import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan(basePackages = {
    "com.rl.mp.rocketmq", "com.rl.mp.openservice", "com.rl.webapi.application"
})
@EnableFeignClients(basePackages = "com.rl.mp.feign")
public class StartConfig {
}
