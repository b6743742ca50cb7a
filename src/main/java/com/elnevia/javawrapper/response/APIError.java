package com.elnevia.javawrapper.response;

/**
 * The error of a failed request, with its message.
 */
public class APIError {
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
