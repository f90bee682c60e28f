/*
 * Immutable value built only through its two create factories. toString lists the type, the flag
 * and the detail for logging.
 */
package com.fennotix.sdk.inland.sdk.event;

/**
 * Anti-addiction notice from the heartbeat. Type 0: real name needed (force or not), 1: not an
 * allowed time, 2: played too long.
 */
public class AntiAddictionEvent {

    private final int type;
    private final boolean realNameRequired;
    private final String detail;

    private AntiAddictionEvent(int type, boolean realNameRequired, String detail) {
        this.type = type;
        this.realNameRequired = realNameRequired;
        this.detail = detail;
    }

    public static AntiAddictionEvent create(int type, boolean realNameRequired, String detail) {
        return new AntiAddictionEvent(type, realNameRequired, detail);
    }

    /**
     * Short form for notices without the real-name flag. For example, create(2, "...") gives type
     * 2 with realNameRequired false, so a forced real-name notice needs the three-argument form.
     */
    public static AntiAddictionEvent create(int type, String detail) {
        return new AntiAddictionEvent(type, false, detail);
    }

    public int getType() {
        return type;
    }

    public boolean isRealNameRequired() {
        return realNameRequired;
    }

    public String getDetail() {
        return detail;
    }

    @Override
    public String toString() {
        return "AntiAddictionEvent{type=" + type + ", realNameRequired=" + realNameRequired
                + ", detail=" + detail + "}";
    }
}
