package com.syrotor.network;

/**
 * NetException is an exception occurred during the sending HttpRequest and receiving HttpResponse.
 */

public class NetException extends com.syrotor.utils.exception.NetException {

    /**
     * A fixed serial id keeps serialized instances compatible when the class changes.
     */
    private static final long serialVersionUID = -299726400454514666L;

    /**
     * Constructs a NetException.
     */

    public NetException() {

    }

    /**
     * Constructs a NetException with specified message.
     */

    public NetException(String msg) {
        super(msg);
    }
}
