package com.rl.mp.openservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.rl.mp.example.ExampleHost;
import com.rl.mp.stub.Stubs;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Resource;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.SpringBootTest;

@SpringBootTest(classes = ExampleHost.class)
class CustomerApiTest {

    @Resource
    CustomerApi customerApi;

    @Test
    void startRefusesMissingListenerOrApplicationId() {
        CustomerApi api = new CustomerApi();
        api.initListener("demo", null);
        assertThrows(NullPointerException.class, api::start);
        api.initListener("", messageInfo -> messageInfo);
        assertThrows(NullPointerException.class, api::start);
    }

    @Test
    void consumesMessagesOnceMpThirdPartAnswers() throws Exception {
        Stubs.startMessageServer("demo_topic");
        List<String> received = new CopyOnWriteArrayList<>();
        customerApi.initListener("demo", messageInfo -> {
            received.add(messageInfo);
            return messageInfo;
        });
        customerApi.start();
        Thread.sleep(32000);
        assertNull(customerApi.consumer);
        Stubs.startThirdPart();
        Stubs.send("demo_topic", "TagA", "hello");
        Stubs.send("demo_topic", "TagB", "not for this tag");
        Stubs.send("demo_topic", "TagA", "消息 ünïcode");
        for (int i = 0; i < 60 && received.size() < 2; i++) {
            Thread.sleep(1000);
        }
        received.sort(null);
        assertEquals(Arrays.asList("hello", "消息 ünïcode"), received);
    }

}
