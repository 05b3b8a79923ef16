// Stand-in for the contact cache library's errors (absent from the sources): a contact could not be loaded.
package com.nd.im.contactscache.exception;

public class ContactProviderException extends Exception {
    public ContactProviderException(String message) {
        super(message);
    }

    public ContactProviderException(Throwable cause) {
        super(cause);
    }
}
