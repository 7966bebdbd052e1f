/*
 * Event object carrying one boolean, set in the constructor and changeable through setHasDeleted.
 */
package com.sysato.module.v3;

public class StockDeletedEvent {
    private boolean hasDeleted;

    public StockDeletedEvent(boolean isHasDeleted) {
        this.hasDeleted = isHasDeleted;
    }

    @Override
    public String toString() {
        return "StockSelectEvent{" +
                "hasSelected=" + hasDeleted +
                '}';
    }

    /**
     * The accessor has no get or is prefix, so JavaBeans introspection does not see it as a
     * property getter.
     */
    public boolean hasDeleted() {
        return hasDeleted;
    }

    public void setHasDeleted(boolean hasDeleted) {
        this.hasDeleted = hasDeleted;
    }
}
