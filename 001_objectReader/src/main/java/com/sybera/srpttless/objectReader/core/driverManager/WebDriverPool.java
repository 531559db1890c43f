/*
 * Commons Pool object pool of WebDrivers created by the given factory. Both the max-idle and
 * min-idle getters report the single poolSize value, so the pool aims to keep exactly that many
 * idle drivers.
 */
package com.sybera.srpttless.objectReader.core.driverManager;

import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.GenericObjectPool;
import org.openqa.selenium.WebDriver;

public class WebDriverPool extends GenericObjectPool<WebDriver> {

    protected int poolSize;

    public WebDriverPool(PooledObjectFactory<WebDriver> factory, int poolSize) {
        super(factory);
        this.poolSize = poolSize;
    }

    @Override
    public int getMaxIdle() {
        return poolSize;
    }

    @Override
    public int getMinIdle() {
        return poolSize;
    }
}
