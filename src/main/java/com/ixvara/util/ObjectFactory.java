/*
 * Generic create method whose T is inferred at each call site, not fixed per factory.
 */
package com.ixvara.util;

public interface ObjectFactory {
    public <T> T create();
}
