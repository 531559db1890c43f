package com.sybera.srpttless.objectReader.core.driverManager;

import com.sybera.srpttless.objectReader.core.DriverType;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Collections;

import org.apache.commons.pool2.BasePooledObjectFactory;
import org.apache.commons.pool2.PooledObject;
import org.apache.commons.pool2.impl.DefaultPooledObject;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.remote.Command;
import org.openqa.selenium.remote.DesiredCapabilities;
import org.openqa.selenium.remote.DriverCommand;
import org.openqa.selenium.remote.ErrorCodes;
import org.openqa.selenium.remote.HttpCommandExecutor;
import org.openqa.selenium.remote.RemoteWebDriver;
import org.openqa.selenium.remote.Response;
import org.openqa.selenium.remote.SessionId;
import org.openqa.selenium.remote.http.W3CHttpCommandCodec;
import org.openqa.selenium.remote.http.W3CHttpResponseCodec;

/**
 * Makes the drivers of the pool: each one attaches to the browser session that is already open
 * (the driver server at url, session sessionId) and opens no browser of its own.
 */
public class PooledWebdriverFactory extends BasePooledObjectFactory<WebDriver> {

	private final DriverType driverType;
	private final SessionId sessionId;
	private final URL url;

	public PooledWebdriverFactory(DriverType driverType, SessionId sessionId, URL url) {
		this.driverType = driverType;
		this.sessionId = sessionId;
		this.url = url;
	}

	@Override
	public WebDriver create() {
		// Every command other than new-session goes unchanged to the server at url, so all pooled
		// drivers drive the one shared session.
		HttpCommandExecutor executor = new HttpCommandExecutor(url) {
			@Override
			public Response execute(Command command) throws IOException {
				if (!DriverCommand.NEW_SESSION.equals(command.getName())) {
					return super.execute(command);
				}
				// answer the new-session command with the open session instead of starting a browser
				setCodec("commandCodec", new W3CHttpCommandCodec());
				setCodec("responseCodec", new W3CHttpResponseCodec());
				Response response = new Response();
				response.setSessionId(sessionId.toString());
				response.setStatus(ErrorCodes.SUCCESS);
				// An empty value reports no capabilities for the attached session.
				response.setValue(Collections.<String, String>emptyMap());
				return response;
			}

			// Reflection failures are rethrown as IOException, the only checked exception execute
			// may throw.
			private void setCodec(String fieldName, Object codec) throws IOException {
				try {
					Field field = HttpCommandExecutor.class.getDeclaredField(fieldName);
					field.setAccessible(true);
					field.set(this, codec);
				} catch (ReflectiveOperationException e) {
					throw new IOException("Cannot attach to session " + sessionId + " of " + driverType, e);
				}
			}
		};
		// The RemoteWebDriver constructor sends new-session at once, and the executor above
		// answers it.
		return new RemoteWebDriver(executor, new DesiredCapabilities());
	}

	@Override
	public PooledObject<WebDriver> wrap(WebDriver driver) {
		return new DefaultPooledObject<>(driver);
	}

	@Override
	public void destroyObject(PooledObject<WebDriver> pooled) {
		// the session belongs to the primary driver: closing the pool must not quit the browser
	}
}
