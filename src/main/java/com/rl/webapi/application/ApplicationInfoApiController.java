package com.rl.webapi.application;

import com.rl.webapi.dto.ApplicationMessagePropertiesDTO;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * @Description: mp-third-part 应用信息接口
 */
public interface ApplicationInfoApiController {

    /**
     * 查询应用的消息配置
     */
    @GetMapping("/application/messageProperties")
    ApplicationMessagePropertiesDTO getApplicationMessageProperties(@RequestParam("applicationId") String applicationId);

}
