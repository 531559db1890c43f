/*
 * Registers a default Jackson ObjectMapper as a Spring bean, so other components can inject it.
 */
package com.torlelor.sl.cli.config;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JacksonConfig {

	@Bean
	public ObjectMapper objectMapper() {
		return new ObjectMapper();
	}
}
