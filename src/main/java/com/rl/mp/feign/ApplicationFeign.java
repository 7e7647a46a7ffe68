/*
 * Feign client that calls the mp-third-part service through the endpoints declared in
 * ApplicationInfoApiController.
 */
package com.rl.mp.feign;

import com.rl.webapi.application.ApplicationInfoApiController;

import org.springframework.cloud.openfeign.FeignClient;

@FeignClient(name = "mp-third-part")
public interface ApplicationFeign extends ApplicationInfoApiController {
}
