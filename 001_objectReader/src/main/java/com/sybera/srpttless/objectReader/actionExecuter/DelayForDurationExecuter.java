/*
 * Pauses the calling thread for the number of seconds the action carries, logging the clock time
 * before and after the pause.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.sybera.srpttless.objectReader.action.delay.DelayForDuration;
import com.sybera.srpttless.util.DateUtil;

import org.openqa.selenium.WebDriver;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class DelayForDurationExecuter extends ActionExecuter<DelayForDuration> {

	private Logger logger = LoggerFactory.getLogger(DelayForDurationExecuter.class);
	private WebDriver driver;
	
	public DelayForDurationExecuter(WebDriver driver, DelayForDuration action) {
		super(driver, action);
		this.driver = driver;
	}

	@Override
	public void go(){
		DelayForDuration delayAction = getAction();

		logger.debug("DelayExecuter - " + delayAction);

		logger.info("START DELAY - " + DateUtil.getDate());
		try {
			// Multiplying by a long literal keeps the millisecond count in long arithmetic, so 90
			// seconds becomes 90000 ms.
			Thread.sleep(delayAction.getWaitInSec() * 1000L);
		} catch (InterruptedException e) {
			e.printStackTrace();
			// Interruption ends the delay early, and the interrupt flag is restored so callers can
			// still see it; the end time is logged either way.
			Thread.currentThread().interrupt();
		}
		logger.info("END DELAY - " + DateUtil.getDate());
	}

}
