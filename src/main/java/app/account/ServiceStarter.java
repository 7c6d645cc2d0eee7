/*
 * Builds an EventBus with the generated EventBusIndex registered as its subscriber index.
 */
package app.account;

import app.core.EventBusIndex;

import org.greenrobot.eventbus.EventBus;

public class ServiceStarter {
    public static void init() {
        EventBus.builder()
                .addIndex(new EventBusIndex())
                .build();
    }

}
