package com.welbefen.kit.api.bean;

import java.io.Serializable;

/**
 * A newly arrived mail, as the kit reports it to the host app's mail notification listener.
 */
public class MailMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
