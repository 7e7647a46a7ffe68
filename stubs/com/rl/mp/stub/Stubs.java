/*
 * Runs an in-process RocketMQ name server and broker, which stores in a temporary directory and
 * creates the given topics, plus a producer that sends UTF-8 bodies. It also runs an HTTP server
 * that answers each messageProperties query with the JSON held in stubs/applications.properties,
 * or 404 for unknown ids.
 */
package com.rl.mp.stub;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Properties;
import java.util.Scanner;

import org.apache.rocketmq.broker.BrokerController;
import org.apache.rocketmq.client.producer.DefaultMQProducer;
import org.apache.rocketmq.common.BrokerConfig;
import org.apache.rocketmq.common.MQVersion;
import org.apache.rocketmq.common.TopicConfig;
import org.apache.rocketmq.common.message.Message;
import org.apache.rocketmq.common.namesrv.NamesrvConfig;
import org.apache.rocketmq.namesrv.NamesrvController;
import org.apache.rocketmq.remoting.netty.NettyClientConfig;
import org.apache.rocketmq.remoting.netty.NettyServerConfig;
import org.apache.rocketmq.store.config.MessageStoreConfig;
import org.slf4j.LoggerFactory;

/**
 * @Description: Stand-ins for the message server (Apache RocketMQ's name server and broker, in-process)
 * and for mp-third-part (answers from stubs/applications.properties). main() starts both, creating the
 * topics given, and publishes each line typed, "TOPIC TAG BODY".
 */
public class Stubs {

    private static DefaultMQProducer producer;

    public static void startMessageServer(String... topics) throws Exception {
        System.setProperty("rocketmq.remoting.version", Integer.toString(MQVersion.CURRENT_VERSION));
        NettyServerConfig namesrvServer = new NettyServerConfig();
        namesrvServer.setListenPort(9876);
        NamesrvController namesrv = new NamesrvController(new NamesrvConfig(), namesrvServer);
        namesrv.initialize();
        namesrv.start();

        BrokerConfig brokerConfig = new BrokerConfig();
        brokerConfig.setNamesrvAddr("127.0.0.1:9876");
        brokerConfig.setBrokerIP1("127.0.0.1");
        MessageStoreConfig store = new MessageStoreConfig();
        String dir = Files.createTempDirectory("broker").toString();
        store.setStorePathRootDir(dir);
        store.setStorePathCommitLog(dir + "/commitlog");
        store.setMappedFileSizeCommitLog(4 << 20);
        BrokerController broker = new BrokerController(brokerConfig, new NettyServerConfig(), new NettyClientConfig(), store);
        broker.initialize();
        broker.start();
        for (String topic : topics) {
            broker.getTopicConfigManager().updateTopicConfig(new TopicConfig(topic));
        }
        broker.registerBrokerAll(true, false, true);

        producer = new DefaultMQProducer("stub_producer");
        producer.setNamesrvAddr("127.0.0.1:9876");
        producer.start();
    }

    public static void send(String topic, String tag, String body) throws Exception {
        System.out.println(producer.send(new Message(topic, tag, body.getBytes(StandardCharsets.UTF_8))));
    }

    public static void startThirdPart() throws IOException {
        Properties applications = new Properties();
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/applications.properties"))) {
            applications.load(reader);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 18081), 0);
        server.createContext("/application/messageProperties", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String json = applications.getProperty(query.substring(query.indexOf('=') + 1));
            byte[] body = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public static void main(String[] args) throws Exception {
        ((Logger) LoggerFactory.getLogger(Logger.ROOT_LOGGER_NAME)).setLevel(Level.WARN);
        startMessageServer(args);
        startThirdPart();
        Scanner in = new Scanner(System.in, "UTF-8");
        while (in.hasNextLine()) {
            String[] parts = in.nextLine().split(" ", 3);
            send(parts[0], parts[1], parts[2]);
        }
    }

}
