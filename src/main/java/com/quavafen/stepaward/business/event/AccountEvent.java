package com.quavafen.stepaward.business.event;

/**
 * An account change posted on EventBus: its type (3 login, 4 logout) and its data.
 */
public class AccountEvent {

    private final int type;
    /**
     * Declared as Object, so a receiver casts data according to type.
     */
    private final Object data;

    public AccountEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
