/*
 * Checks CustomerApi with the in-process message and settings servers from Stubs: start() must
 * throw NullPointerException for a null listener or an empty application id, and consumption must
 * still begin when the settings server answers late.
 */
package com.rl.mp.openservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.rl.mp.example.ExampleHost;
import com.rl.mp.stub.Stubs;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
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
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Output is captured only from here on, after the first instance has started, so the count
        // below sees the second start and later prints.
        System.setOut(new PrintStream(out, true, "UTF-8"));
        CustomerApi none = new CustomerApi();
        none.applicationFeign = customerApi.applicationFeign;
        none.initListener("none", messageInfo -> messageInfo);
        none.start();
        // The settings server comes up only after this 32-second pause.
        Thread.sleep(32000);
        Stubs.startThirdPart();
        Stubs.send("demo_topic", "TagA", "hello");
        Stubs.send("demo_topic", "TagB", "other");
        Stubs.send("demo_topic", "TagA", "消息 ünïcode");
        for (int i = 0; i < 60 && received.size() < 2; i++) {
            Thread.sleep(1000);
        }
        // Delivery order across listener threads is not fixed; natural order puts "hello" first,
        // as 'h' (0x68) precedes '消' (0x6D88).
        received.sort(null);
        assertEquals(Arrays.asList("hello", "消息 ünïcode"), received);
        // split drops trailing empty pieces, so two pieces means the marker occurs with text after
        // it.
        assertEquals(2, out.toString("UTF-8").split("注册成功").length);
    }

}
