/*
 * Wraps one executer's go call with event logging: an entry line is written first, and any failure
 * is logged and then rethrown.
 */
package com.sybera.srpttless.objectReader.actionExecuter;

import com.torlelor.sl.domain.AssertError;
import com.torlelor.sl.domain.EventLogger;
import com.torlelor.sl.domain.IAction;
import com.torlelor.sl.domain.constant.ACTION;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExecutionLogger {

	private Logger logger = LoggerFactory.getLogger(ExecutionLogger.class);

	/**
	 * The entry line is logged before go runs, so a failing action still leaves a record that it
	 * started.
	 */
	public void execute(ActionExecuter<? extends IAction> actionExecuter, EventLogger eventLogger) {
		String entryLog = getEntryLog(actionExecuter.getAction());
		eventLogger.logInfo(entryLog);
		try {
			actionExecuter.go();
		} catch (Throwable e) {
			logger.error(e.getMessage());
			
			String errorLog = getErrorLog(actionExecuter.getAction(), e);
			// AssertError failures are recorded as warnings and all others as errors; both kinds
			// are rethrown to the caller.
			if(e instanceof AssertError){
				eventLogger.logWarning(errorLog);
			}else{
				eventLogger.logError(errorLog);
			}
			
			throw e;
		}
	}

	protected String getEntryLog(IAction action) {
		ACTION actionType = action.getActionType();

		String entrLog = "";
		// The switch has only a default branch, so every action type is logged as "TYPE - action".
		switch (actionType) {
		default:
			entrLog = actionType + " - " + action;
		}
		return entrLog;
	}

	protected String getErrorLog(IAction action, Throwable e) {
		// The action argument is ignored; for an exception without a message the result is null.
		return e.getMessage();

	}

}
